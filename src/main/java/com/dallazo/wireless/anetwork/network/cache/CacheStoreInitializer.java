/*
 * Opens the shared MultiNBCache store once per process and starts ApiCacheStatistics with it. init
 * uses double-checked locking on the volatile initialized flag with a ReentrantLock. It keeps the
 * context and store name in static fields that ApiCache's constructor may also fill.
 * reinitIfNeeded reuses those fields to open the store whenever it reports not initialized,
 * without touching the flag or statistics.
 */
package com.dallazo.wireless.anetwork.network.cache;

import android.content.Context;

import com.taobao.nbcache.MultiNBCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.TBSdkLog;

public class CacheStoreInitializer {
    private static final String TAG = "mtopsdk.CacheStoreInitializer";

    public static volatile boolean initialized = false; // 缓存数据库是否初始完成

    public static Context appContext;

    public static String storeName = "";

    private static Lock lock = new ReentrantLock();

    public static void init(Context context,
                            String cacheStoreName) {
        if (!initialized) {
            lock.lock();
            try {
                if (!initialized) {

                    CacheStoreInitializer.storeName = cacheStoreName;
                    CacheStoreInitializer.appContext = context;

                    // initialized is set inside doInit only after both the store and statistics
                    // calls return without throwing, so after a failure the next init call tries
                    // again.
                    doInit(CacheStoreInitializer.appContext, CacheStoreInitializer.storeName);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 执行初始化工作
     */
    private static void doInit(Context context,
                               String cacheStoreName) {
        try {

            // Another caller may already have opened the store, so init is called only when
            // isInited reports false.
            boolean initReslt = MultiNBCache.isInited();
            if (!initReslt) {

                initReslt = MultiNBCache.init(cacheStoreName, context);

            }
            IUploadStatistics upload = new StatisticsUploader();
            ApiCacheStatistics.init2(context, upload);

            initialized = true;

            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, "[init]CacheStore init. initResult=" + initReslt);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[init] init CacheStore error.", e);
        }
    }

    public static void reinitIfNeeded() {
        try {
            // Called before each store operation and takes no lock, so concurrent callers can both
            // attempt init.
            if (!MultiNBCache.isInited()) {

                boolean initReslt = MultiNBCache.init(storeName, appContext);

                TBSdkLog.i(TAG, "[checkReInit] checkReInit initReslt=" + initReslt);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[checkReInit]  reInit error.---" + e.toString());
        }
    }
}
