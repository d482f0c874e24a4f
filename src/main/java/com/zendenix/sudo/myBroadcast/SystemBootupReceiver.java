/*
 * Restores app state when this receiver fires. It starts or stops the lockscreen service from the
 * saved flag and the overlay permission, then rebuilds the notification. It then reschedules the
 * daily weather push alarm. The alarm is cancelled before it is set again, so turning push off
 * leaves no schedule behind.
 */
package com.zendenix.sudo.myBroadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.zendenix.sudo.lockscreen_util.SharedPreferencesUtil;
import com.zendenix.sudo.service.Lockscreen;
import com.zendenix.sudo.utils.MyNotifycationUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.Calendar;

public class SystemBootupReceiver extends BroadcastReceiver {
    public SystemBootupReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //check lockscreen config
        SharedPreferencesUtil.init(context);

        // The service runs only when the saved ISLOCK flag and the overlay check both pass;
        // otherwise it is stopped.
        boolean isLock = SharedPreferencesUtil.get("ISLOCK");
        if(checkDrawOverlays(context) && isLock){
            Lockscreen.getInstance(context).startLockscreenService();
        }else{
            Lockscreen.getInstance(context).stopLockscreenService();
        }

        //create notify
        MyNotifycationUtils notify = new MyNotifycationUtils(context);
        notify.build_notify();

        //init push notify schedule
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent weatherPushIntent = new Intent(context, WeatherPushNotify.class);
        weatherPushIntent.setAction("MY_WIDGET_TIME_UPDATE_ACTION");
        // The same request code and intent identify the same alarm on every run, so the cancel
        // below matches any earlier schedule.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1,
                weatherPushIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // cancel current alarm
        alarmMgr.cancel(alarmIntent);

        UnitConverter unitConverter = UnitConverter.getInstance(context);
        // With push turned off, the alarm stays cancelled.
        if(unitConverter.isShowPushNotify()) {
            // The start is 08:00 today in device time, with seconds and milliseconds left at their
            // current values. RTC repeats roughly daily without waking the device.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);

            // start push notify schedule
            alarmMgr.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

    /**
     * On Android M and later, a missing overlay permission also clears the saved ISLOCK flag, so
     * the lock stays off until it is enabled again. Older versions always return true.
     */
    private boolean checkDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                SharedPreferencesUtil.setBoolean("ISLOCK", false);
                return false;
            }
        }
        return true;
    }
}
