/*
 * Reads the app's version name from PackageManager using the context held by Agile, so Agile.init
 * must run first. It returns an empty string if the package lookup fails.
 */
package com.zalteren.agile.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalteren.agile.frame.Agile;

/**
 * 应用信息工具。
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName() {
        Context context = Agile.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
