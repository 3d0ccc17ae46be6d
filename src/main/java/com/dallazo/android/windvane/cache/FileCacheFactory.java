/*
 * Lazily created singleton that picks a root directory and builds a FileCache in a named
 * subdirectory of it. Each call creates a new FileCache that reads the index from disk again.
 */
package com.dallazo.android.windvane.cache;

import android.content.Context;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.util.StorageUtils;

import java.io.File;

/**
 * 创建磁盘缓存目录
 */
public class FileCacheFactory {

    private static FileCacheFactory instance;

    public static synchronized FileCacheFactory getInstance() {
        if (instance == null) {
            instance = new FileCacheFactory();
        }
        return instance;
    }

    /**
     * @param rootDir 缓存根目录，为 null 时用应用的缓存目录
     * @param name 子目录名
     * @param maxFiles 文件数上限
     * @param sdcard 外存储器可用时放在外存储器的缓存目录
     */
    public FileCache createFileCache(String rootDir, String name, int maxFiles, boolean sdcard) {
        // An explicit rootDir wins. Otherwise the external cache dir is used when sdcard is set,
        // storage is mounted and getExternalCacheDir returns non-null, else the internal cache
        // dir; GlobalConfig2.application must be set for this branch.
        File root;
        if (rootDir != null) {
            root = new File(rootDir);
        } else {
            Context context = GlobalConfig2.application;
            File external = sdcard && StorageUtils.isExternalStorageMounted() ? context.getExternalCacheDir() : null;
            root = external != null ? external : context.getCacheDir();
        }
        return new FileCache(new File(root, name), maxFiles);
    }
}
