/*
 * Maps an http or https URL to an offline package app and to a file inside it. The first path
 * segment names the app only when the global config knows that name, and the remaining segments
 * form the file path. Also compares SDK version strings and checks whether the preinstalled
 * archive exists in assets.
 */
package com.dallazo.android.windvane.packageapp.zipapp.utils;

import android.content.Context;
import android.net.Uri;

import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.util.HeaderUtil;
import com.dallazo.android.windvane.util.MimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 地址与小包的对应：http(s)地址路径的第一段是总控配置中某个应用的名字时，属于该应用，
 * 其余的路径是应用内的文件（为空时是 index.html）
 */
public class PackageAppUrlMatcher {

    public static String getAppName(String url) {
        List<String> segments = segments(url);
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        String name = segments.get(0);
        // A first segment that the global config has no app for yields null, so an ordinary site
        // URL is not taken for a package.
        return GlobalConfigManager.getGlobalConfig().getApp(name) != null ? name : null;
    }

    public static String getResourcePath(String url) {
        if (getAppName(url) == null) {
            return null;
        }
        List<String> segments = segments(url);
        StringBuilder path = new StringBuilder();
        for (int i = 1; i < segments.size(); i++) {
            if ("..".equals(segments.get(i)) || segments.get(i).contains("/")) {
                return null;
            }
            path.append(i > 1 ? "/" : "").append(segments.get(i));
        }
        return path.length() == 0 ? "index.html" : path.toString();
    }

    private static List<String> segments(String url) {
        return MimeUtil.isNetworkUrl(url) ? Uri.parse(url).getPathSegments() : null;
    }

    /**
     * 当前SDK版本 currentVersion 不低于 minVersion
     */
    public static boolean checkVersion(String minVersion, String currentVersion) {
        // True when current is equal or newer. A null current sorts below any non-null minimum and
        // so fails the check.
        return HeaderUtil.compareVersion(currentVersion, minVersion) >= 0;
    }

    public static boolean hasPreinstalled(Context context) {
        try {
            // Opening and closing the asset only tests that it exists; a missing file throws
            // IOException and gives false.
            InputStream in = context.getAssets().open(PackageAppConstants.PREINSTALL_DIR);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
