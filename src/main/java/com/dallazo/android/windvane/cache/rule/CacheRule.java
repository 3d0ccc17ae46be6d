/*
 * Container for the CacheRuleItem type filled by CacheRules.
 */
package com.dallazo.android.windvane.cache.rule;

import java.util.regex.Pattern;

/**
 * 一条缓存规则
 */
public class CacheRule {

    /**
     * 地址整体匹配 pattern 的资源按规则缓存；type 为1表示是html页面
     */
    public static class CacheRuleItem {
        public Pattern pattern;
        public int type;
    }
}
