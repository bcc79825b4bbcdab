package com.webank.mbank.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

/**
 * Looks at the device and the app build once: devices whose hardware layer draws web pages badly
 * get a software layer, and debuggable builds let a title tap show the page's facts.
 */
public class EnvChecker {

    private static EnvChecker instance;

    private final Context context;
    private boolean softwareLayer;
    private boolean debuggable;

    private EnvChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EnvChecker getInstance(Context context) {
        if (instance == null) {
            instance = new EnvChecker(context);
        }
        return instance;
    }

    public void checkEnv() {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        softwareLayer = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        Logger.debug("EnvChecker", "sdk=" + Build.VERSION.SDK_INT + ", model=" + Build.MODEL + ", debuggable=" + debuggable);
    }

    public boolean useSoftwareLayer() {
        return softwareLayer;
    }

    public boolean shouldBindTitleClick() {
        return debuggable;
    }
}
