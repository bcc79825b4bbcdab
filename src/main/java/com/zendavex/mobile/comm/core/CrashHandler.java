/*
 * The single instance captures whatever default handler is installed when the class first loads.
 * It forwards each uncaught exception to that handler after logging, and the check keeps it from
 * passing the exception back to itself.
 */
package com.zendavex.mobile.comm.core;

import com.zendavex.mobile.comm.tools.LogUtils;

/**
 * 未捕获异常的处理：记录日志后交回系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.logException(ex);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
