/*
 * Answers getVersion with the OS name, the Android release and a fixed SDK version string.
 */
package com.dallazo.android.windvane.jsbridge.plugin;

import android.os.Build;

import com.dallazo.android.windvane.jsbridge.JsBridgePlugin;
import com.dallazo.android.windvane.jsbridge.JsCallback;

/**
 * 所有网页都有的基础插件："NativeJsPlugin.getVersion" 回答系统与SDK版本
 */
public class NativeJsPlugin extends JsBridgePlugin {

    @Override
    public boolean execute(String method, String data, JsCallback jsCallBack) {
        if ("getVersion".equals(method)) {
            // For release 13 the page gets
            // {"os":"android","osVersion":"13","version":"0.0.1-SNAPSHOT"}; every other method
            // returns false.
            jsCallBack.success("{\"os\":\"android\",\"osVersion\":\"" + Build.VERSION.RELEASE
                    + "\",\"version\":\"0.0.1-SNAPSHOT\"}");
            return true;
        }
        return false;
    }
}
