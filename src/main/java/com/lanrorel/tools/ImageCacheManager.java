/*
 * Measures and clears the app's internal and external cache directories. getCacheSize sums both
 * trees and formats the total; clearAllCache empties both while keeping the directories
 * themselves.
 */
package com.lanrorel.tools;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清除：应用的内部缓存目录和外部缓存目录（图片缓存在其中）
 */
public class ImageCacheManager {

    /**
     * One shared instance, created when the class loads.
     */
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存总大小，格式如 "0B"、"12.5KB"、"3.21MB"
     */
    public String getCacheSize(Context context) {
        // The external cache directory can be null, which folderSize counts as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Recursive: files give their length, directories the sum of their children; a null listing
     * counts as 0.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes contents only, so the cache directories remain for later use.
     */
    private void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because a directory can only be deleted when it is
                // empty.
                deleteChildren(child);
                child.delete();
            }
        }
    }

    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Anything under 1024 bytes was already returned as bytes; 1536 bytes becomes 1.5 here.
        double value = size / 1024d;
        int unit = 0;
        // Divides until the value is below 1024 or the unit is TB; 1048576 bytes becomes 1024 KB,
        // then 1 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds to two places, then drops trailing zeros: 1.50 gives "1.5KB", and toPlainString
        // keeps 10.00 as "10" rather than 1E+1.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
