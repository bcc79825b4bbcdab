/*
 * Sends background tasks to the large shared pool and posts other work through a Handler.
 */
package com.elnorix.framework.image.thread;

import android.os.Handler;

public class ThreadUtils {

    /**
     * new Handler() binds to the Looper of the thread that first loads this class.
     */
    private static Handler mainHandler = new Handler();

    public static void removeTask(Runnable runnable) {
        ThreadPoolManager.getInstance().getLargePool().removeTask(runnable);
    }

    public static void executeTask(Runnable runnable) {
        ThreadPoolManager.getInstance().getLargePool().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
