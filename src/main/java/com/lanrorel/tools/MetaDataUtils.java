/*
 * Reads one string value from the application's manifest meta-data through PackageManager.
 */
package com.lanrorel.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data。
 */
public class MetaDataUtils {

    /**
     * 返回 meta-data 的字符串值，没有该项时返回 null。
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all, and getString
            // gives null for a missing key or a value that is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // Treated like a missing key, so callers only need to check for null.
            return null;
        }
    }
}
