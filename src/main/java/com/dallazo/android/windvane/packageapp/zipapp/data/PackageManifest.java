package com.dallazo.android.windvane.packageapp.zipapp.data;

/**
 * 应用包中的 manifest.json：{"enabled":1,"loadingMode":0}
 */
public class PackageManifest {
    /** 为1时应用可用 */
    public int enabled;
    /** 为1时加载页面显示等待 */
    public int loadingMode;
}
