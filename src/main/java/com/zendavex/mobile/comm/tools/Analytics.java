/*
 * Holds static forwarders to LogUtils. trackEvent logs at info level with an "event: " prefix, so
 * trackEvent(tag, "pay") logs "event: pay".
 */
package com.zendavex.mobile.comm.tools;

/**
 * 运行日志与事件记录，交给{@link LogUtils}。
 */
public final class Analytics {

    private Analytics() {
    }

    public static void log(Object tag, String message) { LogUtils.log(tag, message); }

    public static void debug(Object tag, String message) { LogUtils.debug(tag, message); }

    public static void error(Object tag, String message) { LogUtils.error(tag, message); }

    public static void trackEvent(Object tag, String event) { LogUtils.info(tag, "event: " + event); }
}
