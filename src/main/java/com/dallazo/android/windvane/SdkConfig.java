/*
 * Plain holder for the app key, app version and ttid passed to SDK init.
 */
package com.dallazo.android.windvane;

/**
 * 初始化SDK时传入的应用信息
 */
public class SdkConfig {
    public String appKey;
    public String appVersion;
    public String ttid;
}
