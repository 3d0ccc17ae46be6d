/*
 * Shared constants for the offline package code: the text charset, the name of the manifest, the
 * path of the preinstalled archive inside assets, a download policy value and the app state codes.
 */
package com.dallazo.android.windvane.packageapp.zipapp.utils;

/**
 * 小包（离线包）的常量
 */
public class PackageAppConstants {

    public static final String CHARSET = "utf-8";
    public static final String ENCODING = "utf-8";

    /** 应用资源配置（文件清单）的名字，存为 appres.json */
    public static final String ONLINE_SOURCE = "appres";

    /** assets 中的预装包 */
    public static final String PREINSTALL_DIR = "packageapp/preinstall.zip";

    /** 下载策略：只在 wifi 下下载 */
    public static final int POLICY_WIFI_ONLY = 1;

    /** 应用状态 */
    public static final int STATE_INSTALL = 1;
    public static final int STATE_UPDATE = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_UNSUPPORTED = 4;
    /**
     * Same value as STATE_READY (3), so an installed app and a ready app compare equal.
     */
    public static final int STATUS_INSTALLED = STATE_READY;
}
