/*
 * Runtime environments, each with a fixed integer key from 0 to 2.
 */
package com.dallazo.android.windvane.config;

/**
 * 运行环境
 */
public enum EnvEnum {
    ONLINE(0), PRE(1), DAILY(2);

    private final int key;

    EnvEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
