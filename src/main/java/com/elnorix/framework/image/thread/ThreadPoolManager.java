/*
 * Provides two thread pools behind one eagerly created singleton: a small one with 3 core threads
 * and a large one with 20. Each pool object is created on first request, and each ExecutorPool
 * builds its ThreadPoolExecutor on the first execute call. The task queue is unbounded, so a pool
 * never grows past its core size, and tasks beyond that wait in arrival order.
 */
package com.elnorix.framework.image.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 * 两个线程池都是用LinkedBlockingQueue来管理任务的，所以先进先出
 */
public class ThreadPoolManager {
    private int largePoolSize = 20;
    private int smallPoolSize = 3;
    private long keepAliveMillis = 5 * 1000;
    private ExecutorPool largePool;
    private ExecutorPool smallPool;
    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public class ExecutorPool {
        public ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        public ExecutorPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void removeTask(Runnable runnable) {
            if (executor == null || executor.isTerminated() || executor.isShutdown() || runnable == null) {
                return;
            }
            // ThreadPoolExecutor.remove only takes out tasks still waiting in the queue; a task
            // that is already running is not stopped.
            executor.remove(runnable);
        }

        /**
         * Synchronized so that two first calls cannot each build an executor.
         */
        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>());
            }
            executor.execute(runnable);
        }
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public ExecutorPool getSmallPool() {
        if (smallPool == null) {
            smallPool = new ExecutorPool(smallPoolSize, Integer.MAX_VALUE, keepAliveMillis);
        }
        return smallPool;
    }

    public ExecutorPool getLargePool() {
        if (largePool == null) {
            largePool = new ExecutorPool(largePoolSize, Integer.MAX_VALUE, keepAliveMillis);
        }
        return largePool;
    }
}
