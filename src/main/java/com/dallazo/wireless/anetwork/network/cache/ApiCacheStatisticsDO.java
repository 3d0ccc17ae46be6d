/*
 * Mutable holder for one day's cache statistics. It holds the read request, hit and network counts
 * with total read time, plus the write count, total write time and total bytes written.
 * ApiCacheStatistics owns and updates the single instance, and toString is logged at each periodic
 * save.
 */
package com.dallazo.wireless.anetwork.network.cache;

/**
 * 
 * 接口统计DOMain
 *  
 */
class ApiCacheStatisticsDO {
    public long requestCount;
    public long hitCount;
    public long networkCount;
    public long readCacheTotalTimeCost;

    public long writeCacheCount;
    public long writeCacheTotalTimeCost;
    public long writeCacheTotalSize;

    @Override
    public String toString() {
        return "ApiCacheStatisticsDO [requestCount=" + requestCount + ", hitCount=" + hitCount + ", networkCount=" + networkCount +", readCacheTotalTimeCost=" + readCacheTotalTimeCost + ", writeCacheCount=" + writeCacheCount + ", writeCacheTotalTimeCost=" + writeCacheTotalTimeCost + ", writeCacheTotalSize=" + writeCacheTotalSize +  "]";
    }
}
