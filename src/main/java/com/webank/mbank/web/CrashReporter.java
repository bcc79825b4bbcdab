package com.webank.mbank.web;

import android.util.Log;

/**
 * Reports errors the browser caught and went on from.
 */
public class CrashReporter {

    public static void report(Throwable e) {
        Logger.error("H5Activity", "caught: " + Log.getStackTraceString(e));
    }
}
