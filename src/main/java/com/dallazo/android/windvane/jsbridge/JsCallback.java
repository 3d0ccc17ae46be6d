/*
 * Sends a bridge call's result, or a native event, to the page by building a WindVane script and
 * running it on the main thread; the token ties a result to the callbacks the injected script
 * stored for that call.
 */
package com.dallazo.android.windvane.jsbridge;

import com.dallazo.android.windvane.webview.HybridWebView;

import org.json.JSONObject;

/**
 * 把JS桥调用的结果或原生事件送回页面（在主线程上执行脚本）
 */
public class JsCallback {

    private final HybridWebView webView;
    /**
     * Null when built with the one-argument constructor; fireEvent does not use it.
     */
    private final String token;

    public JsCallback(HybridWebView webView) {
        this(webView, null);
    }

    public JsCallback(HybridWebView webView, String token) {
        this.webView = webView;
        this.token = token;
    }

    /**
     * @param result JSON
     */
    public void success(String result) {
        // result goes in unquoted as a JS expression, so token 3 and {"a":1} give
        // window.WindVane.onSuccess("3",{"a":1}). The leading window.WindVane check skips pages
        // that have no bridge.
        run("window.WindVane&&window.WindVane.onSuccess(" + JSONObject.quote(token) + "," + orEmpty(result) + ")");
    }

    public void error(String result) {
        run("window.WindVane&&window.WindVane.onFailure(" + JSONObject.quote(token) + "," + orEmpty(result) + ")");
    }

    /**
     * 向页面派发事件 event，data 为JS对象
     */
    public void fireEvent(String event, String data) {
        run("window.WindVane&&window.WindVane.fireEvent(" + JSONObject.quote(event) + "," + orEmpty(data) + ")");
    }

    private static String orEmpty(String json) {
        return json == null || json.length() == 0 ? "{}" : json;
    }

    private void run(final String script) {
        WVJsBridge.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // The task can run after it was posted, so a web view that is no longer alive is
                // skipped.
                if (webView.isAlive()) {
                    webView.evaluateJavascript(script);
                }
            }
        });
    }
}
