package com.lanrorel.tools;

import android.os.Environment;

/**
 * 接口版本等全局配置
 */
public class AppConfig {
    /** 大部分接口的版本 */
    public static final String apiVersion = "2.0";
    /** 保单相关的老接口仍用的版本 */
    public static final String fallbackVersion = "1.0";
    /** 选择城市等页面的请求码 */
    public static final int defaultPage = 1;
    /** 下载文件（如城市数据）存放的目录 */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
