/*
 * Logs the user out by passing the activity to LogoutHelper.logout, which does all the logout
 * steps.
 */
package com.elnorix.framework.util;

import android.app.Activity;

import com.zendavex.mobile.comm.tools.LogoutHelper;

/**
 * 用户相关操作，退出登录交给{@link LogoutHelper}。
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static void logout(Activity activity) {
        LogoutHelper.logout(activity);
    }
}
