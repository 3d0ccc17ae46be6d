/*
 * Keeps named plugin objects for one Context and HybridWebView, creating each one on its first
 * lookup through PluginLoader and caching non-null results. A fair read-write lock guards the map.
 * Lookups and lifecycle broadcasts take the read lock, while adding, loading and clearing take the
 * write lock. The broadcast methods forward pause, stop, resume, activity results and events to
 * entries that are JsBridgePlugin instances and skip any other object.
 */
package com.dallazo.android.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.dallazo.android.windvane.webview.HybridWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 插件管理类
 *
 */
public class PluginManager {
    private Context context = null;

    private HybridWebView webView = null;

    // 插件列表
    private Map<String, Object> plugins = new HashMap<String, Object>();
    
    // 插件实例由公平读写锁保护
	private ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    /**
     * Context and webView are handed to PluginLoader for every lazily loaded plugin.
     */
    public PluginManager(Context context, HybridWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 添加插件
     *
     * @param name   接口插件名字
     * @param plugin 插件实例
     */
    public void addPlugin(String name, Object plugin) {
    	lock.writeLock().lock();
    	
    	try {
    		plugins.put(name, plugin);
    	} finally {
    		lock.writeLock().unlock();
    	}
    }

    /**
     * 获取接口插件
     * @param name 接口插件名字
     * @return 接口插件实例
     */
    public Object getPlugin(String name) {
    	Object po = null;
    	
    	lock.readLock().lock();
    	
    	try {
    		po = plugins.get(name);
    	} finally {
    		lock.readLock().unlock();
    	}
    	
    	// 未命中时在写锁下加载插件
    	if (po == null) {
    		// A read lock cannot be upgraded, so it is released first and the map is checked again
    		// under the write lock in case another thread loaded the plugin meanwhile. Loading
    		// holds the write lock, which blocks other lookups until it ends.
    		lock.writeLock().lock();
    		
    		try {
    			po = plugins.get(name);
    			if (po == null) {
    				Object loaded = PluginLoader.load(name, this.context, this.webView);
    				// A null load is not cached, so a later lookup tries loading again.
    				if (loaded != null) {
    					plugins.put(name, loaded);
    					po = loaded;
    				}
    			}
    		} finally {
    			lock.writeLock().unlock();
    		}
    	}
    	
        return po;
    }

    /**
     * 销毁插件管理类，调用{@link JsBridgePlugin#onPause()}
     */
    public void destroy() {
    	lock.readLock().lock();
    	
    	try {
    		// Plugin callbacks run while the read lock is held; a callback that adds or loads a
    		// plugin on the same thread would block forever waiting for the write lock.
    		for (Object o : plugins.values()) {
    			if (o instanceof JsBridgePlugin) {
    				((JsBridgePlugin)o).onPause();
    			}
    		}
    	} finally {
    		lock.readLock().unlock();
    	}
    	
    	// Clearing needs the write lock, which is taken only after the read lock is released.
    	lock.writeLock().lock();
    	
    	try {
    		plugins.clear();
    	} finally {
    		lock.writeLock().unlock();
    	}
    }

    /**
     * 暂停插件管理类，调用{@link JsBridgePlugin#onStop()}
     */
    public void stopAll() {
    	lock.readLock().lock();
    	
    	try {
    		for (Object o : plugins.values()) {
    			if (o instanceof JsBridgePlugin) {
    				((JsBridgePlugin)o).onStop();
    			}
    		}
    	} finally {
    		lock.readLock().unlock();
    	}
    }

    /**
     * 重新开始所有插件，调用{@link JsBridgePlugin#onResume()} 
     */
    public void resumeAll() {
    	lock.readLock().lock();
    	
    	try {
    		for (Object o : plugins.values()) {
    			if (o instanceof JsBridgePlugin) {
    				((JsBridgePlugin)o).onResume();
    			}
    		}
    	} finally {
    		lock.readLock().unlock();
    	}
    }

    /**
     * Activity回调分发
     * 
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    	lock.readLock().lock();
    	
    	try {
    		for (Object o : plugins.values()) {
    			if (o instanceof JsBridgePlugin) {
    				((JsBridgePlugin)o).onActivityResult(requestCode, resultCode, data);
    			}
    		}
    	} finally {
    		lock.readLock().unlock();
    	}
    }
    
    public void dispatchEvent(int eventCode1, int eventCode2, int eventCode3, int eventCode4) {
    	lock.readLock().lock();
    	
    	try {
    		for (Object o : plugins.values()) {
    			if (o instanceof JsBridgePlugin) {
    				((JsBridgePlugin)o).onEvent(eventCode1, eventCode2, eventCode3, eventCode4);
    			}
    		}
    	} finally {
    		lock.readLock().unlock();
    	}
    }
}
