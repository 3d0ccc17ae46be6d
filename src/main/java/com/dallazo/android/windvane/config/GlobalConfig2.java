/*
 * Holds the app info given at SDK init and the API server address read from the app's assets.
 * application and environment are static and set from outside; the rest lives on a lazily created
 * singleton that init fills.
 */
package com.dallazo.android.windvane.config;

import android.app.Application;

import com.dallazo.android.windvane.SdkConfig;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK初始化时的应用信息与接口服务器地址
 */
public class GlobalConfig2 {

    /**
     * Must be set before init for the server address to be read, and before any code that builds
     * cache dirs from it.
     */
    public static Application application;

    public static EnvEnum environment = EnvEnum.ONLINE;

    private static GlobalConfig2 instance;

    private String appKey;
    private String appVersion;
    private String ttid;
    private String apiServer;

    public static synchronized GlobalConfig2 getInstance() {
        if (instance == null) {
            instance = new GlobalConfig2();
        }
        return instance;
    }

    /**
     * 接口服务器地址取自 assets/properties/config.properties 的 mtop.gateway
     */
    public void init(SdkConfig config) {
        // A null config leaves the earlier app fields unchanged.
        if (config != null) {
            appKey = config.appKey;
            appVersion = config.appVersion;
            ttid = config.ttid;
        }
        if (application != null) {
            // Any failure, such as a missing asset, is logged and leaves apiServer unchanged; a
            // file without the key sets it to null.
            try (InputStream in = application.getAssets().open("properties/config.properties")) {
                Properties properties = new Properties();
                properties.load(in);
                apiServer = properties.getProperty("mtop.gateway");
            } catch (Exception e) {
                LogUtil.logError("GlobalConfig2", "read config.properties fail: " + e);
            }
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 没有设置时为空串（它会被拼进地址）
     */
    public String getTtid() {
        return ttid == null ? "" : ttid;
    }

    public String getApiServer() {
        return apiServer;
    }
}
