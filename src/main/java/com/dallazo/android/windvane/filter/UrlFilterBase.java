/*
 * Abstract URL filter with an on/off switch, on by default, which UrlFilter checks in doFilter.
 */
package com.dallazo.android.windvane.filter;

/**
 * WebView Url过滤基类定义
 */
public abstract class UrlFilterBase {
    protected boolean enabled = true;

    /**
     * 执行url的过滤
     */
    public abstract boolean doFilter(String url);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
