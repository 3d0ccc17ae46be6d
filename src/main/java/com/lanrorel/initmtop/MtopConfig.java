package com.lanrorel.initmtop;

/**
 * Mtop 实例配置
 */
public class MtopConfig {
    /** 应用使用的 Mtop 实例 */
    public static final String INSTANCE_ID = "INNER";
}
