/*
 * A logging facade that forwards to LogUtils at the log, debug, info, warn and error levels. d, w
 * and e are short aliases that call the same LogUtils methods as debug, warn and error.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 日志输出，交给{@link LogUtils}。
 */
public final class Logger {

    private Logger() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }

    public static void debug(Object tag, String message) { LogUtils.debug(tag, message); }

    public static void d(Object tag, String message) { LogUtils.debug(tag, message); }

    public static void info(Object tag, String message) { LogUtils.info(tag, message); }

    public static void warn(Object tag, String message) { LogUtils.warn(tag, message); }

    public static void w(Object tag, String message) { LogUtils.warn(tag, message); }

    public static void error(Object tag, String message) { LogUtils.error(tag, message); }

    public static void e(Object tag, String message) { LogUtils.error(tag, message); }
}
