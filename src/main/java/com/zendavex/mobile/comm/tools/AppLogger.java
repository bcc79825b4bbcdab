/*
 * Holds static forwarders to LogUtils, one per level; unlike Analytics it has info and warn but no
 * error.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 应用日志，交给{@link LogUtils}。
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }

    public static void debug(Object tag, String message) { LogUtils.debug(tag, message); }

    public static void info(Object tag, String message) { LogUtils.info(tag, message); }

    public static void warn(Object tag, String message) { LogUtils.warn(tag, message); }
}
