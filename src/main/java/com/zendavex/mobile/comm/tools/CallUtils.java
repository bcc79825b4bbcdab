/*
 * Thin wrappers that forward status bar height, status bar dark mode and notification settings
 * calls to StatusBarUtils.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.content.Context;

import com.elnorix.framework.util.StatusBarUtils;

/**
 * 状态栏与通知设置，交给{@link StatusBarUtils}。
 */
public final class CallUtils {

    private CallUtils() {
    }

    public static int getStatusBarHeight(Context context) { return StatusBarUtils.getStatusBarHeight(context); }

    /**
     * The argument order is swapped here: the activity comes second in this method but first in
     * StatusBarUtils.
     */
    public static void setStatusBarDark(boolean dark, Activity activity) { StatusBarUtils.setStatusBarDarkMode(activity, dark); }

    public static void openNotificationSettings(Context context) { StatusBarUtils.openNotificationSettings(context); }
}
