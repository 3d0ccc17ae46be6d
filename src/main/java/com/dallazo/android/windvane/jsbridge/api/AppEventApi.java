/*
 * Lets the page go back in its web view history or finish the hosting Activity.
 */
package com.dallazo.android.windvane.jsbridge.api;

import android.app.Activity;

import com.dallazo.android.windvane.jsbridge.JsBridgePlugin;
import com.dallazo.android.windvane.jsbridge.JsCallback;

/**
 * 页面对所在界面的操作："AppEvent.back" 后退（无可后退时关闭），"AppEvent.close" 关闭界面
 */
public class AppEventApi extends JsBridgePlugin {

    @Override
    public boolean execute(String method, String data, JsCallback jsCallBack) {
        // back falls through to finish only when there is no history, and close always finishes.
        // An unknown method or a non-Activity context returns false, so the bridge reports no
        // handler. success(null) reaches the page as {}.
        if ("back".equals(method) && webView.canGoBack()) {
            webView.goBack();
        } else if (("back".equals(method) || "close".equals(method)) && context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            return false;
        }
        jsCallBack.success(null);
        return true;
    }
}
