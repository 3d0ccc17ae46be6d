/*
 * Keys under which saveStats writes, and loadStats reads, each counter and the stored day in the
 * apicache_statistics preferences. Changing a value orphans the saved entry, so loading falls back
 * to zero or today.
 */
package com.dallazo.wireless.anetwork.network.cache;

/**
 * 统计信息保存所使用keys
 */
class StatisticsStoreKeys {
    public static final String KEY_STORE_DATE                    = "STATISTICS_STORE_DATE"; 
    public static final String KEY_REQUEST_COUNT                 = "REQUEST_COUNT";
    public static final String KEY_HIT_COUNT                     = "HIT_COUNT";
    public static final String KEY_NETWORK_COUNT                 = "NETWORK_COUNT";
    public static final String KEY_READCACHE_TOTAL_TIMECOST      = "READCACHE_TOTAL_TIMECOST";
    public static final String KEY_WRITECACHE_COUNT              = "WRITECACHE_COUNT";
    public static final String KEY_WRIETCACHE_TOTAL_TIMECOST     = "WRIETCACHE_TOTAL_TIMECOST";
    public static final String KEY_WRITECACHE_TOTAL_SIZE         = "WRITECACHE_TOTAL_SIZE";
}
