/*
 * Supplies one lazily built, shared ThreadPoolExecutor for network work. It has 3 core threads, at
 * most 5 threads, a 60-second keep-alive and a queue bounded at 100. createThreadPool can also
 * build other executors, and every thread it makes comes from NamedThreadFactory with a set
 * priority and an "ANet:" name.
 */
package com.dallazo.wireless.anetwork.channel.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPools {

    /**
     * This is built on the first getThreadPool call. That method is synchronized, so concurrent
     * first calls still create only one pool.
     */
    private static ThreadPoolExecutor threadPool;

    private static int threadPriority = Thread.NORM_PRIORITY;

    private static int corePoolSize = 3;

    private static int maxPoolSize = 5;

    private static int keepAliveSeconds = 60;

    /**
     * With a bounded queue, ThreadPoolExecutor adds threads beyond the 3 core threads only once
     * 100 tasks are waiting. When 5 threads are busy and the queue is full, the default
     * AbortPolicy throws RejectedExecutionException.
     */
    private final static int QUEUE_CAPACITY = 100;

    /**
     * This counter is static and shared by every factory instance, so thread names stay unique
     * across all pools made here.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger();

    /**
     * 创建线程池实例
     */
    public static ThreadPoolExecutor createThreadPool(int threadPriority,
                                                      int corePoolSize, int maxPoolSize, int keepAliveSeconds,
                                                      int queueCapacity) {
        BlockingQueue<Runnable> queue;
        // A capacity of zero or less gives an unbounded queue. That queue never fills, so the pool
        // never grows past corePoolSize.
        if (queueCapacity > 0)
            queue = new LinkedBlockingQueue<Runnable>(queueCapacity);
        else
            queue = new LinkedBlockingQueue<Runnable>();

        ThreadFactory threadFactory = new NamedThreadFactory(threadPriority);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, queue,
            threadFactory);
        return executor;
    }

    public synchronized static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            threadPool = ThreadPools.createThreadPool(threadPriority,
                corePoolSize, maxPoolSize, keepAliveSeconds, QUEUE_CAPACITY);
        }
        return threadPool;
    }

    /**
     * 自定义实现ThreadFactory
     */
    static class NamedThreadFactory implements ThreadFactory {

        private int priority;

        public NamedThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // getAndIncrement makes the first thread "ANet:0", the next one "ANet:1", and so on.
            int count = threadCounter.getAndIncrement();
            Thread task = new Thread(r, "ANet:" + count);
            // 设置线程的优先级
            task.setPriority(priority);
            return task;
        }

    }
}
