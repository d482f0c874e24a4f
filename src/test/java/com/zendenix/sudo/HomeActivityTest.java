/*
 * Robolectric tests of HomeActivity: a page loads, caches and reloads weather, the first page
 * follows a device location, a refused place lookup shows a toast, the weather language follows
 * the locale, and the name dialog changes the greeting. The static helpers page and row are also
 * called from other test classes: page waits for a pager fragment and then for its response body,
 * and row reads one column of a Location row. Places are saved with savePlace, whose returned row
 * id the tests pass to row.
 */
package com.zendenix.sudo;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.adapters.DayAdapter;
import com.zendenix.sudo.adapters.HomeViewpagerAdapter;
import com.zendenix.sudo.fragments.HomeItemFragment;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.CurrentObservation;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myInterfaces.OnRecyclerItemSelectedListener;
import com.zendenix.sudo.utils.DatabaseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestBase {

    /**
     * Counts what the adapter reports, not how many rows are laid out, so off-screen items count
     * too.
     */
    static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Page index of the pager, once its weather has arrived. */
    static HomeItemFragment page(HomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.homeViewpager);
        // Two waits are needed: the fragment may not yet be in the adapter's sparse array, and
        // once it is, its body stays null until the weather arrives.
        waitUntil(() -> ((HomeViewpagerAdapter) pager.getAdapter()).getItemFragmentLongSparseArray().get(index) != null);
        HomeItemFragment page = ((HomeViewpagerAdapter) pager.getAdapter()).getItemFragmentLongSparseArray().get(index);
        waitUntil(() -> page.getBody() != null);
        return page;
    }

    /** Column col of table Location's row id. */
    static String row(long id, String col) {
        // Returns null when no row has that id; the column name is concatenated into the SQL, so
        // it must be a real column of Location.
        Cursor c = DatabaseUtils.openDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT " + col + " FROM Location WHERE id = ?", new String[]{"" + id});
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    private static void touch(View v, int action, float y) {
        // Arguments are downTime, eventTime, action, x, y and metaState; x stays at 50 and only y
        // changes between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    @Test
    public void pageShowsCachesAndReloadsWeather() {
        // The name is stored before the activity starts, so the greeting must read it on creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit().putString("name", "Anna").commit();
        long id = savePlace("London", "51.5074", "-0.1278", 1, false);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = controller.get();
        assertTrue(text(home.getWindow().getDecorView(), R.id.txtWelcome).endsWith(", Anna"));
        HomeItemFragment page = page(home, 0);
        View v = page.getView();
        ApiResponse body = page.getBody();
        CurrentObservation now = body.getCurrent_observation();
        // The observation's own calendar sets the hour, which picks both the forecast period and
        // the day or night background.
        int hour = now.getCalender().get(Calendar.HOUR_OF_DAY);
        assertEquals("London", text(v, R.id.txtCity));
        assertEquals(now.getWeather(), text(v, R.id.txtDesc));
        assertEquals(Math.round(Float.parseFloat(now.getTemp_f())) + "°F", text(v, R.id.txtCurrentTemp));
        // Before hour 18 the first period is shown, from 18 on the second; for example hour 17
        // gives index 0 and hour 18 gives index 1.
        assertEquals(body.getDayDetailForecast().get(hour < 18 ? 0 : 1).getFcttext(), text(v, R.id.txtForecast));
        // 36 hourly entries, 10 days and 8 detail items.
        assertEquals(36, count(v, R.id.rcv_today_forecast));
        assertEquals(10, count(v, R.id.rcv_tenday_forecast));
        assertEquals(8, count(v, R.id.rcv_weather_detail));
        // A one-element array so the anonymous listener can write back the tapped position.
        int[] tapped = {-1};
        ((DayAdapter) ((RecyclerView) v.findViewById(R.id.rcv_tenday_forecast)).getAdapter()).setListener(new OnRecyclerItemSelectedListener() {
            public void onRecyclerItemClick(int position) { tapped[0] = position; }
            public void onRecyclerItemLongClick(int position) { }
        });
        // Clicking the third row of the ten-day list must reach the listener with position 2.
        PlacesTest.row(v.findViewById(R.id.rcv_tenday_forecast), 2).performClick();
        assertEquals(2, tapped[0]);
        // bg_ plus the icon for hours 6 to 17, bg_nt_ otherwise; for example hour 5 or 18 with
        // icon rain gives bg_nt_rain.
        int background = home.getResources().getIdentifier(
                (hour > 5 && hour < 18 ? "bg_" : "bg_nt_") + now.getIcon(), "drawable", home.getPackageName());
        // getIdentifier returns 0 when no such drawable exists, so this checks the name is real.
        assertNotEquals(0, background);
        assertEquals(background, page.getMyBackground());
        assertEquals(background, MyApplication.current_background_weather);
        // The cache is written after the page shows, so the test waits for the column to be
        // filled.
        waitUntil(() -> row(id, "cache_data") != null);
        assertEquals(now.getTemp_f(), new Gson().fromJson(row(id, "cache_data"), ApiResponse.class)
                .getCurrent_observation().getTemp_f());

        View refresh = v.findViewById(R.id.swipeRefreshHome);
        // A downward drag from y 10 to 600 on the swipe-refresh layout starts a reload.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        // Reference comparison: the page must hold a new response object, not the same one.
        waitUntil(() -> page.getBody() != body);

        // the API now refuses the place: a new start shows the cached response
        controller.pause().stop().destroy();
        // Changes the latitude text 51.5074 in the stored JSON to 999; the old page view v still
        // holds the temperature shown from the earlier response.
        DatabaseUtils.openDatabase(home).execSQL("UPDATE Location SET location_info = replace(location_info, '51.5074', '999')");
        HomeItemFragment cached = page(Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get(), 0);
        // The new page must show the same temperature text, taken from cache_data.
        assertEquals(text(v, R.id.txtCurrentTemp), text(cached.getView(), R.id.txtCurrentTemp));
    }

    @Test
    public void defaultPageFollowsDeviceAndPlaceIdIsResolved() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider let the activity ask for the device's
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // London at position 0 and marked default is the current-location page; Hanoi is saved
        // without coordinates so they must be resolved from its place.
        long home = savePlace("London", "51.5074", "-0.1278", 0, true);
        long placeOnly = savePlace("Hanoi", null, null, 1, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.0544);
        fix.setLongitude(108.2022);
        // The location is re-sent with the current time on every poll, since the activity may
        // start listening after the first send.
        waitUntil(() -> {
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
            return activity.getCurrentFragment() != null && activity.getCurrentFragment().getBody() != null;
        });
        // The page shows the city the server names for the simulated coordinates.
        assertEquals("Da Nang, Da Nang", text(activity.getCurrentFragment().getView(), R.id.txtCity));
        waitUntil(() -> row(home, "cache_data") != null);
        // The default row's stored city and latitude are replaced by those of the device location.
        MyLocation stored = new Gson().fromJson(row(home, "location_info"), MyLocation.class);
        assertEquals("Da Nang, Da Nang", stored.getCity());
        assertEquals(16.0544, Double.parseDouble(stored.getLat()), 1e-6);
        // Loading the default place also posts one notification and broadcasts a widget reload.
        waitUntil(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 1);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "MY_WIDGET_RELOAD_NEW_CACHE".equals(i.getAction())));

        assertEquals("Hanoi", text(page(activity, 1).getView(), R.id.txtCity));
        waitUntil(() -> row(placeOnly, "cache_data") != null);
        // Hanoi's latitude, empty when saved, is filled in after its place lookup.
        assertEquals("21.0285", new Gson().fromJson(row(placeOnly, "location_info"), MyLocation.class).getLat());
    }

    @Test
    public void placeLookupRefusedByTheServerIsTold() throws Exception {
        savePlace("Hanoi", null, null, 1, false);
        whileServerFails(() -> {
            Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
            // The wait passes only once the failure toast has been shown.
            waitUntil(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** Rule: the weather's language follows the device, by its region where the table keeps regions. */
    @Test
    public void weatherLanguageFollowsTheDeviceLanguageAndRegion() {
        // Kept so the finally block can restore the locale for later tests.
        Locale device = Locale.getDefault();
        try {
            // Each entry is {language, country, expected WU_LANGUAGE}; for example Portuguese in
            // Portugal expects BR and Swedish in Sweden expects EN.
            for (String[] c : new String[][]{{"zh", "TW", "TW"}, {"pt", "PT", "BR"}, {"es", "MX", "SP"},
                    {"et", "EE", "ET"}, {"de", "AT", "DL"}, {"sv", "SE", "EN"}}) {
                Locale.setDefault(new Locale(c[0], c[1]));
                // WU_LANGUAGE is recomputed only by this call, so it must follow each change of
                // the default locale.
                MyApplication.updateLanguage();
                assertEquals(c[2], MyApplication.WU_LANGUAGE);
            }
        } finally {
            Locale.setDefault(device);
            MyApplication.updateLanguage();
        }
    }

    @Test
    public void nameDialogChangesTheGreeting() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        click(home.findViewById(R.id.clName));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0))
                .setText("Bartholomew the Great");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SharedPreferences setting = home.getSharedPreferences("setting", Context.MODE_PRIVATE);
        waitUntil(() -> setting.contains("name"));
        // The 21-character name is stored cut to its first 15 characters, "Bartholomew the".
        assertEquals("Bartholomew the", setting.getString("name", ""));
        assertTrue(text(home.getWindow().getDecorView(), R.id.txtWelcome).endsWith(", Bartholomew the"));
    }
}
