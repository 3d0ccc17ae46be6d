/*
 * Turns one ApiCacheStatisticsDO into a string map of its request, hit, network and cache read and
 * write counters, times and sizes, then commits it as one tracking event for the Page_ApiCache
 * page.
 */
package com.dallazo.wireless.anetwork.network.cache;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;

/**
 * 把一天的缓存统计提交埋点
 */
class StatisticsUploader implements IUploadStatistics {

    @Override
    public void uploadStatistics(ApiCacheStatisticsDO stats) {
        // A null record is skipped and nothing is committed.
        if (stats == null) {
            return;
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("requestCount", String.valueOf(stats.requestCount));
        args.put("hitCount", String.valueOf(stats.hitCount));
        args.put("networkCount", String.valueOf(stats.networkCount));
        args.put("readCacheTotalTimeCost", String.valueOf(stats.readCacheTotalTimeCost));
        args.put("writeCacheCount", String.valueOf(stats.writeCacheCount));
        args.put("writeCacheTotalTimeCost", String.valueOf(stats.writeCacheTotalTimeCost));
        args.put("writeCacheTotalSize", String.valueOf(stats.writeCacheTotalSize));
        // Every counter is sent as its decimal string under a key that matches the field name.
        UTAdapterUtil.commit("Page_ApiCache", 65115, "", "", "", args);
    }
}
