package com.zendenix.sudo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.ads.AdsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 against the ad stand-ins ("no fill"), and AdsUtil's interstitial turn counter. */
public class AdsTest extends AppTestBase {

    @Test
    public void homePageAdContainerKeepsOneHiddenAdAfterNoFillFromBothNetworks() {
        savePlace("London", "51.5074", "-0.1278", 1, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        waitUntil(() -> activity.getCurrentFragment() != null && activity.getCurrentFragment().getBody() != null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ads = activity.getCurrentFragment().getView().findViewById(R.id.mAdBanner);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof NativeExpressAdView);
        assertEquals(ViewGroup.GONE, ads.getChildAt(0).getVisibility());
    }

    @Test
    public void everyThirdTurnLoadsTheInterstitialAndTheCountIsKept() {
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences("KEY_COUNT_ADS", 0);
        counter.edit().putInt("KEY_COUNT_ADS", 1).commit();
        AdsUtil ads = AdsUtil.getInstance();
        ads.initAds(RuntimeEnvironment.getApplication());
        ads.requestNewFbInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, interstitialNoFills());
        ads.showFullAds();
        assertEquals(2, counter.getInt("KEY_COUNT_ADS", -1));
        ads.requestNewFbInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitialNoFills());
        ads.showFullFb();
        assertEquals(0, counter.getInt("KEY_COUNT_ADS", -1));
        ads.showFullAds();
        assertEquals(1, counter.getInt("KEY_COUNT_ADS", -1));
    }

    private static long interstitialNoFills() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("Facebook failed")).count();
    }
}
