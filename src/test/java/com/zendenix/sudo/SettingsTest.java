/*
 * Covers the settings screen and the more-apps screen. Helpers pick and confirm a single-choice
 * dialog item, find a scheduled alarm by its receiver class, join view texts, and read the next
 * started intent, unwrapping a chooser. The settings test saves one place, opens settings from the
 * drawer and changes each option. It checks the alarms, notification, lock-screen service and
 * outgoing intents, then goes back so home reloads in the new units. The more-apps tests register
 * an installed package with a launcher activity, check the listed rows and where a tap leads, and
 * cover an app with no rating and a server failure.
 */
package com.zendenix.sudo;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendenix.sudo.activities.HomeActivity;
import com.zendenix.sudo.activities.MoreAppsActivity;
import com.zendenix.sudo.activities.SettingActivity;
import com.zendenix.sudo.adapters.MoreAppsAdapter;
import com.zendenix.sudo.models.AppData;
import com.zendenix.sudo.myBroadcast.DataUpdateReceiver;
import com.zendenix.sudo.myBroadcast.WeatherPushNotify;
import com.zendenix.sudo.myCustomView.StarView;
import com.zendenix.sudo.service.LockscreenService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;

import static com.zendenix.sudo.PlacesTest.answer;
import static com.zendenix.sudo.PlacesTest.open;
import static com.zendenix.sudo.PlacesTest.returnTo;
import static com.zendenix.sudo.PlacesTest.row;
import static com.zendenix.sudo.PlacesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and more apps. */
public class SettingsTest extends AppTestBase {

    /** Picks item in the single-choice dialog shown last and confirms it. */
    static void choose(int item) {
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view comes from the list's own adapter, so the click checks that item before the
        // positive button confirms it.
        choices.performItemClick(choices.getAdapter().getView(item, null, choices), item, item);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    static ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Alarms are matched by the class name of the component in each pending intent's saved
        // intent; null is returned when none matches.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                return alarm;
        return null;
    }

    static String texts(View screen, int... ids) {
        String texts = "";
        for (int id : ids) texts += ((TextView) screen.findViewById(id)).getText() + " ";
        return texts.trim();
    }

    static String started(SettingActivity settings, int row) {
        click(settings.findViewById(row));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // A chooser wraps its target in EXTRA_INTENT, so the inner intent is used. toUri(0)
        // flattens it to a string that callers search with contains.
        return (intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent).toUri(0);
    }

    @Test
    public void settingsChangeUnitsAlarmsNotificationLockScreenAndReturnOk() {
        savePlace("London", "51.5074", "-0.1278", 1, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting home with a saved place posts one notification, which the notification row
        // later removes and restores.
        waitUntil(() -> shadowOf(notices).size() == 1);
        click(((View) home.findViewById(R.id.rcvNavigation).getParent()).findViewById(R.id.imgSetting));
        SettingActivity settings = open(home, SettingActivity.class);
        View screen = settings.getWindow().getDecorView();

        click(settings.findViewById(R.id.linearLayoutTemp));
        choose(0);
        // Item 0 of the temperature dialog switches all four values to metric units.
        assertEquals("°C kph mm km", texts(screen, R.id.txtTempValue, R.id.txtWindValue, R.id.txtPressureValue, R.id.txtVisibilityValue));
        click(settings.findViewById(R.id.linearLayoutReload));
        choose(0);
        // Item 0 of the reload dialog schedules the update alarm every 15 minutes: 15 × 60 × 1000
        // = 900000 ms.
        assertEquals(15 * 60 * 1000, alarmFor(DataUpdateReceiver.class).interval);

        click(settings.findViewById(R.id.linearLayoutNotification));
        assertEquals(0, shadowOf(notices).size());
        click(settings.findViewById(R.id.linearLayoutNotification));
        assertEquals(1, shadowOf(notices).size());
        click(settings.findViewById(R.id.lnPushNotify));
        // Turning the daily push off removes its alarm, and turning it back on schedules it again.
        assertNull(alarmFor(WeatherPushNotify.class));
        click(settings.findViewById(R.id.lnPushNotify));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmFor(WeatherPushNotify.class).triggerAtTime);
        // The minute is printed unpadded, so 8:00 reads "8:0", followed by the one-day interval in
        // milliseconds.
        assertEquals("8:0 " + AlarmManager.INTERVAL_DAY, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE)
                + " " + alarmFor(WeatherPushNotify.class).interval);

