/*
 * Launcher that starts SecongPage and finishes at once, so it does not stay on the back stack
 * beneath the grid.
 */
package com.Telsalor.wood;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Launcher: holds the interstitial state that every screen shares, and opens the wallpaper grid.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These fields are static, so the tap count, loaded ad and loader outlive any one activity,
     * and tests must reset them by hand.
     */
    public static int clickCounterAd = 0;
    public static InterstitialAd mInterstitialAd = null;
    public static InterstitialAdLoader mInterstitialAdLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(MainActivity.this, SecongPage.class));
        finish();
    }
}
