/*
 * Receives calls from page JavaScript. prompt() messages go to the JS bridge, which reports
 * whether it handled them. Console messages that carry the native-callback prefix deliver values
 * to callbacks kept in CallbackRegistry. Anything else falls through to the default
 * WebChromeClient behavior.
 */
package com.dallazo.android.windvane.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dallazo.android.windvane.jsbridge.WVJsBridge;
import com.dallazo.android.windvane.util.CallbackRegistry;

/**
 * 接收页面的JS桥调用（prompt）与 script2NativeCallback 的结果（console.log）
 */
public class HybridWebChromeClient extends WebChromeClient {

    /**
     * The prefix ends with the separator, so the callback id starts right after it.
     */
    private static final String NATIVE_CALLBACK = "wvNativeCallback" + CallbackRegistry.SEPARATOR;

    protected Context mContext;

    public HybridWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (view instanceof HybridWebView && WVJsBridge.getInstance().callMethod((HybridWebView) view, message)) {
            // Confirming ends the page's blocked prompt call with an empty string and shows no
            // dialog. Returning true tells WebView the prompt is handled.
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * "wvNativeCallback/id/值" 交给登记的回调
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        if (message != null && message.startsWith(NATIVE_CALLBACK)) {
            // Searches for the separator after the prefix, so end marks the end of the id. A
            // message with no second separator goes to the default handler.
            int end = message.indexOf(CallbackRegistry.SEPARATOR, NATIVE_CALLBACK.length());
            if (end > 0) {
                String id = message.substring(NATIVE_CALLBACK.length(), end);
                ValueCallback<String> callback = CallbackRegistry.getCallback(id);
                if (callback != null) {
                    // The callback is removed before it is called, so each callback receives at
                    // most one value even if the same id is logged again.
                    CallbackRegistry.removeCallback(id);
                    callback.onReceiveValue(message.substring(end + 1));
                }
                // A well-formed callback message is consumed even when no callback is registered
                // for its id.
                return true;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
