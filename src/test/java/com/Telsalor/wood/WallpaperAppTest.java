/*
 * Robolectric tests that drive the app from the launcher through the grid, pager, privacy page,
 * ads and rate dialog. setUp resets MainActivity's static ad state and the AppRate and Picasso
 * singletons by reflection. It installs a Picasso whose request transformer records each requested
 * URI in order, so tests can check which wallpapers were loaded. Helpers start the grid as Android
 * would, tap cells by adapter position and start the pager from the resulting Intent, idling the
 * main looper so posted work has run.
 */
package com.Telsalor.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * xxhdpi gives a density of 3, so a 50 dp banner is 150 px and pixel widths divide by 3 to get dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WallpaperAppTest {

    /**
     * Filled by the Picasso transformer in request order; tests clear it before a step when only
     * later requests matter.
     */
    private final List<Uri> requested = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test, so a tap count or loader left by one test would
        // change when the next test shows an interstitial.
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
        setStatic(AppRate.class, "singleton", null);
        setStatic(Picasso.class, "singleton", new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(new Picasso.RequestTransformer() {
                    @Override
                    public Request transformRequest(Request request) {
                        requested.add(request.uri);
                        return request;
                    }
                }).build());
    }

    /**
     * setAccessible lets this write private fields, and the null target works because only static
     * fields are set.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher as Android does and follows the activity it opens. */
    private SecongPage startGrid() {
        return startGridController().get();
    }

    private ActivityController<SecongPage> startGridController() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The launcher must have started SecongPage and finished itself, as a real launch would.
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ActivityController<SecongPage> grid = Robolectric.buildActivity(SecongPage.class, next).setup();
        // Idling runs the work the grid posted during setup before any test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private Intent tapCell(SecongPage grid, int position) {
        RecyclerView rcv = find(grid, R.id.rcvMain);
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so only
        // positions visible on the first screen can be tapped.
        rcv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    private WallpaerPagerActivity startPager(Intent intent) {
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void launcherOpensGrid() {
        assertNotNull(startGrid());
    }

    @Test
    public void gridShowsEveryUrlInThreeColumnsPaddedByInsets() {
        SecongPage grid = startGrid();
        RecyclerView rcv = find(grid, R.id.rcvMain);
        // The grid holds 132 URLs in 3 columns. The loop then checks that each laid-out cell
        // requested its own URL, which relies on Picasso requests arriving in position order.
        assertEquals(132, rcv.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) rcv.getLayoutManager()).getSpanCount());
        assertTrue(rcv.getChildCount() >= 3);
        for (int i = 0; i < rcv.getChildCount(); i++) {
            int position = rcv.getChildAdapterPosition(rcv.getChildAt(i));
            assertEquals(Uri.parse(grid.imgArrylist.get(position)), requested.get(position));
        }
        // Index 131 holds the URL numbered 132, so file numbers start at 1 while indexes start at
        // 0.
        assertEquals("https://www.wallpapers.example/wood/wood132.jpg", grid.imgArrylist.get(131));

        View root = find(grid, android.R.id.content);
        // Insets of 24 top and 48 bottom are dispatched to the content root, and the screen is
        // expected to turn them into padding on textMore1 and frame1.
        ViewCompat.dispatchApplyWindowInsets(((ViewGroup) root).getChildAt(0), new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, find(grid, R.id.textMore1).getPaddingTop());
        assertEquals(48, find(grid, R.id.frame1).getPaddingBottom());
    }

    @Test
    public void tappingCellOpensPagerAtThatWallpaperAndSwipes() {
        SecongPage grid = startGrid();
        // Positions 1 and 4 are tapped. For 4, the pager opens at 4 and moves to 5, and the
        // default one-page offscreen limit makes it request page 6.
        for (int position : new int[]{1, 4}) {
            Intent intent = tapCell(grid, position);
            assertEquals(WallpaerPagerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(grid.imgArrylist, intent.getStringArrayListExtra("list"));
            // Cleared so the check below sees only what the pager itself requested, not the grid's
            // earlier loads.
            requested.clear();
            ViewPager viewPager = find(startPager(intent), R.id.viewPager);
            assertEquals(132, viewPager.getAdapter().getCount());
            assertEquals(position, viewPager.getCurrentItem());
            assertTrue(requested.contains(Uri.parse(grid.imgArrylist.get(position))));
            viewPager.setCurrentItem(position + 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(position + 1, viewPager.getCurrentItem());
            assertTrue(requested.contains(Uri.parse(grid.imgArrylist.get(position + 2))));
        }

        // Without a "pos" extra, the pager falls back to page 0.
        Intent withoutPos = new Intent(grid, WallpaerPagerActivity.class)
                .putStringArrayListExtra("list", grid.imgArrylist);
        assertEquals(0, ((ViewPager) find(startPager(withoutPos), R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void backControlReturnsToGrid() {
        SecongPage grid = startGrid();
        WallpaerPagerActivity pager = startPager(tapCell(grid, 0));
        // The back control finishes only the pager; the grid stays alive below it.
        find(pager, R.id.linerImageBack).performClick();
        assertTrue(pager.isFinishing());
        assertFalse(grid.isFinishing());
    }

    @Test
    public void interstitialShowsOnEverySecondTapOnceLoaded() {
        ActivityController<SecongPage> controller = startGridController();
        SecongPage grid = controller.get();
        // After one tap no loader has been created yet; the second tap creates it.
        tapCell(grid, 0);
        assertNull(MainActivity.mInterstitialAdLoader);
        tapCell(grid, 1);
        InterstitialAdLoader firstLoader = MainActivity.mInterstitialAdLoader;
        assertNotNull(firstLoader);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The loader reports its ad from a posted callback, so the ad is set only after the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAd);
        // The third tap shows nothing. The fourth shows the loaded ad as a dialog, leaves the
        // count at 4 and swaps in a different loader.
        tapCell(grid, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tapCell(grid, 3);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
        assertEquals(4, MainActivity.clickCounterAd);
        assertNotSame(firstLoader, MainActivity.mInterstitialAdLoader);

        // Destroying the grid is expected to clear the shared loader.
        controller.destroy();
        assertNull(MainActivity.mInterstitialAdLoader);
    }

    @Test
    public void bannersAreLoadedWithContainerWidthAndSpacerHeightAndDestroyedWithScreen() {
        ActivityController<SecongPage> grid = startGridController();
        ActivityController<WallpaerPagerActivity> pager =
                Robolectric.buildActivity(WallpaerPagerActivity.class, tapCell(grid.get(), 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        checkBanner(grid.get(), R.id.SpaceAdsSecondPage);
        checkBanner(pager.get(), R.id.spaceAdFullWallpaper);

        // The pager is destroyed first, then the grid; after destroy a banner's text is empty
        // because destroy sets it to null.
        for (ActivityController<?> screen : new ActivityController<?>[]{pager, grid}) {
            BannerAdView banner = find(screen.get(), R.id.adContainerView);
            screen.destroy();
            assertEquals("", banner.getText().toString());
        }
    }

    private static void checkBanner(Activity activity, int spacerId) {
        BannerAdView banner = find(activity, R.id.adContainerView);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getString(R.string.Banner_Ad_Unit_ID), banner.getAdUnitId());
        assertTrue(banner.getWidth() > 0);
        // The ad size width is the view's pixel width in dp; for example, 1080 px at density 3
        // gives 360.
        assertEquals(Math.round(banner.getWidth() / density), banner.getAdSize().getWidth());
        assertEquals("Ad", banner.getText().toString());
        assertTrue(banner.getHeight() > 0);
        // The spacer must match the loaded banner's height, which is 150 px at this density.
        assertEquals(banner.getHeight(), find(activity, spacerId).getLayoutParams().height);
    }

    @Test
    public void rateDialogShowsFromThirdLaunchAndLogsButton() {
        // Each startGrid counts as a launch: no dialog appears after two launches, and one appears
        // on the third.
        startGrid();
        startGrid();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        startGrid();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the negative button is expected to log its value, -2, under the SecongPage
        // class name as tag.
        assertEquals(String.valueOf(DialogInterface.BUTTON_NEGATIVE),
                ShadowLog.getLogsForTag(SecongPage.class.getName()).get(0).msg);
    }

    @Test
    public void storeLinksOpenDeveloperPage() {
        SecongPage grid = startGrid();
        WallpaerPagerActivity pager = startPager(tapCell(grid, 0));
        find(grid, R.id.textGoMarketSecondPage).performClick();
        find(pager, R.id.textButton2).performClick();
        // The grid's and the pager's store links must each open a view Intent restricted to the
        // store app's package and pointing at a developer page.
        for (Intent intent : new Intent[]{shadowOf(grid).getNextStartedActivity(), shadowOf(pager).getNextStartedActivity()}) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("com.android.vending", intent.getPackage());
            assertTrue(intent.getData().toString().contains("store/apps/developer"));
        }
    }

    @Test
    public void privacyLinkOpensInfoPageWithPolicy() {
        SecongPage grid = startGrid();
        find(grid, R.id.PrivacyClick).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), intent.getComponent().getClassName());
        InfoPage info = Robolectric.buildActivity(InfoPage.class, intent).setup().get();
        TextView text = find(info, R.id.textPrivacy);
        // The policy text shown in textPrivacy must equal the privacy_policy string resource.
        assertEquals(info.getString(R.string.privacy_policy), text.getText().toString());
    }
}
