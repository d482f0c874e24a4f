/*
 * A service that registers for screen-off broadcasts in onCreate and, on each one, shows a
 * full-screen overlay with the current time and the weather of the saved place with the lowest
 * position. The overlay is added through WindowManager and kept in lockView, so that a tap, the
 * next screen-off or onDestroy can remove it. showLockscreen removes any earlier overlay first, so
 * at most one is attached. onStartCommand only asks to be restarted, because the receiver drives
 * all the work.
 */
package com.zendenix.sudo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendenix.sudo.R;
import com.zendenix.sudo.models.MyLocation;
import com.zendenix.sudo.utils.DatabaseUtils;
import com.zendenix.sudo.utils.MyUtils;
import com.zendenix.sudo.utils.UnitConverter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * While running, shows the first place's weather over other apps each time the screen turns off.
 * A tap on the view removes it.
 */
public class LockscreenService extends Service {
    private WindowManager windowManager;
    private View lockView;

    /**
     * Registered at runtime, because the system delivers screen-off broadcasts only to receivers
     * registered this way.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
                showLockscreen();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // registers the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so that no further screen-off can add a new overlay after the current
        // one is removed.
        unregisterReceiver(screenOffReceiver);
        removeLockscreen();
        super.onDestroy();
    }

    private void showLockscreen() {
        removeLockscreen();
        View view = LayoutInflater.from(this).inflate(R.layout.lockscreen_layout, null);
        ((TextView) view.findViewById(R.id.txtTime)).setText(DateFormat.getTimeFormat(this).format(new Date()));
        fillWeather(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeLockscreen();
            }
        });

        // The overlay window type depends on the API level: Android O (26) and later require
        // TYPE_APPLICATION_OVERLAY, and older releases take TYPE_SYSTEM_ALERT.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window fills the screen and shows above the keyguard; TRANSLUCENT keeps the layout's
        // transparent parts see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
        // lockView is set only after addView returns, so removeLockscreen never calls removeView
        // on a view that was not added.
        lockView = view;
    }

    private void removeLockscreen() {
        if (lockView != null) {
            windowManager.removeView(lockView);
            lockView = null;
        }
    }

    /** Reads the first place from table Location as MyNotifycationUtils does. */
    private void fillWeather(View view) {
        // Ascending position with LIMIT 1 picks the first place in the user's order. An empty
        // table returns early and leaves the layout's default texts.
        Cursor cursor = DatabaseUtils.openDatabase(this)
                .rawQuery("SELECT location_info FROM Location ORDER BY position ASC LIMIT 1", null);
        try {
            if (!cursor.moveToFirst())
                return;
            MyLocation myLocation = new Gson().fromJson(cursor.getString(0), MyLocation.class);
            if (myLocation == null)
                return;
            ((TextView) view.findViewById(R.id.txtCity)).setText(myLocation.getCity());
            ((TextView) view.findViewById(R.id.txtDesc)).setText(myLocation.getForecast_txt());
            ((TextView) view.findViewById(R.id.txtTemp)).setText(
                    UnitConverter.getInstance(this).convertTempBySetting(myLocation.getTemp(), true));

            // Uses the place's own hour when local_timezone is set, and the device's hour
            // otherwise. Both bounds are exclusive: 14 gives day, while 5 and 18 give night.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (myLocation.getLocal_timezone() != null)
                hour = Calendar.getInstance(TimeZone.getTimeZone(myLocation.getLocal_timezone())).get(Calendar.HOUR_OF_DAY);
            boolean isDay = (hour > 5 && hour < 18);
            // The icon name is ic_ or ic_nt_ followed by the stored weather string; a resource id
            // of 0 falls back to R.drawable.unknown.
            int icon = MyUtils.getResourceId(this, (isDay ? "ic_" : "ic_nt_") + myLocation.getWeather());
            ((ImageView) view.findViewById(R.id.imgWeather)).setImageResource(icon == 0 ? R.drawable.unknown : icon);
        } finally {
            // Closing in finally also releases the cursor on both early returns.
            cursor.close();
        }
    }
}
