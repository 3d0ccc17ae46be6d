/*
 * Holds one fixed key and value as a request Param. Both are set in the constructor and are not
 * checked, so either may be null.
 */
package com.dallazo.wireless.anetwork.channel.entity;

import com.dallazo.wireless.anetwork.channel.Param;

/**
 * 键值对形式的请求参数
 */
public class KeyValueParam implements Param {
    private final String key;
    private final String value;

    public KeyValueParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
