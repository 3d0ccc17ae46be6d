/*
 * Turns remote debugging of WebView contents on or off for the whole process to match
 * DebugStats.enabled. This only happens on API 19 and up, where the setting exists.
 */
package com.dallazo.android.windvane.webview;

import android.os.Build;
import android.webkit.WebView;

import com.dallazo.android.windvane.debug.DebugStats;

/**
 * 进程级的 WebView 设置：调试模式下允许调试网页内容
 */
class WebViewHelper {

    static void prepare() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(DebugStats.enabled);
        }
    }
}
