/*
 * Exercises the search screen: typed text lists predictions, the current-location row returns a
 * reverse-geocoded fix, back cancels, and queries that find nothing show the right message. Before
 * each test a fresh activity is built with HAS_CURRENT_LOCATION cleared. The tests then drive the
 * main looper, and finishedWith waits for the activity to finish and checks its result code. A
 * typed pick is returned with add position 1 and the current location with add position 0.
 */
package com.zendenix.sudo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.activities.SearchActivity;
import com.zendenix.sudo.models.Location;
import com.zendenix.sudo.utils.MyLocationUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        // The flag is static, so it would otherwise keep its value from a test run earlier in the
        // same process.
        MyApplication.HAS_CURRENT_LOCATION = false;
        controller = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rcv_search);
    }

    private void type(String text) {
        ((SearchView) activity.findViewById(R.id.menu_search)).setQuery(text, false);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running any posted work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    /**
     * Is true only when both error views are visible, the image was created from drawable, and the
     * text equals string.
     */
    private boolean showsError(int drawable, int string) {
        ImageView image = activity.findViewById(R.id.imgError);
        TextView text = activity.findViewById(R.id.txtError);
        return image.getVisibility() == View.VISIBLE && text.getVisibility() == View.VISIBLE
                && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable
                && text.getText().toString().equals(activity.getString(string));
    }

    private ShadowActivity finishedWith(int resultCode) {
        waitUntil(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(resultCode, shadow.getResultCode());
        return shadow;
    }

    @Test
    public void typedTextListsPredictionsAndTapReturnsOne() {
        type("Lond");
        // After 150 ms nothing is listed and no spinner shows; the row appears only later.
        idle(150);
        assertEquals(0, list.getAdapter().getItemCount());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("London", text(row, R.id.txtCity));
        row.performClick();
        Intent result = finishedWith(Activity.RESULT_OK).getResultIntent();
        Location picked = result.getParcelableExtra(SearchActivity.EXTRA_LOCATION_RESULT);
        assertEquals("stub-place-london", picked.getPlace_id());
        assertEquals("London", picked.getCity());
        // A pick from the typed list is added at position 1, after the default.
        assertEquals(1, result.getIntExtra(SearchActivity.EXTRA_ADD_POSITION_RESULT, -1));
    }

    private LocationManager allowLocation() {
        // Grants both location permissions and turns on location and the GPS provider, so a
        // request for a fix can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    @Test
    public void currentLocationRowReturnsGeocodedFix() {
        LocationManager lm = allowLocation();
        click(R.id.viewCurrentLocation);
        assertFixReturned(lm);
    }

    /** Back from the app's settings with location allowed there, the fix is asked for and returned. */
    @Test
    public void locationAllowedInSettingsAsksForTheFix() throws Exception {
        // myLocationUtil is private, so its flag is set through reflection to mark that the user
        // was sent to the app's settings.
        Field util = SearchActivity.class.getDeclaredField("myLocationUtil");
        util.setAccessible(true);
        ((MyLocationUtil) util.get(activity)).setWaiting_to_change_permission_on_setting(true);
        LocationManager lm = allowLocation();
        // Walking pause, stop, restart and resume imitates coming back from settings; the idle
        // lets the resume work run.
        controller.pause().stop().restart().resume();
        idle(100);
        assertFixReturned(lm);
    }

    private void assertFixReturned(LocationManager lm) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        // The fix is fed through the shadow location manager, and the activity reverse-geocodes it
        // into the returned place.
        shadowOf(lm).simulateLocation(fix);
        Intent result = finishedWith(Activity.RESULT_OK).getResultIntent();
        Location here = result.getParcelableExtra(SearchActivity.EXTRA_LOCATION_RESULT);
        assertEquals("London, England", here.getCity());
        assertEquals("United Kingdom", here.getCountry());
        // The doubles 51.5 and -0.12 come back as the strings "51.5" and "-0.12".
        assertEquals("51.5", here.getLat());
        assertEquals("-0.12", here.getLng());
        assertEquals(0, result.getIntExtra(SearchActivity.EXTRA_ADD_POSITION_RESULT, -1));
    }

    @Test
    public void backReturnsCanceled() {
        click(R.id.imgBack);
        finishedWith(Activity.RESULT_CANCELED);
    }

    /** Rules: one letter sends nothing; no match shows "no record"; an unreachable server shows "no internet". */
    @Test
    public void queriesThatFindNothing() throws Exception {
        type("L");
        idle(300);
        // After the looper idle, a further second of wall time passes so a late request would have
        // had time to show rows.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        type("Lzx");
        // Three letters with no match show the no-record image and text.
        waitUntil(() -> showsError(R.drawable.ic_norecord, R.string.search_no_record));

        // Inside whileServerDown the same kind of query shows the no-internet message instead,
        // with an empty list.
        whileServerDown(() -> {
            type("Lon");
            waitUntil(() -> showsError(R.drawable.ic_no_internet, R.string.search_no_internet));
            assertEquals(0, list.getAdapter().getItemCount());
        });
    }
}
