/*
 * Holds a process-wide map from string keys to WebView string callbacks, shared by every caller of
 * the static register, get, remove and clear methods.
 */
package com.dallazo.android.windvane.util;

import android.webkit.ValueCallback;

import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {
	/**
	 * ConcurrentHashMap rejects null keys and values with NullPointerException, and registering a
	 * key that already exists replaces the earlier callback.
	 */
	private static ConcurrentHashMap<String, ValueCallback<String>> callbacks = new ConcurrentHashMap<String, ValueCallback<String>>();
    
	public static void registerCallback(String key, ValueCallback<String> callback) {
		callbacks.put(key, callback);
	}
	
	public static ValueCallback<String> getCallback(String key) {
		return callbacks.get(key);
	}
	
	public static void removeCallback(String key) {
		callbacks.remove(key);
	}
	
	public static void clearCallbacks() {
		callbacks.clear();
	}
	
	public static final String SEPARATOR = "/";
}
