/*
 * Parses prompt messages from the injected script into object, token, method and JSON parameters,
 * then finds that object on the web view. It runs either a JsBridgePlugin's execute or a matching
 * annotated method, replying through a JsCallback bound to the token. Plugin classes are kept by
 * simple name for PluginLoader, and runOnMain lets callbacks reach the web view from any thread.
 */
package com.dallazo.android.windvane.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.HybridWebView;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JS桥：页面以 prompt("hybrid://对象:token/方法?参数") 调用，参数为 encodeURIComponent 后的JSON。
 * 对象在网页的插件中查找（JsBridgePlugin 执行 execute，其他对象执行带 WindVaneInterface 注解的同名方法），
 * 结果经 JsCallback 回到页面。
 */
public class WVJsBridge {

    public static final String SCHEME = "hybrid://";

    private static final String TAG = "WVJsBridge";
    private static final Pattern CALL = Pattern.compile("hybrid://([^:/?]+):([^/?]+)/([^?]+)(?:\\?(.*))?", Pattern.DOTALL);

    private static WVJsBridge instance;

    /** 所有网页共用的插件（按类的简单名），由 PluginLoader 给每个网页各建一个 */
    private final Map<String, Class<? extends JsBridgePlugin>> plugins =
            new ConcurrentHashMap<String, Class<? extends JsBridgePlugin>>();

    private Handler mainHandler;

    public static synchronized WVJsBridge getInstance() {
        if (instance == null) {
            instance = new WVJsBridge();
        }
        return instance;
    }

    public synchronized void init() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void register(JsBridgePlugin plugin) {
        // Only the class is kept, keyed by simple name, so a later class with the same simple name
        // replaces the earlier one. PluginLoader builds new instances from it.
        plugins.put(plugin.getClass().getSimpleName(), plugin.getClass());
    }

    Class<? extends JsBridgePlugin> getRegistered(String name) {
        return plugins.get(name);
    }

    /**
     * 在主线程上执行（已在主线程时立即执行）
     */
    void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // Creates the handler on demand, so posting works even if init was never called.
            init();
            mainHandler.post(task);
        }
    }

    /**
     * @return message 是否是JS桥调用
     */
    public boolean callMethod(HybridWebView webView, String message) {
        Matcher m = message == null ? null : CALL.matcher(message);
        if (m == null || !m.matches()) {
            return false;
        }
        String objectName = m.group(1);
        String method = m.group(3);
        // Missing parameters become "{}"; parameters that are present are URL-decoded, so %7B%7D
        // becomes {}.
        String params = m.group(4) == null ? "{}" : Uri.decode(m.group(4));
        JsCallback callback = new JsCallback(webView, m.group(2));
        if (LogUtil.getDebug()) {
            LogUtil.logDebug(TAG, "call " + objectName + "." + method + " " + params);
        }

        Object plugin = webView.getJsObject(objectName);
        boolean handled = false;
        if (plugin instanceof JsBridgePlugin) {
            handled = ((JsBridgePlugin) plugin).execute(method, params, callback);
        } else if (plugin != null) {
            try {
                // getMethod finds only public methods taking (String, JsCallback); a missing
                // method, an absent annotation or a thrown exception leaves handled false.
                Method target = plugin.getClass().getMethod(method, String.class, JsCallback.class);
                if (target.isAnnotationPresent(WindVaneInterface.class)) {
                    target.invoke(plugin, params, callback);
                    handled = true;
                }
            } catch (Exception e) {
                LogUtil.logWarn(TAG, "call " + objectName + "." + method + " fail: " + e);
            }
        }
        if (!handled) {
            callback.error("{\"ret\":\"HY_NO_HANDLER\"}");
        }
        // True once the message matched, even when no handler ran, because the HY_NO_HANDLER error
        // has already answered the page.
        return true;
    }
}
