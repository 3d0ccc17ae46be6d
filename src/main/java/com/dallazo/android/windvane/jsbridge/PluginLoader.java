/*
 * Creates a new plugin instance for one web view from the class registered under a name, returning
 * null when nothing is registered under that name or creation fails.
 */
package com.dallazo.android.windvane.jsbridge;

import android.content.Context;

import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.HybridWebView;

/**
 * 给网页建一个在 WVJsBridge 注册过的插件
 */
class PluginLoader {

    static Object load(String name, Context context, HybridWebView webView) {
        Class<? extends JsBridgePlugin> cls = WVJsBridge.getInstance().getRegistered(name);
        if (cls == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; any exception from it or from init is
            // logged and gives null.
            JsBridgePlugin plugin = cls.newInstance();
            plugin.init(context, webView);
            return plugin;
        } catch (Exception e) {
            LogUtil.logError("PluginLoader", "load " + name + " fail: " + e);
            return null;
        }
    }
}
