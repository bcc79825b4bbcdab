/*
 * Runs background actions on one process-wide cached pool, which reuses idle threads and creates
 * new ones when all are busy.
 */
package com.zalteren.agile.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池。
 */
public final class ThreadPoolUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static void executeAction(@NonNull Runnable action) {
        EXECUTOR.execute(action);
    }
}
