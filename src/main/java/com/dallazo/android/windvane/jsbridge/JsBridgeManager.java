/*
 * Injects the page-side window.WindVane script, which sends calls to WVJsBridge through prompt and
 * gets their results back by token.
 */
package com.dallazo.android.windvane.jsbridge;

import android.webkit.WebView;

import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.webview.HybridWebView;

/**
 * 页面加载完成后注入JS桥的页面端 window.WindVane
 */
public class JsBridgeManager {

    /**
     * Call k of object o and method m becomes prompt(SCHEME + o:k/m?encoded JSON). t numbers the
     * calls, and c holds each call's callbacks until onSuccess or onFailure removes and runs them.
     * The early return when window.WindVane already exists keeps pending callbacks if the script
     * is injected again.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WindVane)return;var t=0,c={};"
            + "window.WindVane={call:function(o,m,p,s,f){var k=String(++t);c[k]={s:s,f:f};"
            + "prompt('" + WVJsBridge.SCHEME + "'+o+':'+k+'/'+m+'?'+encodeURIComponent(JSON.stringify(p||{})),'');},"
            + "onSuccess:function(k,r){var x=c[k];delete c[k];if(x&&x.s)x.s(r);},"
            + "onFailure:function(k,r){var x=c[k];delete c[k];if(x&&x.f)x.f(r);},"
            + "fireEvent:function(n,d){var e=document.createEvent('Events');e.initEvent(n,true,true);"
            + "e.param=d;document.dispatchEvent(e);}};})()";

    private static JsBridgeManager instance;

    public static synchronized JsBridgeManager getInstance() {
        if (instance == null) {
            instance = new JsBridgeManager();
        }
        return instance;
    }

    /**
     * 只注入 http、https、file 页面
     */
    public void injectJs(WebView view, String url) {
        // Other WebView types, and URLs that MimeUtil.isCommonUrl rejects, get no bridge.
        if (view instanceof HybridWebView && MimeUtil.isCommonUrl(url)) {
            ((HybridWebView) view).evaluateJavascript(BRIDGE_JS);
        }
    }
}
