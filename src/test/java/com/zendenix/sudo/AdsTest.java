/*
 * Robolectric tests of ad handling when every ad request returns no fill. The first test opens
 * home with one saved place and checks the native ad slot. The second replays three app launches,
 * pressing back on home each time, and tracks the shared-preferences counter and the interstitial
 * request made on the third start. Both tests save a place first so that home shows a forecast
 * page.
 */
package com.zendenix.sudo;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.ads.AdsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads against the stand-ins ("no fill"): native ad containers and the interstitial turns counted by home's back. */
public class AdsTest extends AppTestBase {

    @Test
    public void homePageAdContainerKeepsOneHiddenAdAfterNoFillFromBothNetworks() {
        savePlace("London", "51.5074", "-0.1278", 1, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Waits for the forecast fragment and its body, then idles the main looper so that queued
        // ad callbacks run before the container is checked.
        waitUntil(() -> activity.getCurrentFragment() != null && activity.getCurrentFragment().getBody() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ads = activity.getCurrentFragment().getView().findViewById(R.id.mAdBanner);
        // After both no-fills, exactly one NativeExpressAdView remains, hidden with GONE rather
        // than removed.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(ViewGroup.GONE, ads.getChildAt(0).getVisibility());
    }

    /** Each launch is a new MyApplication start; the third launch, with the count at 2, requests the interstitial. */
    @Test
    public void backOnHomeMovesTheCountAndTheThirdLaunchRequestsTheInterstitial() throws Exception {
        savePlace("London", "51.5074", "-0.1278", 1, false);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences counter = app.getSharedPreferences("KEY_COUNT_ADS", 0);
        for (int launch = 0; launch < 3; launch++) {
            if (launch > 0) {
                // Clearing the AdsUtil singleton and calling onCreate again acts as a fresh
                // process start, which reads the counter anew.
                clear(AdsUtil.class, "mInstance");
                app.onCreate();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the launch that starts with the counter at 2 logs the interstitial no-fill, so
            // the count is 0, 0 and then 1.
            assertEquals(launch == 2 ? 1 : 0, interstitialNoFills());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
            // On the first launch only, back with the drawer open closes the drawer instead of
            // finishing the activity, and leaves the counter at 0.
            if (launch == 0) {
                DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
                click(home.findViewById(R.id.imgNav));
                PlacesTest.slide(drawer, true);
                home.onBackPressed();
                PlacesTest.slide(drawer, false);
                assertFalse(home.isFinishing());
                assertEquals(0, counter.getInt("KEY_COUNT_ADS", 0));
            }
            home.onBackPressed();
            assertTrue(home.isFinishing());
            // Each back press that finishes home adds one to the counter modulo 3, giving 1, 2 and
            // then 0 after the third launch.
            assertEquals((launch + 1) % 3, counter.getInt("KEY_COUNT_ADS", -1));
        }
    }

    private static long interstitialNoFills() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("Facebook failed")).count();
    }
}
