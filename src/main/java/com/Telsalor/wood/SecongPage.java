/*
 * Shows a three-column grid of 132 wood wallpaper image addresses, with a sticky banner at the
 * bottom, a rate-app prompt, and buttons to the developer's store page and to InfoPage. onCreate
 * wires all of this in one pass: the banner is first sized from the screen width to set a spacer,
 * then loaded once layout gives its container a real width. Interstitials live in static fields of
 * MainActivity. showInterstitial counts taps and, on every second one, shows the loaded ad and
 * starts a reload through reloadInterstitialAds and loadInterstitialAd. onDestroy releases the
 * banner and clears the shared loader.
 */
package com.Telsalor.wood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.wood.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {

    /**
     * Image addresses in display order, filled in onCreate and handed to the grid adapter.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();
    /**
     * Banner view returned by loadBannerAd; it stays null until the first global layout pass and
     * is set back to null in onDestroy after destroy().
     */
    private BannerAdView mediation_banner_yandex = null;
    /**
     * Created in onCreate; the insets listener, getAdSize and loadBannerAd all read views through
     * it, so none of them may run before inflation.
     */
    private ActivitySecongPageBinding mBinding;

    /**
     * Passes a layout resource to AppCompatActivity, but onCreate then calls setContentView with
     * the binding root, which replaces that content, so the screen shows the binding's layout.
     */
    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation comes before setContentView and before any listener that reads mBinding.
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Lets content draw behind the status and navigation bars; the insets listener below then
        // pads only the top text and the bottom frame so they clear the bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(),false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            // System bar sizes in pixels; for example, a 63 px status bar gives textMore1 a 63 px
            // top padding and a 126 px navigation bar gives frame1 a 126 px bottom padding.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // setPadding sets all four sides, so any other padding from the layout on these two
            // views is reset to 0.
            mBinding.textMore1.setPadding(0, insets.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, insets.bottom);

            // Return CONSUMED if you don't want the window insets to keep passing
            // down to descendant views.
            return windowInsets;
        });

        // Load the banner once the container has been laid out and its width is known.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run only on the first layout
                        // pass; otherwise each later layout would load a banner into the same view
                        // again.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // By now the container has been measured, so getAdSize uses its real width
                        // instead of the screen-width fallback.
                        SecongPage.this.mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                });

        // This runs before layout, when the container width is 0, so getAdSize falls back to the
        // full screen width; the spacer gets the sticky banner height for that width, reserving
        // room before the banner loads.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        // Editing the layout params in place does not re-measure the view by itself; requestLayout
        // makes the new height take effect.
        mBinding.SpaceAdsSecondPage.requestLayout();

        // AppRate rules: no minimum days since install, at least three launches, one day between
        // reminders, and a Later button; monitor() records this launch and must run before the
        // check below.
        AppRate.with(this).setInstallDays(0).setLaunchTimes(3).setRemindInterval(1).setShowLaterButton(true).setDebug(false).setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
            @Override
            public void onClickButton(int which) {
                // Only the index of the pressed button is logged; no choice triggers any other
                // action.
                Log.d(SecongPage.class.getName(), Integer.toString(which));
            }
        }).monitor();
        // The dialog appears only when the counters recorded by monitor() meet the rules above.
        AppRate.showRateDialogIfMeetsConditions(SecongPage.this);

        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPackage limits this view intent to the Play Store app, so it resolves only
                // when that app is installed.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                marketIntent.setPackage("com.android.vending");
                startActivity(marketIntent);
            }
        });

        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit intent to InfoPage; this activity stays on the back stack beneath it.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });

        // The grid shows entries in insertion order: 132 in all, numbered 1 to 132 in sequence.
        // The list is a per-instance field, so a recreated activity starts empty and gets no
        // duplicates.
        imgArrylist.add("https://www.wallpapers.example/wood/wood1.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood2.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood3.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood4.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood5.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood6.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood7.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood8.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood9.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood10.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood11.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood12.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood13.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood14.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood15.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood16.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood17.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood18.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood19.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood20.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood21.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood22.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood23.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood24.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood25.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood26.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood27.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood28.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood29.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood30.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood31.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood32.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood33.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood34.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood35.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood36.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood37.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood38.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood39.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood40.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood41.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood42.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood43.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood44.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood45.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood46.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood47.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood48.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood49.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood50.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood51.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood52.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood53.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood54.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood55.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood56.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood57.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood58.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood59.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood60.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood61.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood62.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood63.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood64.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood65.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood66.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood67.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood68.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood69.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood70.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood71.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood72.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood73.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood74.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood75.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood76.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood77.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood78.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood79.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood80.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood81.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood82.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood83.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood84.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood85.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood86.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood87.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood88.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood89.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood90.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood91.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood92.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood93.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood94.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood95.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood96.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood97.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood98.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood99.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood100.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood101.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood102.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood103.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood104.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood105.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood106.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood107.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood108.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood109.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood110.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood111.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood112.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood113.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood114.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood115.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood116.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood117.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood118.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood119.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood120.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood121.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood122.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood123.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood124.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood125.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood126.jpg");

        imgArrylist.add("https://www.wallpapers.example/wood/wood127.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood128.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood129.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood130.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood131.jpg");
        imgArrylist.add("https://www.wallpapers.example/wood/wood132.jpg");

        // Three columns per row, so the 132 images fill 44 rows.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(SecongPage.this, 3));
        // The adapter receives this activity as its context, together with the list, which is
        // complete at this point.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(SecongPage.this, imgArrylist);
        mBinding.rcvMain.setAdapter(recyclerViewAdapter);
    }

    /**
     * Counts calls in the static MainActivity.clickCounterAd and acts only when the count becomes
     * even. For example, when the counter goes from 3 to 4, the loaded ad is shown if there is one
     * and a reload starts; when it goes from 4 to 5, nothing happens.
     */
    public void showInterstitial() {
        // Show the ad.
        MainActivity.clickCounterAd++; // نضيف واحد للنتيجة لما يضغط على زر

        if (MainActivity.clickCounterAd % 2 == 0)  { // on every second click
            // mInterstitialAd is null until a load succeeds; with no ad yet, the reload below
            // still starts.
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(this);
            }
            // The shown ad stays in mInterstitialAd until onAdLoaded replaces it, so if the reload
            // fails the field keeps the earlier ad object.
            reloadInterstitialAds();
        }
    }

    /**
     * Builds a new loader bound to this activity and stores it in MainActivity's static field,
     * replacing any earlier loader; the listener is attached before loadInterstitialAd starts the
     * request, so the result reaches it.
     */
    public void reloadInterstitialAds() {
        // On a destroyed activity no loader is created and only a log line is written.
        if (!isDestroyed()) {
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // A successful load replaces the shared ad that showInterstitial shows on the
                    // next even count.
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    // On failure mInterstitialAd keeps its previous value, and no retry is
                    // scheduled here.
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });
            loadInterstitialAd();
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    public void loadInterstitialAd() {
        // Does nothing when the shared loader is null, as it is after onDestroy clears it; the ad
        // unit id comes from the Interstitial_Ad_Unit_ID string resource.
        if (MainActivity.mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(
                    getResources().getString(R.string.Interstitial_Ad_Unit_ID)
            ).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner, and the shared loader and its listener, which hold this activity.
        if (mediation_banner_yandex != null) {
            // Once the field is nulled, the destroyed-check in the banner's onAdLoaded no longer
            // finds a banner to destroy.
            mediation_banner_yandex.destroy();
            mediation_banner_yandex = null;
        }
        // This clears MainActivity's shared loader whichever screen created it, so a later
        // loadInterstitialAd does nothing until reloadInterstitialAds builds a new one.
        if (MainActivity.mInterstitialAdLoader != null) {
            MainActivity.mInterstitialAdLoader.setAdLoadListener(null);
            MainActivity.mInterstitialAdLoader = null;
        }
        // super.onDestroy runs last, after the ad objects are released.
        super.onDestroy();
    }

    /**
     * Converts a pixel width to dp for BannerAdSize.stickySize. With a 1080 px container and
     * density 2.75, 1080 / 2.75 = 392.7, which rounds to 393 dp. Because density is a float, the
     * division is floating point and Math.round rounds instead of truncating.
     */
    private BannerAdSize getAdSize() {
        // Use the container width for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        // This is zero before the first layout pass, which is the case for the call made from
        // onCreate.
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
     * Configures the binding's existing BannerAdView rather than creating one: size, ad unit id
     * from Banner_Ad_Unit_ID, then the listener, all before loadAd so the request uses them. It
     * returns that same view so onDestroy can release it.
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
                if (isDestroyed() && mediation_banner_yandex != null) {
                    // The field is assigned only after this method returns, so here it refers to
                    // the same view being loaded.
                    mediation_banner_yandex.destroy();
                }
            }

            // Failures, clicks, app switches and impressions are ignored; a failed banner load is
            // neither retried nor logged.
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
