package com.zendenix.sudo.lockscreen_util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags (such as "ISLOCK") kept in the app's "setting" preferences. init must run before
 * get or setBoolean.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static boolean get(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
