/*
 * Integer results of package install and update steps, with SUCCESS being 0.
 */
package com.dallazo.android.windvane.packageapp.zipapp.data;

/**
 * 小包更新与安装的结果码
 */
public class PackageResultCode {
    public static final int SUCCESS = 0;
    public static final int ERR_MODULE_START = 1;
    /**
     * InstallManager returns ERR_DOWNLOAD for an empty zip, ERR_UNZIP when unpacking fails and
     * ERR_FILE_SAVE when placing files fails.
     */
    public static final int ERR_DOWNLOAD = 2;
    public static final int ERR_UNZIP = 3;
    public static final int ERR_UPDATE_COMMAND = 4;
    public static final int ERROR_UPDATE_APPS = 5;
    public static final int ERROR_UPDATE_APP_RES = 6;
    public static final int ERROR_NOT_WIFI = 7;
    public static final int ERR_FILE_SAVE = 8;
}
