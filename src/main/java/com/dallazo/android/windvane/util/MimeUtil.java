/*
 * Classifies URLs by the file extension of their path, using a fixed table of web and image types,
 * and reads or rewrites query parameters through Android's Uri. getMimeType looks only at the
 * parsed path. guessMimeType looks at the whole URL minus its fragment, so combo URLs whose
 * extension sits in the query still get a type. The isHtml, isImage and isScript checks build on
 * getMimeType.
 */
package com.dallazo.android.windvane.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按地址的扩展名判断资源类型，以及地址参数的读写
 */
public class MimeUtil {

    /**
     * Maps a lowercase extension to its MIME type. It is filled once in the static block and only
     * read afterwards.
     */
    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put("html", "text/html");
        TYPES.put("htm", "text/html");
        TYPES.put("js", "application/javascript");
        TYPES.put("css", "text/css");
        TYPES.put("json", "application/json");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("ico", "image/x-icon");
        TYPES.put("svg", "image/svg+xml");
    }

    public static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 可以直接加载的地址（http、https、file）
     */
    public static boolean isCommonUrl(String url) {
        return isNetworkUrl(url) || (url != null && url.startsWith("file://"));
    }

    /**
     * 由地址路径的扩展名得到 mime-type，未知时返回 null
     */
    public static String getMimeType(String url) {
        if (url == null) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        return path == null ? null : typeOf(path);
    }

    /**
     * 路径无扩展名时，按整个地址（含参数，如 ??a.js,b.js）的结尾猜测
     */
    public static String guessMimeType(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        return typeOf(hash < 0 ? url : url.substring(0, hash));
    }

    private static String typeOf(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder or host, not to the file, so /v1.2/page
        // gives null.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        // Extensions match case-insensitively, so a.PNG gives image/png; unknown extensions give
        // null.
        return TYPES.get(path.substring(dot + 1).toLowerCase(Locale.US));
    }

    public static boolean isHtml(String url) {
        return "text/html".equals(getMimeType(url));
    }

    public static boolean isImage(String url) {
        String type = getMimeType(url);
        return type != null && type.startsWith("image/");
    }

    /**
     * js 与 css
     */
    public static boolean isScript(String url) {
        String type = getMimeType(url);
        return "application/javascript".equals(type) || "text/css".equals(type);
    }

    public static String getQueryParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // getQueryParameter throws UnsupportedOperationException for opaque URIs such as
            // mailto:, and this returns null for them instead.
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * 把地址中参数 key 的值换成 value，没有该参数时追加
     */
    public static String replaceParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        // Rebuilds the query from scratch, adding parameters name by name in order of first
        // appearance, and collapses every value of key into one new entry. For example,
        // ?a=1&k=x&a=2 with key k and value y gives ?a=1&a=2&k=y.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean found = false;
        for (String name : uri.getQueryParameterNames()) {
            for (String old : uri.getQueryParameters(name)) {
                if (name.equals(key)) {
                    if (!found) {
                        builder.appendQueryParameter(name, value);
                        found = true;
                    }
                } else {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        if (!found) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
