/*
 * Keeps one process-wide registry of HybridWebViewListener objects behind a lazily created
 * singleton, and lets callers add, remove and read them. The list is a static field, so it is
 * shared by every caller no matter which instance handed it out.
 */
package com.dallazo.android.windvane.webview.manager;

import com.dallazo.android.windvane.util.SimplePriorityList;
import com.dallazo.android.windvane.webview.listener.HybridWebViewListener;

import java.util.List;

public class ListenerManager {

	/**
	 * 已注册的扩展HybridWebViewClient列表.
	 */
	private static List<HybridWebViewListener> listeners = new SimplePriorityList<HybridWebViewListener>(5);

	/**
	 * 单实例.
	 */
	private static ListenerManager instance = null;

	/**
	 * 私有构造方法,单实例.
	 */
	private ListenerManager() {

	}

	/**
	 * 获取单实例.
	 */
	public static ListenerManager getInstance() {
		// The null check runs once outside the lock and again inside it, so calls made after
		// creation skip the lock.
		if (instance == null) {
			synchronized ("") {
				if (instance == null) {
					instance = new ListenerManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 注册扩展HybridWebViewClient
	 * 
	 * @param listener
	 *            扩展HybridWebViewClient
	 * @return 是否注册成功
	 */
	public boolean addListener(HybridWebViewListener listener) {
		return listeners.add(listener);
	}

	/**
	 * 移除扩展HybridWebViewClient
	 * 
	 * @param listener
	 *            扩展HybridWebViewClient
	 * @return 是否移除成功
	 */
	public boolean removeListener(HybridWebViewListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Returns the live list itself, so changes made through it affect the registry.
	 */
	public List<HybridWebViewListener> getListeners() {
		return listeners;
	}
	
}
