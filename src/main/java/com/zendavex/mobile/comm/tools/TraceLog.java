/*
 * Static logging facade whose four methods each forward the tag and message to the matching
 * LogUtils method, with trace going to verbose; the private constructor blocks instantiation.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 跟踪日志，交给{@link LogUtils}。
 */
public final class TraceLog {

    private TraceLog() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }

    public static void trace(Object tag, String message) { LogUtils.verbose(tag, message); }

    public static void info(Object tag, String message) { LogUtils.info(tag, message); }

    public static void error(Object tag, String message) { LogUtils.error(tag, message); }
}
