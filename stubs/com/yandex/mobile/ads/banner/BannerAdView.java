// Stand-in for the Yandex Mobile Ads SDK, which is not served here: only the members the app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

/** Once loaded it shows a plain "Ad" placeholder as high as its size, and reports onAdLoaded. */
public class BannerAdView extends TextView {

    private BannerAdSize mAdSize;
    private String mAdUnitId;
    private BannerAdEventListener mListener;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(BannerAdSize adSize) {
        mAdSize = adSize;
    }

    public BannerAdSize getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = mAdSize.getHeightInPixels(getContext());
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
        if (mListener != null) {
            mListener.onAdLoaded();
        }
    }

    public void destroy() {
        mListener = null;
        setText(null);
    }
}
