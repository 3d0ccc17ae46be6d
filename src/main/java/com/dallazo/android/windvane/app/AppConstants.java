package com.dallazo.android.windvane.app;

/**
 * windvane app constants.
 */
public class AppConstants {
    /**
     * app缓存目录名(文件系统)
     */
    public static final String rootDirName = "WVApp";
    
    /**
     * app缓存目录名(assets)
     */
    public static final String assetsDirName = "wvapp";

    /**
     * index文件名
     */
    public static final String indexFileName = "index.html";

    /**
     * app conf配置文件名
     */
    public static final String confFileName = "app.conf";

    /**
     * html的mime-type
     */
    public static final String mimeHtml = "text/html";
}
