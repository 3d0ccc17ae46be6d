/*
 * Creates the CookieSyncManager instance at start-up; any Throwable it raises is logged and
 * swallowed, so start-up carries on without it.
 */
package com.dallazo.wireless.anetwork.channel.module;

import android.content.Context;
import android.webkit.CookieSyncManager;

import mtopsdk.common.util.TBSdkLog;

/**
 * 网络库依赖的系统模块初始化：响应里的Cookie经CookieSyncManager写入WebView的Cookie库
 */
public class ModuleInit {
    private static final String TAG = "ANet.ModuleInit";

    public static void init(Context context) {
        try {
            CookieSyncManager.createInstance(context);
        } catch (Throwable e) {
            TBSdkLog.w(TAG, "[init] CookieSyncManager", e);
        }
    }
}
