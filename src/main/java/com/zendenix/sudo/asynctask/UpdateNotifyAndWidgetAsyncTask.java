/*
 * Runs the refresh steps that follow new cached data, in order: it stamps the cache time,
 * broadcasts a reload to the widget, rebuilds the notification and reschedules a daily alarm. All
 * of this runs on the background thread, and only when a context is present.
 */
package com.zendenix.sudo.asynctask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zendenix.sudo.myBroadcast.WeatherPushNotify;
import com.zendenix.sudo.utils.MyNotifycationUtils;
import com.zendenix.sudo.widget.AppWidget;

import java.util.Calendar;

public class UpdateNotifyAndWidgetAsyncTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    public UpdateNotifyAndWidgetAsyncTask(Context context)
    {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if(context != null) {
            // Update last cache time for widget
            final SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "setting",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("last_cache_time", Calendar.getInstance().getTimeInMillis());
            // commit writes synchronously, so the new time is already stored when the widget
            // reload broadcast goes out right after.
            editor.commit();

            //update widget and notify
            Intent updateWidgetIntent = new Intent(context, AppWidget.class);
            updateWidgetIntent.setAction("MY_WIDGET_RELOAD_NEW_CACHE");
            context.sendBroadcast(updateWidgetIntent);
            MyNotifycationUtils myNotifycationUtils = new MyNotifycationUtils(context);
            myNotifycationUtils.build_notify();

            // schedule the daily notify alarm at 8:00
            Calendar calendar = Calendar.getInstance();
            // From 8:00 on the alarm moves to tomorrow. For example, at 8:30 or 14:20 it is set for
            // tomorrow 8:00, and at 7:10 for today 8:00. Seconds and milliseconds keep their
            // current values.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 8) {
                calendar.add(Calendar.DATE, 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, WeatherPushNotify.class);
            intent.setAction("MY_WIDGET_TIME_UPDATE_ACTION");
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
            // broadcast, and cancel clears the old alarm. Repeated runs therefore leave a single
            // daily alarm instead of stacking several.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmMgr.cancel(alarmIntent);
            // RTC does not wake a sleeping device, and inexact repeating lets the system shift
            // delivery, so 8:00 is a target time rather than an exact firing time.
            alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    alarmIntent);
        }
        return null;
    }
}
