/*
 * Names the two server APIs and builds two plain addresses, all based on the API server from
 * GlobalConfig2. Paths and query values are added through Uri.Builder, which encodes them.
 */
package com.dallazo.android.windvane.connect.api;

import android.net.Uri;

import com.dallazo.android.windvane.app.AppInfo;
import com.dallazo.android.windvane.config.GlobalConfig2;

/**
 * SDK向服务器取的配置：缓存规则、url过滤规则（接口），组件规则、应用更新（地址）
 */
public class CacheRuleApi {

    public static final String API_CACHE_RULE = "mtop.windvane.cacheRule.get";
    public static final String API_URL_RULE = "mtop.windvane.urlRule.get";

    /**
     * 缓存规则
     */
    public static ApiRequest buildRequest() {
        return new ApiRequest(API_CACHE_RULE, "1.0");
    }

    /**
     * url过滤规则
     */
    public static ApiRequest create() {
        return new ApiRequest(API_URL_RULE, "1.0");
    }

    /**
     * 组件 moduleName 的规则地址
     */
    public static String buildUrl(String moduleName) {
        // Example: server S and module "a" give "S/wvmodule/a.json".
        return server().appendPath("wvmodule").appendPath(moduleName + ".json").build().toString();
    }

    /**
     * 检查应用 app 是否有新版本的地址
     */
    public static String getUpdateCheckUrl(AppInfo app) {
        // Example: "S/wvapp/update?host=h&version=v" for host h and version v.
        return server().appendPath("wvapp").appendPath("update")
                .appendQueryParameter("host", app.getHost())
                .appendQueryParameter("version", app.getVersion()).build().toString();
    }

    static Uri.Builder server() {
        String server = GlobalConfig2.getInstance().getApiServer();
        // A missing server yields an empty base, so only the appended path and query remain.
        return Uri.parse(server == null ? "" : server).buildUpon();
    }
}
