/*
 * A process-wide singleton that sends start and stop Intents for LockscreenService. It keeps the
 * application context rather than the caller's context, so the static field does not hold on to an
 * Activity.
 */
package com.zendenix.sudo.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the lock screen service (Settings row and boot receiver).
 */
public class Lockscreen {
    private static Lockscreen instance;
    private Context context;

    private Lockscreen(Context context) {
        this.context = context;
    }

    public static synchronized Lockscreen getInstance(Context context) {
        if (instance == null)
            instance = new Lockscreen(context.getApplicationContext());
        return instance;
    }

    public void startLockscreenService() {
        context.startService(new Intent(context, LockscreenService.class));
    }

    public void stopLockscreenService() {
        context.stopService(new Intent(context, LockscreenService.class));
    }
}
