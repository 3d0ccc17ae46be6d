/*
 * Wraps private SharedPreferences files, one per namespace, behind static getters and setters.
 * Every call looks up the file again through GlobalConfig2.application.
 */
package com.dallazo.android.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallazo.android.windvane.config.GlobalConfig2;

/**
 * 按命名空间存取的 SharedPreferences，SDK未初始化时读到默认值、写入无效
 */
public class PrefStore {

    private static SharedPreferences prefs(String namespace) {
        // Returns null until the SDK holds an application. Each caller checks for null, which
        // gives the default-value reads and no-op writes.
        return GlobalConfig2.application == null ? null
                : GlobalConfig2.application.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    public static String getString(String namespace, String key) {
        SharedPreferences p = prefs(namespace);
        return p == null ? null : p.getString(key, null);
    }

    public static void putString(String namespace, String key, String value) {
        SharedPreferences p = prefs(namespace);
        if (p != null) {
            // apply updates memory at once and writes to disk in the background, so a following
            // get sees the new value without blocking.
            p.edit().putString(key, value).apply();
        }
    }

    public static long getLong(String namespace, String key) {
        SharedPreferences p = prefs(namespace);
        // A missing key and an absent store both read as 0.
        return p == null ? 0L : p.getLong(key, 0L);
    }

    public static void putLong(String namespace, String key, long value) {
        SharedPreferences p = prefs(namespace);
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }
}
