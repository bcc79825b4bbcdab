package com.webank.mbank.web;

import android.app.Activity;

/**
 * Times how long the browser stays open, from its creation to its destruction.
 */
public class WebStats {

    private static String page;
    private static long startTime;

    public static void start(Activity activity) {
        page = activity.getClass().getSimpleName();
        startTime = System.currentTimeMillis();
    }

    public static void stop() {
        if (startTime > 0) {
            Logger.info("WebStats", page + " stayed " + (System.currentTimeMillis() - startTime) + " ms");
        }
        startTime = 0;
    }
}
