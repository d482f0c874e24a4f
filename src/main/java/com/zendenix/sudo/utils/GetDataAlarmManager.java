/*
 * Schedules a repeating broadcast to DataUpdateReceiver, with a period taken from the refresh
 * setting held by UnitConverter.
 */
package com.zendenix.sudo.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zendenix.sudo.myBroadcast.DataUpdateReceiver;

import java.util.Calendar;

public class GetDataAlarmManager {
    /**
     * Stays null when the no-argument constructor is used, so setAlarmUpdate needs an instance
     * built with a Context.
     */
    private Context context;

    public GetDataAlarmManager() {
    }

    public GetDataAlarmManager(Context context) {
        this.context = context;
    }

    public void setAlarmUpdate() {
        UnitConverter unitConverter = UnitConverter.getInstance(context);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, unitConverter.getRefreshDataMinute());
        // Zeroing the seconds puts the first trigger on a whole minute. For example, a call at
        // 10:03:41 with a 30-minute refresh first fires at 10:33:00.
        calendar.set(Calendar.SECOND, 0);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DataUpdateReceiver.class);
        intent.setAction("MY_WIDGET_TIME_UPDATE_ACTION");
        // FLAG_CANCEL_CURRENT and the cancel call below make each call replace the previous
        // schedule rather than add a second one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
// Create alarm
        alarmMgr.cancel(alarmIntent);
        // The period is minutes times 60000 ms, so 30 minutes gives 1,800,000 ms. Inexact
        // repeating lets the system batch deliveries, and RTC does not wake a sleeping device.
        alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), unitConverter.getRefreshDataMinute() * 60 * 1000, alarmIntent);
    }
}
