/*
 * Collects logging entry points under many alias names, each forwarding to one of five level
 * methods (logInfo, logDebug, logVerbose, logWarning, logError) whose bodies are empty, so calls
 * produce no output. A private log(Object, int, String) holds routing that maps a level to
 * android.util.Log, builds a tag prefixed with TAG and can echo to standard output. That routing
 * is gated by the muted and printToConsole flags. callerLine formats a caller's line number taken
 * from the stack.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.util.Log;

/**
 * log tool
 * <p/>
 * 显示Log的工具类，提供统一的接口用于Log打印，可自动获取调用行号。
 */
public final class LogUtils {
    /**
     * When true, the private log returns before building a tag; defaults to false.
     */
    private static boolean muted;
    /**
     * When true, each message is also echoed to System.out as "tag | message" after the Logcat
     * call.
     */
    private static boolean printToConsole;
    private static final String TAG = "JY";

    // 日志输出已关闭，不做任何处理
    public static void init(Context context) {
    }

    /**
     * 获取调用者行号
     */
    private static String callerLine() {
        StringBuffer resultSb = new StringBuffer();// 将信息放入SB中

        try {
            // 线程栈中第 4 层为调用者
            int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            resultSb.append("(");
            resultSb.append(lineNumber);
            // Produces text like "(42)> " for placing before a message.
            resultSb.append(")> ");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        return resultSb.toString();
    }

    // 定义Log标签的级别
    private class LogLevel {
        public static final int INFO = 1;
        public static final int DEBUG = 2;
        public static final int WARN = 3;
        public static final int ERROR = 4;
        public static final int VERBOSE = 5;
    }

    /**
     * Log
     */
    private static void log(Object tagClzz, int level, String message) {
        // 当muted=true时，不打印任何log到LogCat和控制台
        if (muted)
            return;
        // 创建TAG标签
        String tag = tagClzz instanceof String ? TAG + "(" + tagClzz + ")"
                : TAG + "(" + tagClzz.getClass().getSimpleName() + ")";
        // The tag is TAG plus the String itself or, for any other object, its simple class name,
        // e.g. "JY(MainActivity)". A null tagClzz is not a String, so getClass throws. VERBOSE is
        // sent through Log.i and unknown levels through Log.d.
        switch (level) {
            case LogLevel.INFO:
                Log.i(tag, message);
                break;
            case LogLevel.DEBUG:
                Log.d(tag, message);
                break;
            case LogLevel.WARN:
                Log.w(tag, message);
                break;
            case LogLevel.ERROR:
                Log.e(tag, message);
                break;
            case LogLevel.VERBOSE:
                Log.i(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }

        if (printToConsole)
            System.out.println(tag + " | " + message);
    }

    /**
     * Private so the class is only used through its static methods.
     */
    private LogUtils() {
    }

    // 日志输出已关闭，不做任何处理
    public static void logDebug(Object tag, String message) {
    }

    // 日志输出已关闭，不做任何处理
    public static void logVerbose(Object tag, String message) {
    }

    // 日志输出已关闭，不做任何处理
    public static void logWarning(Object tag, String message) {
    }

    // 日志输出已关闭，不做任何处理
    public static void logInfo(Object tag, String message) {
    }

    // 日志输出已关闭，不做任何处理
    public static void logError(Object tag, String message) {
    }

    public static void log(Object tag, String message) { logInfo(tag, message); }

    public static void logTag(Object tag, String message) { logInfo(tag, message); }

    public static void info(Object tag, String message) { logInfo(tag, message); }

    public static void debug(Object tag, String message) { logDebug(tag, message); }

    public static void d(Object tag, String message) { logDebug(tag, message); }

    public static void verbose(Object tag, String message) { logVerbose(tag, message); }

    public static void warn(Object tag, String message) { logWarning(tag, message); }

    public static void error(Object tag, String message) { logError(tag, message); }

    public static void e(Object tag, String message) { logError(tag, message); }

    public static void logPair(Object tag, String message) { logDebug(tag, message); }

    public static void i(Object tag, String message) { logInfo(tag, message); }

    public static void print(Object tag, String message) { logInfo(tag, message); }

    public static void logClass(Object tag, String message) { logDebug(tag, message); }

    public static void logFrom(Object tag, String message) { logDebug(tag, message); }

    public static void logWithContext(Object tag, String message) { logDebug(tag, message); }

    public static void logTagged(Object tag, String message) { logDebug(tag, message); }

    public static void logWithTag(Object tag, String message) { logDebug(tag, message); }

    public static void trace(Object tag, String message) { logVerbose(tag, message); }

    public static void track(Object tag, String message) { logInfo(tag, message); }

    /**
     * String.valueOf turns a null throwable into "null"; the tag passed is the bare TAG string,
     * not a class name.
     */
    public static void logException(Throwable ex) { logError(TAG, String.valueOf(ex)); }
}
