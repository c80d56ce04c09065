/*
 * Static text store over one private preferences file; initSharePreference must run before get or
 * put, because both use the static field. put uses apply, so the value is readable at once while
 * the disk write happens in the background.
 */
package com.dravetix.network.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取文本
 */
public class SharePreferenceUtils {
    private static SharedPreferences sp;

    public static void initSharePreference(Context context) {
        // The application context lets the static field outlive any activity without holding one.
        sp = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
