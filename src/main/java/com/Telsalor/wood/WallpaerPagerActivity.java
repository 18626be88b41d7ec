/*
 * Shows a full-screen pager over the wallpaper list passed in the starting intent, opened at the
 * index the intent names, with a sticky banner at the bottom, a button to the developer's store
 * page and a back control. The banner works as in SecongPage: a spacer sized from the screen width
 * during onCreate, the real banner loaded on the first layout pass, and release in onDestroy. No
 * interstitial logic runs here.
 */
package com.Telsalor.wood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.wood.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    /**
     * Start page index from the "pos" extra, or 0 when the extra is missing.
     */
    int pos;
    /**
     * onCreate replaces this with the "list" extra, and getStringArrayListExtra returns null when
     * that extra is absent, so the initial empty list is discarded either way.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    private BannerAdView mediation_banner_yandex = null;
    private ActivityWallpaerPagerBinding mBinding;

    /**
     * Same layout id as SecongPage passes; setContentView with the binding root replaces it in
     * onCreate.
     */
    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
           Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            mBinding.textMore2.setPadding(0, insets.top, 0, 0);
            mBinding.frame2.setPadding(0, 0, 0, insets.bottom);

            // Return CONSUMED if you don't want the window insets to keep passing
            // down to descendant views.
            return windowInsets;
        });


        // Load the banner once the container has been laid out and its width is known.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed before loading, so later layout passes do not load the banner
                        // again.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        WallpaerPagerActivity.this.mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                });

        // Before layout the container width is 0, so getAdSize uses the screen width; the spacer
        // takes that banner height, and requestLayout applies it.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();

        pos = getIntent().getIntExtra("pos",0);
        allImageList = getIntent().getStringArrayListExtra("list");

        PagerAdapter pagerAdapter = new PagerAdapter(WallpaerPagerActivity.this, allImageList);
        // The adapter is set before setCurrentItem so that the index refers to its pages.
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.viewPager.setCurrentItem(pos);

        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // setPackage restricts this view intent to the Play Store app package.
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                marketIntent.setPackage("com.android.vending");
                startActivity(marketIntent);
            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the back action, which by default finishes this activity.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and its listener, which hold this activity.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
            mediation_banner_yandex = null;
        }
        super.onDestroy();
    }

    /**
     * Same conversion as in SecongPage; for example, a 720 px width at density 2.0 gives 360 dp.
     */
    private BannerAdSize getAdSize() {
        // Use the container width for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        int widthPixels = mBinding.adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;
        int adWidth = Math.round(widthPixels / density);

        return BannerAdSize.stickySize(this, adWidth);
    }


    /**
     * Sets size, unit id and listener on the binding's view before loadAd, and returns that view
     * so onDestroy can destroy it.
     */
    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        BannerAdView adContainerView = mBinding.adContainerView;
        adContainerView.setAdSize(adSize);
        adContainerView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        adContainerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If this callback occurs after the activity is destroyed, you must call
                // destroy and return or you may get a memory leak.
                if (isDestroyed() && mediation_banner_yandex!= null) {
                    // The field is assigned only after loadBannerAd returns, so it names the same
                    // view whose load just finished.
                    mediation_banner_yandex.destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adContainerView.loadAd(adRequest);
        return adContainerView;
    }
}