        // Lock screen: the overlay permission is asked first, then the row starts and stops the service.
        click(settings.findViewById(R.id.linearLayoutLockscreen));
        // The positive button of the explanation dialog sends the user to the overlay permission
        // screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent toOverlay = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, toOverlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting overlays and returning from that screen starts the lock-screen service; a
        // second tap on the row stops it.
        shadowOf(settings).receiveResult(toOverlay, 0, null);
        assertEquals(LockscreenService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        click(settings.findViewById(R.id.linearLayoutLockscreen));
        assertEquals(LockscreenService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());

        // The rate, feedback and more-apps rows each start an intent whose flattened form carries
        // the expected target.
        assertTrue(started(settings, R.id.llRate).contains("https://play.google.com/store/apps/details?id=com.zendenix.sudo"));
        assertTrue(started(settings, R.id.llfeedBack).contains(Uri.fromParts("mailto", "feedback@example.com", null).toString()));
        assertTrue(started(settings, R.id.llMoreApps).contains("MoreAppsActivity"));

        // Back reloads the widgets and returns RESULT_OK: home reloads its pages in the new units.
        settings.onBackPressed();
        // Back broadcasts the widget reload action before returning its result.
        assertTrue(shadowOf(home.getApplication()).getBroadcastIntents().toString().contains("MY_WIDGET_RELOAD_SETTING_CHANGE"));
        returnTo(home, settings);
        // Home reloads its page after the result, so this waits for the new body before reading
        // the unit.
        waitUntil(() -> home.getCurrentFragment() != null && home.getCurrentFragment().getBody() != null);
        assertTrue(texts(home.getCurrentFragment().getView(), R.id.txtCurrentTemp).endsWith("°C"));
    }

    static MoreAppsActivity openMoreApps() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.llMoreApps));
        // MoreAppsActivity is built from the intent that settings started.
        return Robolectric.buildActivity(MoreAppsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void moreAppsListsOtherAppsAndOpensThemOrTheirStorePage() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.stub.tidetimer";
        // A package with a launcher activity counts as installed, so its row reads "Open" and a
        // tap launches that activity.
        packages.installPackage(installed);
        ComponentName main = new ComponentName(installed.packageName, "Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        MoreAppsActivity apps = openMoreApps();
        RecyclerView list = apps.findViewById(R.id.rcv_MoreApps);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Only the second app is installed, so it alone reads "Open" and the others read
        // "Download".
        assertEquals("Pocket Notes Tide Timer Star Map Lite Unit Helper", rows(list, R.id.txtAppName));
        assertEquals("Download Open Download Download", rows(list, R.id.txtDownload));
        // mRate is private, so the star rating is read through reflection; the third app's is 3.8.
        Field rating = StarView.class.getDeclaredField("mRate");
        rating.setAccessible(true);
        assertEquals(3.8f, rating.getFloat(row(list, 2).findViewById(R.id.starView)), 0f);
        row(list, 1).performClick();
        assertEquals(main, shadowOf(apps).getNextStartedActivity().getComponent());
        // A tap on an app that isn't installed opens its store page by package name.
        row(list, 0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stub.pocketnotes",
                shadowOf(apps).getNextStartedActivity().getDataString());
    }

    /** An app listed without a rating shows no stars. */
    @Test
    public void moreAppWithoutARatingShowsNoStars() throws Exception {
        // The rating is an empty string, which must leave the stars at 0.
        AppData unrated = new Gson().fromJson("{\"name\":\"Unrated\",\"pkg\":\"com.example.unrated\",\"rating\":\"\"}", AppData.class);
        RecyclerView.Adapter adapter = new MoreAppsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(unrated)), null);
        // The holder is built directly from the adapter with a FrameLayout as its parent, without
        // any activity.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Unrated", text(holder.itemView, R.id.txtAppName));
        Field rating = StarView.class.getDeclaredField("mRate");
        rating.setAccessible(true);
        assertEquals(0f, rating.getFloat(holder.itemView.findViewById(R.id.starView)), 0f);
    }

    @Test
    public void moreAppsFailureShowsTheSnackbar() throws Exception {
        whileServerDown(() -> {
            MoreAppsActivity apps = openMoreApps();
            // The snackbar is shown only once loading has failed, so its text view is waited for
            // before its text is checked.
            waitUntil(() -> apps.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(apps.getString(R.string.required_internet), texts(apps.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        });
    }
}
