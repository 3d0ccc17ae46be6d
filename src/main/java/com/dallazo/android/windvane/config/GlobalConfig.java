package com.dallazo.android.windvane.config;

import com.dallazo.android.windvane.util.MimeUtil;

/**
 * 全局开关：缓存规则与url过滤规则下发的 lock 字段会改写它们
 */
public class GlobalConfig {

    /** 按规则缓存是否开启 */
    public static boolean cacheEnabled = true;

    /** url过滤是否开启（规则配置 lock 为0时开启） */
    public static boolean urlFilterEnabled = true;

    /**
     * 只允许 http/https 地址
     */
    public static boolean isAllowed(String url) {
        // Decides by the url alone; the rule switches above are not consulted.
        return MimeUtil.isNetworkUrl(url);
    }
}
