/*
 * Static debug and error logging through android.util.Log. String.valueOf turns a null message
 * into the text "null" before logging.
 */
package com.zalteren.agile.feature.logmanager;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * 日志输出入口。
 */
public final class LogManagerProvider {

    private LogManagerProvider() {
    }

    public static void d(@Nullable String tag, @Nullable String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(@Nullable String tag, @Nullable String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
