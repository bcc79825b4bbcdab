/*
 * Forwards screen width and status bar height lookups to DisplayUtils, which passes them on to the
 * framework helpers.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

/**
 * 屏幕尺寸，交给{@link DisplayUtils}。
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) { return DisplayUtils.getScreenWidth(context); }

    public static int getStatusBarHeight(Context context) { return DisplayUtils.getStatusBarHeight(context); }
}
