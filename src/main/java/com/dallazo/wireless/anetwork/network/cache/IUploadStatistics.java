/*
 * Receives a day's counters at rollover; the passed object is zeroed right after the call.
 */
package com.dallazo.wireless.anetwork.network.cache;

/**
 * 上传统计信息
 */
interface IUploadStatistics {
    public void uploadStatistics(ApiCacheStatisticsDO cacheStatistics);
}
