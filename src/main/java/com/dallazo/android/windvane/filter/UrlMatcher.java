/*
 * Abstract test of whether a single URL string matches.
 */
package com.dallazo.android.windvane.filter;

/**
 * URL过滤规则匹配
 */
public abstract class UrlMatcher {

    public abstract boolean matches(String url);

}
