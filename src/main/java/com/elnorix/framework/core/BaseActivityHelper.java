/*
 * Gives any Activity a translucent status bar and then dark status bar text, both applied through
 * StatusBarUtils.
 */
package com.elnorix.framework.core;

import android.app.Activity;

import com.elnorix.framework.util.StatusBarUtils;

/**
 * 给不继承BaseActivity的页面做同样的状态栏初始化：透明状态栏、深色文字。
 */
public final class BaseActivityHelper {

    private BaseActivityHelper() {
    }

    public static void init(Activity activity) {
        StatusBarUtils.setTranslucentStatusBar(activity);
        StatusBarUtils.setStatusBarDarkMode(activity, true);
    }
}
