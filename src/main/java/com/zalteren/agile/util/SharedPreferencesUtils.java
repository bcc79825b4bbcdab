/*
 * Reads and writes one string in a private SharedPreferences file, and the caller names both the
 * file and the key on each call.
 */
package com.zalteren.agile.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 按文件名读写SharedPreferences中的字符串。
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static String getString(@NonNull Context context, @NonNull String prefName, @NonNull String key,
                                   @Nullable String defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(@NonNull Context context, @NonNull String prefName, @NonNull String key,
                                 @Nullable String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getString right after already sees the value; a null value removes the key.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
