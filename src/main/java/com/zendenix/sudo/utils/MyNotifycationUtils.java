/*
 * Builds or removes a persistent weather notification for the first saved location. build_notify
 * reads the Location row with the lowest position, parses its JSON into MyLocation, and fills a
 * custom layout with city, description, temperature and a day or night icon. clear_notify cancels
 * the notification by the same fixed id.
 */
package com.zendenix.sudo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.activities.IntroduceActivity;
import com.zendenix.sudo.models.MyLocation;

import java.util.Calendar;
import java.util.TimeZone;

public class MyNotifycationUtils {
    /**
     * A fixed id means each build replaces the previous notification in place, and clear_notify
     * cancels exactly this one.
     */
    private static final int MY_NOTIFYCATION_ID = 241195;
    private Context context;

    public MyNotifycationUtils(Context context) {
        this.context = context;
    }

    public void build_notify() {
        UnitConverter unitConverter = UnitConverter.getInstance(context);
        // When the setting is off, nothing is built, but an existing notification is left in
        // place; only clear_notify removes it.
        if (unitConverter.isShowNotify()) {
            SQLiteDatabase mDB = DatabaseUtils.openDatabase(context);
            // Only the row with the smallest position is read. An empty table skips everything
            // down to closing the cursor.
            Cursor cursor = mDB.rawQuery("SELECT location_info FROM Location ORDER BY position ASC LIMIT 1", null);
            if (cursor.moveToFirst()) {
                String location_info = cursor.getString(0);

                Gson gson = new Gson();
                MyLocation myLocation = gson.fromJson(location_info, MyLocation.class);
                String city = myLocation.getCity();
                String weather = myLocation.getForecast_txt();

                String temp = unitConverter.convertTempBySetting(myLocation.getTemp(), true);

                // Both the city and the forecast text must be present; otherwise no notification
                // is posted or changed.
                if (city != null && weather != null) {
                    // The device's local hour is kept as a fallback in case looking up the
                    // location's timezone throws.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    try {
                        TimeZone timeZone = TimeZone.getTimeZone(myLocation.getLocal_timezone());
                        Calendar localTime = Calendar.getInstance(timeZone);
                        hour = localTime.get(Calendar.HOUR_OF_DAY);
                    } catch (Exception e) {

                    }
                    // Daytime runs from 06:00 to 17:59, so hour 18 already picks the night icon.
                    boolean isDay = (hour > 5 && hour < 18);
                    // The drawable name comes from the weather value: a value w gives ic_w by day
                    // and ic_nt_w at night. A name with no matching drawable resolves to 0, and
                    // the fallback icon is used.
                    int iconId = MyUtils.getResourceId(context, isDay ? "ic_" + myLocation.getWeather() : "ic_nt_" + myLocation.getWeather());
                    if (iconId == 0)
                        iconId = R.drawable.unknown;

                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifycation_layout);

                    remoteViews.setImageViewResource(R.id.imgWeather, iconId);
                    remoteViews.setTextViewText(R.id.txtCity, city);
                    remoteViews.setTextViewText(R.id.txtDesc, weather);
                    remoteViews.setTextViewText(R.id.txtTemp, temp);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                                    .setSmallIcon(iconId)
                                    .setContent(remoteViews);

                    // Tapping the layout's container opens IntroduceActivity through a
                    // TaskStackBuilder back stack. Request code 0 with FLAG_UPDATE_CURRENT reuses
                    // one pending intent across rebuilds.
                    Intent resultIntent = new Intent(context, IntroduceActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addNextIntent(resultIntent);
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    remoteViews.setOnClickPendingIntent(R.id.container, resultPendingIntent);

                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    Notification notify = mBuilder.build();
                    // The ongoing and no-clear flags stop swiping and clear-all from dismissing
                    // the notification; only clear_notify removes it.
                    notify.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                    mNotificationManager.notify(MY_NOTIFYCATION_ID, notify);
                }
            }
            // Reached on every path inside the enabled branch, including an empty result, so the
            // cursor is always closed there.
            cursor.close();
        }
    }

    public void clear_notify() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MY_NOTIFYCATION_ID);
    }
}
