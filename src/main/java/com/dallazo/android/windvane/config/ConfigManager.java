/*
 * Lazily created process-wide singleton holding three public switches that other SDK code reads
 * and writes.
 */
package com.dallazo.android.windvane.config;

/**
 * SDK的总控开关
 */
public class ConfigManager {

    private static ConfigManager instance;

    /** 总控开关：关闭时不下载url规则与小包配置 */
    public boolean enabled = true;

    /** 小包（离线包）被禁用 */
    public boolean disabled = false;

    /** 是否更新缓存规则 */
    public boolean cacheRuleUpdateEnabled = true;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
