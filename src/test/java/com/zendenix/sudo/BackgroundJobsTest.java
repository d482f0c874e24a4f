/*
 * Robolectric tests for the app's background work: the ongoing weather notification, the daily
 * push, the alarm-driven refresh, both home-screen widget providers, the boot receiver and the
 * lock-screen overlay service. Each test first calls loadPlaces, which saves two places and then
 * rewrites London's location_info and cache_data columns through update, keyed by the id field it
 * sets. Every later read through location(), cache() and column uses that same id, so loadPlaces
 * must run before any of them. Results are read back through the Robolectric shadows for
 * notifications, alarms, widgets, broadcasts and the window manager.
 */
package com.zendenix.sudo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zendenix.sudo.activities.MyApplication;
import com.zendenix.sudo.models.ApiResponse;
import com.zendenix.sudo.models.DayDetailForecast;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.myBroadcast.WeatherPushNotify;
import com.zendenix.sudo.rest.MyApi;
import com.zendenix.sudo.service.LockscreenService;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.GetDataAlarmManager;
import com.zendenix.sudo.utils.MyNotifycationUtils;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;
import com.zendenix.sudo.widget.AppWidget;
import com.zendenix.sudo.widget.AppWidgetBlack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ongoing notification, daily push, periodic refresh, widgets, boot and lock screen.
 * Each starts from rows as a home page load leaves them: London first, its weather stored and a response cached.
 */
public class BackgroundJobsTest extends AppTestBase {
    /**
     * Notification ids that the ongoing and daily-push notifications are looked up by in the
     * shadow NotificationManager.
     */
    private static final int ONGOING = 241195, PUSH = 5534;
    /**
     * Canned cache_data response written with single quotes; cache() turns every single quote into
     * a double quote before storing it and swaps "Cached text" for its argument. It holds one
     * observation at 50.0°F with icon rain and two forecast periods, which the offline push
     * expects back as "Cached day - day text" and "Cached night - night text".
     */
    private static final String CACHE = "{'current_observation':{'weather':'Cached text','temp_f':'50.0','icon':'rain',"
            + "'display_location':{}},'forecast':{'txt_forecast':{'forecastday':[{'title':'Cached day',"
            + "'fcttext':'day text'},{'title':'Cached night','fcttext':'night text'}]}}}";
    /**
     * Shadows are taken from the Robolectric application when the test instance is built, so the
     * helpers and tests share them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Broadcast that triggers the daily push; the boot test also compares its component with the
     * daily alarm's saved intent.
     */
    private final Intent push = new Intent(app, WeatherPushNotify.class).setAction("MY_WIDGET_TIME_UPDATE_ACTION");
    private final Gson gson = new Gson();
    /**
     * Row id of London, set by loadPlaces; update and column address the row by it, so before
     * loadPlaces it is 0 and matches nothing.
     */
    private int id;

    @Test
    public void ongoingNotificationShowsFirstPlaceAndClears() {
        loadPlaces();
        new MyNotifycationUtils(app).build_notify();
        Notification notification = notifications.getNotification(ONGOING);
        // The mask keeps just the ongoing bit, so other flags on the notification do not affect
        // the check.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Both values come from London's stored row, not the cache: "Stored rain" is its forecast
        // text and temperature 50.0 is shown as 50°F.
        assertOngoing("Stored rain", "50°F");
        int icon = notification.getSmallIcon().getResId();
        // Either rain icon is accepted, so the check holds whichever of ic_rain or ic_nt_rain the
        // code picks for the current time.
        assertTrue(icon == MyUtils.getResourceId(app, "ic_rain") || icon == MyUtils.getResourceId(app, "ic_nt_rain"));
        new MyNotifycationUtils(app).clear_notify();
        assertEquals(0, notifications.size());
    }

    @Test
    public void dailyPushNotifiesFetchedDayAndNightTextsAndCachesThem() {
        loadPlaces();
        app.sendBroadcast(push);
        // The push fetches fresh weather and writes it back to London's row; once the forecast
        // text is no longer the "Stored rain" that loadPlaces wrote, the fetch and save have
        // finished.
        waitUntil(() -> !location().getForecast_txt().equals("Stored rain"));
        List<DayDetailForecast> days = cache().getDayDetailForecast();
        // The expected temperature is formatted through the same converter, so it follows whatever
        // unit setting is in force.
        String temp = UnitConverter.getInstance(app).convertTempBySetting(location().getTemp(), true);
        // Title is "city (temp)", text is "forecast - temp", and the expanded view lists the first
        // two periods of the cached response as "title - text" on separate lines.
        assertPush("London (" + temp + ")", location().getForecast_txt() + " - " + temp, days.get(0).getTitle()
                + " - " + days.get(0).getFcttext() + "\n" + days.get(1).getTitle() + " - " + days.get(1).getFcttext());
    }

