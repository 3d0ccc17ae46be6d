/*
 * Parses HTTP header values and compares dotted version strings. It handles dates in the GMT form,
 * Cache-Control max-age, and the media type and charset parts of Content-Type. Parsing failures
 * fall back to 0 or null instead of throwing. Also exposes two switches: a cache-lifetime rule
 * keyed on an empty etag, and the item switch read from ConfigManager.
 */
package com.dallazo.android.windvane.util;

import android.text.TextUtils;

import com.dallazo.android.windvane.config.ConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP头的解析与版本号比较
 */
public class HeaderUtil {

    /**
     * Builds a new formatter on each call because SimpleDateFormat keeps mutable state and is not
     * thread-safe. Locale.US keeps day and month names in English whatever the device locale is.
     */
    private static SimpleDateFormat httpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static String formatHttpDate(long time) {
        return httpDateFormat().format(new Date(time));
    }

    /**
     * 解析失败返回 0
     */
    public static long parseHttpDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }
        try {
            return httpDateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Cache-Control 的 max-age，单位毫秒，没有时返回 0
     */
    public static long parseMaxAge(String cacheControl) {
        if (cacheControl != null) {
            for (String part : cacheControl.split(",")) {
                part = part.trim();
                if (part.startsWith("max-age=")) {
                    try {
                        // The header value is in seconds and is turned into milliseconds, so
                        // max-age=60 gives 60000. Only the first max-age part counts; a
                        // non-numeric value returns 0 instead of looking further.
                        return Long.parseLong(part.substring(8).trim()) * 1000L;
                    } catch (NumberFormatException e) {
                        return 0L;
                    }
                }
            }
        }
        return 0L;
    }

    public static String parseMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        int semi = contentType.indexOf(';');
        // Keeps the text before any parameters, lowercased, so "Text/HTML; charset=UTF-8" gives
        // text/html.
        return (semi < 0 ? contentType : contentType.substring(0, semi)).trim().toLowerCase(Locale.US);
    }

    public static String parseCharset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.US).startsWith("charset=")) {
                    // The prefix is matched case-insensitively, but the value keeps its case, so
                    // "text/html; Charset=GBK" gives GBK.
                    return part.substring(8).trim();
                }
            }
        }
        return null;
    }

    public static boolean isImageMimeType(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * 没有 etag 的缓存无法校验，只能保留有限的时间
     */
    public static boolean hasLimitedMaxAge(String etag) {
        return TextUtils.isEmpty(etag);
    }

    /**
     * item级别开关跟随总控开关
     */
    public static boolean isItemSwitchEnabled() {
        return ConfigManager.getInstance().enabled;
    }

    /**
     * 按 "." 分段比较版本号，数字段按数值比较；a 小于 b 时返回负数
     */
    public static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            // A null version sorts below any non-null one; two nulls are equal.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] as = a.trim().split("\\.");
        String[] bs = b.trim().split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            // Missing segments count as 0, so 1.2 equals 1.2.0.
            String x = i < as.length ? as[i] : "0";
            String y = i < bs.length ? bs[i] : "0";
            int c;
            // Numeric segments compare by value, so 1.10 is newer than 1.9. If either segment has
            // a non-digit, plain string order is used, e.g. "2b" against "2". The length checks
            // are needed because isDigitsOnly is true for an empty segment (as in 1..2), which
            // Long.valueOf would reject.
            if (TextUtils.isDigitsOnly(x) && TextUtils.isDigitsOnly(y) && x.length() > 0 && y.length() > 0) {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
