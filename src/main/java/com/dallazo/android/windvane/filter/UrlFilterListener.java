package com.dallazo.android.windvane.filter;

import com.dallazo.android.windvane.filter.rules.RuleEntry;

/**
 * WebView Url过滤处理接口定义
 */
public interface UrlFilterListener {

    /**
     * url拦截回调接口
     */
    void onUrlIntercept(RuleEntry entry, int resultOfHandle);

}
