/*
 * An app's file list parsed from its file-list JSON and keyed by in-app path, plus a table and
 * counter for files still to download.
 */
package com.dallazo.android.windvane.packageapp.zipapp.data;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用的文件清单（按应用内路径），以及增量更新时待下载的文件（按下载地址）
 */
public class AppResConfig {

    public static class AppResFile {
        /** 应用内路径 */
        public String path;
        /** 下载地址 */
        public String fileName;
        public String hash;
    }

    public Map<String, AppResFile> files = new HashMap<String, AppResFile>();
    /**
     * Null until assigned elsewhere; parseAppResConfig fills only files.
     */
    public Hashtable<String, AppResFile> pendingFiles;
    public AtomicInteger pendingCount;
    private AppConfig appConfig;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}
