/*
 * Singleton wrapper around a ThreadPoolExecutor sized from the processor count. getInstance is
 * synchronized, so concurrent first calls create only one instance. Null tasks are logged and
 * ignored.
 */
package com.dallazo.android.windvane.thread;

import com.dallazo.android.windvane.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务FIFO队列维护者
 */
public class TaskExecutor {

    private ExecutorService executor = null;
    private static TaskExecutor instance;

    // Sets the amount of time an idle thread waits before terminating
    private static final int KEEP_ALIVE_MS = 500;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 processors the core size is 5 and the maximum is 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    private TaskExecutor() {
        if (executor == null) {
            // The queue is unbounded, so once the core threads are busy new tasks wait in it.
            // ThreadPoolExecutor only adds threads beyond the core count when the queue refuses a
            // task, and the keep-alive applies to those extra threads.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_MS,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            LogUtil.logWarn("WVThreadPool", "execute task is null.");
        } else {
            executor.execute(runnable);
        }

    }
}
