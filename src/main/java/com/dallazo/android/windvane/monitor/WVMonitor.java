/*
 * Times page loads: b(url) stores a start time for each URL, and a(url, success) removes it and
 * reports the elapsed milliseconds. Load errors and local resource hits are reported through
 * MonitorReporter.
 */
package com.dallazo.android.windvane.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面加载性能监控：记录页面开始时间，结束或出错时上报
 */
public class WVMonitor {

    private static final int MONITOR_PAGE = 15301;
    private static final int MONITOR_RESOURCE = 15302;

    /**
     * Keyed by URL; a second start for the same URL overwrites the first, so the duration counts
     * from the latest start.
     */
    private static final Map<String, Long> startTimes = new ConcurrentHashMap<String, Long>();

    /**
     * 页面开始加载
     */
    public static void b(String url) {
        if (url != null) {
            startTimes.put(url, System.currentTimeMillis());
        }
    }

    /**
     * 页面加载结束，上报耗时
     */
    public static void a(String url, boolean success) {
        // Without a recorded start nothing is reported, for example after the error method has
        // already removed the URL.
        Long start = url == null ? null : startTimes.remove(url);
        if (start != null) {
            MonitorReporter.report(MONITOR_PAGE, url, String.valueOf(System.currentTimeMillis() - start),
                    success ? "1" : "0", null);
        }
    }

    /**
     * 页面加载出错
     */
    public static void a(String url, String description, int errorCode) {
        if (url != null) {
            startTimes.remove(url);
        }
        // Reported even when url is null or no start was recorded.
        MonitorReporter.commitFail(MONITOR_PAGE, "pageLoad", url, String.valueOf(errorCode),
                new String[] {"description", description});
    }

    /**
     * 页面 pageUrl 的资源 url 命中本地（2 缓存，3 离线包）
     */
    public static void b(String pageUrl, String url, int from) {
        MonitorReporter.report(MONITOR_RESOURCE, url, String.valueOf(from), pageUrl, null);
    }

    public static void reportResourceHit(String url, int from) {
        // The page URL is null, so the log shows it as null.
        b(null, url, from);
    }
}
