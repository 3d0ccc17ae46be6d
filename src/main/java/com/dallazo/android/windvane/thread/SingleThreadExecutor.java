/*
 * Lazily created singleton that runs submitted tasks one at a time, in submission order, on a
 * one-thread pool. Null tasks are logged and dropped.
 */
package com.dallazo.android.windvane.thread;

import com.dallazo.android.windvane.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程执行器。
 */
public class SingleThreadExecutor {

	private static ExecutorService executor = null;
	private static SingleThreadExecutor instance = null;

	/**
	 * 线程池个数
	 */
	private static final int POOL_SIZE = 1;

	/**
	 * 获取实例对象。
	 * 
	 * @return 实例对象
	 */
	public static SingleThreadExecutor getInstance() {
		if (instance == null) {
			instance = new SingleThreadExecutor();
		}
		return instance;
	}

	/**
	 * 在单线程池中执行任务，线程池未创建时先创建。
	 * 
	 * @param runnable
	 *            执行的runnable
	 */
	public void execute(Runnable runnable) {
		if (executor == null) {
			// The pool is created on the first execute call and held statically, so every instance
			// shares it.
			executor = Executors.newFixedThreadPool(POOL_SIZE);
		}

		if (runnable == null) {
			LogUtil.logWarn("WVThreadPool", "executeSingle is null.");
		} else {
			executor.execute(runnable);
		}
	}
}
