/*
 * Holds app-wide static state that other code reads directly. onCreate records the application
 * context and loads the push server address from an asset properties file. The static fields also
 * hold request callbacks keyed by request uid, and the order id and page choice used while a
 * payment is under way.
 */
package com.lanrorel;

import android.app.Application;
import android.content.Context;

import com.lanrorel.initmtop.AndroidUtils;
import com.lanrorel.initmtop.MtopInfoCallback;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class MyApplication extends Application {

    /** 聊天账号所属应用 */
    public static final String APP_KEY = "lanrorel";
    /** 推送服务地址，来自 properties/config.properties 的 push.server */
    public static String SEVER_ADDRESS;
    /**
     * Set in onCreate and null until then.
     */
    public static Context context;
    /** "1" 时请求走 HTTP，否则 HTTPS */
    public static String devOrOnline = "1";
    /** 请求的回调，按请求的 uid 取回 */
    public static Map<String, MtopInfoCallback> mtopCallbackMap = new ConcurrentHashMap<>();
    /** 正在支付的订单 id */
    public static String offerPayId = "";
    /** 支付结果回来时按它决定去哪个页面 */
    public static String whichPay = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept rather than an Activity, so the field outlives any
        // single screen.
        context = getApplicationContext();
        Properties config = AndroidUtils.loadAssetProperties("properties/config.properties");
        // If the load gives null, SEVER_ADDRESS stays null; a file without a push.server key also
        // leaves it null.
        if (config != null) {
            SEVER_ADDRESS = config.getProperty("push.server");
        }
    }
}
