/*
 * Small string helpers: a null-or-empty check, and a property lookup that falls back to a default.
 */
package com.lanrorel.initmtop;

import java.util.Properties;

/**
 * 字符串工具
 */
public class StringUtils2 {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 读取属性，没有或为空时返回默认值
     */
    public static String getProperty(Properties props, String key, String defaultValue) {
        if (props == null) {
            return defaultValue;
        }
        String value = props.getProperty(key);
        // An empty value counts as missing, so it also yields defaultValue.
        return isNotEmpty(value) ? value : defaultValue;
    }
}
