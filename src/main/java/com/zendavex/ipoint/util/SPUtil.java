/*
 * Static wrappers that fetch the SharedPrefsHelper for AppConfig.SHAREDPREFERENCE_NAME on each
 * call and read or write string and boolean values. A missing string reads as "" and a missing
 * boolean as false, so callers cannot tell an absent key from a stored empty or false value.
 */
package com.zendavex.ipoint.util;

import android.content.Context;

import com.zendavex.mobile.prefs.SharedPrefsHelper;

/**
 * Values the shop pages keep in the app's shared preferences file.
 */
public class SPUtil {

    /**
     * getInstance is called on every access, and no helper is cached in this class.
     */
    private static SharedPrefsHelper prefs(Context context) {
        return SharedPrefsHelper.getInstance(context, AppConfig.SHAREDPREFERENCE_NAME);
    }

    public static String getStringContentPreferences(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringContentPreferences(Context context, String key, String value) {
        prefs(context).putString(key, value);
    }

    public static boolean getBooleanContextPreference(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanContentPreference(Context context, String key, boolean value) {
        prefs(context).putBoolean(key, value);
    }
}
