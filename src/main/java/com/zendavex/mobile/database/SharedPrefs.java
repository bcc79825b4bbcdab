/*
 * Reads and writes strings in the "usage_prefs" file through SharedPrefsHelper, fetched by name on
 * every call. Because this file is separate from the session file, its keys cannot clash with the
 * mobile or token keys.
 */
package com.zendavex.mobile.database;

import android.content.Context;

import com.zendavex.mobile.prefs.SharedPrefsHelper;

/**
 * The app's usage preferences file.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "usage_prefs";

    private final Context context;

    public SharedPrefs(Context context) {
        this.context = context;
    }

    public String getString(String key, String defaultVal) {
        return SharedPrefsHelper.getInstance(context, PREFS_NAME).getString(key, defaultVal);
    }

    public void putString(String key, String value) {
        SharedPrefsHelper.getInstance(context, PREFS_NAME).putString(key, value);
    }
}