    @Test
    public void dailyPushNotifiesFromCacheWhenOfflineOrRefused() throws Exception {
        loadPlaces();
        // With no server, the push falls back to the stored row and the canned CACHE, so 50.0
        // renders as 50°F and both periods come from CACHE.
        whileServerDown(() -> {
            app.sendBroadcast(push);
            waitUntil(() -> notifications.getNotification(PUSH) != null);
        });
        assertPush("London (50°F)", "Stored rain - 50°F", "Cached day - day text\nCached night - night text");

        // Clearing the first push makes sure the next wait can only be met by a new notification.
        app.getSystemService(NotificationManager.class).cancelAll();
        // A server that answers with a failure must fall back to the same stored and cached
        // values.
        whileServerFails(() -> {
            app.sendBroadcast(push);
            waitUntil(() -> notifications.getNotification(PUSH) != null);
        });
        assertPush("London (50°F)", "Stored rain - 50°F", "Cached day - day text\nCached night - night text");
    }

    @Test
    public void periodicRefreshCachesFirstPlaceReloadsWidgetAndNotification() {
        loadPlaces();
        new GetDataAlarmManager(app).setAlarmUpdate();
        // Firing the earliest scheduled alarm delivers its intent at once, without waiting for its
        // trigger time.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitUntil(() -> notifications.getNotification(ONGOING) != null);
        // The refresh writes both columns from one response: London's forecast text equals the
        // weather of the newly cached observation.
        assertEquals(cache().getCurrent_observation().getWeather(), location().getForecast_txt());
        assertOngoing(location().getForecast_txt(), UnitConverter.getInstance(app).convertTempBySetting(location().getTemp(), true));
        // A broadcast addressed to the AppWidget provider class shows the widget was told to
        // reload.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> sent.getComponent() != null
                && sent.getComponent().getClassName().equals(AppWidget.class.getName())));
    }

    @Test
    public void widgetsShowCacheReloadOnTheThreeActionsAndRefreshWhenStale() throws Exception {
        loadPlaces();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Fetched up front through the same client and language, so the stale-cache refresh at the
        // end can be compared with what the server returns for London.
        String fetched = MyApi.getInstance().getWeatherApi().getWeatherData("51.5074", "-0.1278", MyApplication.WU_LANGUAGE)
                .execute().body().getCurrent_observation().getWeather();
        // Both providers go through the same sequence, each with its own layout.
        for (Class<? extends AppWidgetProvider> provider : Arrays.asList(AppWidget.class, AppWidgetBlack.class)) {
            cache("Cached text");
            // A last_cache_time of now keeps the first draw on the cache; setting it to 0 further
            // on makes the cache stale and forces a fetch.
            app.getSharedPreferences("setting", 0).edit().putLong("last_cache_time", System.currentTimeMillis()).commit();
            int widget = widgets.createWidget(provider,
                    provider == AppWidget.class ? R.layout.widget_myapp : R.layout.widget_myapp_black);
            assertEquals("London", text(widgets.getViewFor(widget), R.id.txtCity));
            assertEquals("50°F", text(widgets.getViewFor(widget), R.id.txtTemp));
            assertEquals("Cached text", text(widgets.getViewFor(widget), R.id.txtWeather));
            for (String action : new String[]{AppWidget.MY_WIDGET_TIME_UPDATE_ACTION,
                    AppWidget.MY_WIDGET_RELOAD_NEW_CACHE, AppWidget.MY_WIDGET_RELOAD_SETTING_CHANGE}) {
                // The cache's weather text is set to the action's own name, so seeing that name on
                // the widget proves this very broadcast was handled.
                cache(action);
                app.sendBroadcast(new Intent(app, provider).setAction(action));
                waitUntil(() -> action.equals(text(widgets.getViewFor(widget), R.id.txtWeather)));
            }
            app.getSharedPreferences("setting", 0).edit().putLong("last_cache_time", 0).commit();
            // An update for this widget id with a stale cache must show the fetched weather
            // instead of the cache.
            app.sendBroadcast(new Intent(app, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
            waitUntil(() -> fetched.equals(text(widgets.getViewFor(widget), R.id.txtWeather)));
        }
    }

    @Test
    public void bootRestoresLockscreenNotificationAndDailyPush() {
        loadPlaces();
        // Overlay permission plus ISLOCK true in the setting preferences is what the boot path
        // needs to start LockscreenService.
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("setting", 0).edit().putBoolean("ISLOCK", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitUntil(() -> notifications.getNotification(ONGOING) != null);
        assertEquals(LockscreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The daily push alarm repeats every INTERVAL_DAY and first fires at hour 8 in the default
        // time zone; its saved intent targets the same component as push.
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(push.getComponent(), shadowOf(daily.operation).getSavedIntent().getComponent());
    }

    @Test
    public void lockscreenShownOnScreenOff() {
        loadPlaces();
        ShadowSettings.setCanDrawOverlays(true);
        // create registers the service's screen-off receiver, so the broadcast below reaches it.
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        app.sendBroadcast(screenOff);
        // Overlays counts only TYPE_APPLICATION_OVERLAY windows, so exactly one means the lock
        // view alone was added.
        waitUntil(() -> overlays().size() == 1);
        View lock = overlays().get(0);
        assertEquals("London", text(lock, R.id.txtCity));
        assertEquals("Stored rain", text(lock, R.id.txtDesc));
        assertEquals("50°F", text(lock, R.id.txtTemp));
        // A click on the lock view removes it.
        lock.performClick();
        assertEquals(0, overlays().size());

        // After dismissal a new screen-off must show the lock again.
        app.sendBroadcast(screenOff);
        waitUntil(() -> overlays().size() == 1);
        // Destroying the service must remove the shown overlay and unregister its screen-off
        // receiver.
        service.destroy();
        assertEquals(0, overlays().size());
        assertFalse(shadowOf(app).hasReceiverForIntent(screenOff));
    }

    /** Saves Hanoi second and London first, London as a home page load leaves its row. */
    private void loadPlaces() {
        // Hanoi is inserted first at position 2 and London at position 1, so London is first by
        // position though not by insertion order; only London's id is kept.
        savePlace("Hanoi", "21.0285", "105.8542", 2, false);
        id = (int) savePlace("London", "51.5074", "-0.1278", 1, false);
        // Reads back the row just saved and fills in the fields a home page load would store.
        MyLocation london = location();
        london.setLocation_id(id);
        london.setForecast_txt("Stored rain");
        london.setTemp("50.0");
        london.setWeather("rain");
        update("location_info", gson.toJson(london));
        cache("Cached text");
    }

    private void cache(String weather) {
        // Example: cache("x") stores the CACHE JSON with double quotes and "weather":"x".
        update("cache_data", CACHE.replace("Cached text", weather).replace('\'', '"'));
    }

    private void update(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        DatabaseUtils.openDatabase(app).update("Location", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private MyLocation location() {
        return gson.fromJson(column("location_info"), MyLocation.class);
    }

    private ApiResponse cache() {
        return gson.fromJson(column("cache_data"), ApiResponse.class);
    }

    /**
     * stringForQuery returns the first column of the first row and throws when no row has this id.
     */
    private String column(String name) {
        return android.database.DatabaseUtils.stringForQuery(DatabaseUtils.openDatabase(app),
                "SELECT " + name + " FROM Location WHERE id = ?", new String[]{String.valueOf(id)});
    }

    private void assertOngoing(String weather, String temp) {
        // contentView is a RemoteViews; apply inflates it into a View so its TextViews can be
        // read.
        View view = notifications.getNotification(ONGOING).contentView.apply(app, null);
        assertEquals("London", text(view, R.id.txtCity));
        assertEquals(weather, text(view, R.id.txtDesc));
        assertEquals(temp, text(view, R.id.txtTemp));
    }

    private void assertPush(String title, String text, String dayAndNight) {
        Notification notification = notifications.getNotification(PUSH);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The day and night texts live in the expanded bigContentView, not in the extras.
        assertEquals(dayAndNight, text(notification.bigContentView.apply(app, null), R.id.txtDesc));
    }

    /** Views added over other apps (not activity windows). */
    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Filtering by window type leaves out activity windows, which are also added through this
        // window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().stream()
                .filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                        == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .collect(Collectors.toList());
    }
}
