/*
 * Forwards log calls with their tag and message to LogUtils.log.
 */
package com.zendavex.mobile.comm.tools;

/**
 * 日志输出，交给{@link LogUtils}。
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }
}
