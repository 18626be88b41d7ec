// Stand-in for the Yandex Mobile Ads SDK, which is not served here: only the members the app calls.
package com.yandex.mobile.ads.banner;

import android.content.Context;

/** Keeps the width it is given, in dp, with a plain 50 dp height. */
public class BannerAdSize {

    private static final int HEIGHT_DP = 50;
    private final int mWidth;

    private BannerAdSize(int width) {
        mWidth = width;
    }

    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }
}
