/*
 * Forwards log and debug calls to the LogUtils methods of the same name, while trace goes to
 * LogUtils.verbose.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 调试日志，交给{@link LogUtils}。
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }

    public static void debug(Object tag, String message) { LogUtils.debug(tag, message); }

    public static void trace(Object tag, String message) { LogUtils.verbose(tag, message); }
}
