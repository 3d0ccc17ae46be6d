/*
 * Static setup and settings for the SDK. initSdkWithConfig wires the application context, cookie
 * manager, global config and cache manager, in that order. The other methods change cache content,
 * environment, debug and log flags that are held in static fields of other classes.
 */
package com.dallazo.android.windvane;

import android.app.Application;
import android.content.Context;

import com.dallazo.android.windvane.cache.CacheManager;
import com.dallazo.android.windvane.config.EnvEnum;
import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.debug.DebugStats;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.webview.WVCookieManager;

public class WindVaneFacade {

    /**
     * Set only as the last step of initSdkWithConfig and never reset. If any earlier step throws
     * on the first run, it stays false.
     */
    private static boolean init = false;

    public static void initSdk(Context context, SdkConfig smp) {
        // Passes a null resource path and mode 10 straight through to CacheManager.init.
        initSdkWithConfig(context, null, 10, smp);
    }

    public static void initSdkWithConfig(Context context, String resPath, int mode, SdkConfig smp) {
        if (context == null) {
            throw new NullPointerException("init error, context is null");
        }
        // Stored before the cookie, config and cache steps, so those steps run with the
        // application already recorded.
        GlobalConfig2.application = (Application) context.getApplicationContext();
        WVCookieManager.initCookieManager(context);
        GlobalConfig2.getInstance().init(smp);
        CacheManager.getInstance().init(context, resPath, mode);
        init = true;
    }

    public static void initCacheSource(Context context, String resPath){
        // The config update with true must run before the assets under resPath are unpacked.
        CacheManager.getInstance().updateConfig(true);
        CacheManager.getInstance().unpackAssets(context, resPath);
    }

    public static void clearCache(Context context){
        CacheManager.getInstance().clearCache(context);
    }
    
    public static boolean isUrlAllowed(String url){
        return GlobalConfig.isAllowed(url);
    }

    /**
     * @deprecated
     * 
     * 设置环境变量。
     * 
     * @param env
     */
    @Deprecated
    public static void setEnvironmentByKey(int env) {
        // Only the DAILY and PRE keys are matched; any other value selects ONLINE.
        if (env == EnvEnum.DAILY.getKey()) {
            GlobalConfig2.environment = EnvEnum.DAILY;
        }
        else if (env == EnvEnum.PRE.getKey()){
            GlobalConfig2.environment = EnvEnum.PRE;
        }
        else {
            GlobalConfig2.environment = EnvEnum.ONLINE;
        }
    }

    /**
     * 设置环境变量
     * 
     * @param env 环境变量
     */
    public static void setEnvironment(EnvEnum env) {
        // A null environment is ignored, and the current environment is kept.
        if (env != null) {
            GlobalConfig2.environment = env;
        }
    }

    /**
     * 是否设置为调试模式
     * 
     * @param debug
     */
    public static void setDebugMode(boolean debug) {
        DebugStats.enabled = debug;
    }

    /**
     * 是否打开log功能
     * 
     * @param enabled
     */
    public static void setLogEnabled(boolean enabled) {
        LogUtil.setDebug(enabled);
    }
    
    public static boolean isInitialized(){
        return init;
    }
}
