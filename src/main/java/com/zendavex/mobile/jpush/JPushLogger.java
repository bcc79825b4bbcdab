package com.zendavex.mobile.jpush;

import com.zendavex.mobile.comm.tools.LogUtils;

/**
 * The push receivers' log, written through the app's LogUtils under the receiver's tag.
 */
public class JPushLogger {

    public static void debug(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogUtils.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtils.error(tag, msg);
    }
}
