/*
 * Stores raw request bytes for offline replay in one fixed block of the shared MultiNBCache store.
 * It uses the store's no-encrypt read, write and remove calls with no serialization layer.
 * Construction opens the store through CacheStoreInitializer.init and applies the block settings.
 * Each later operation first calls reinitIfNeeded, so a store that reports itself not initialized
 * is opened again. Store errors are caught and logged, so callers get null or false instead of
 * exceptions.
 */
package com.dallazo.wireless.anetwork.network.offline;

import android.content.Context;

import com.dallazo.wireless.anetwork.network.cache.CacheStoreInitializer;
import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;

import java.io.IOException;
import java.io.ObjectInputStream;

import mtopsdk.common.util.TBSdkLog;

public class OfflineRequestCache {
    private static final String TAG = "mtopsdk.OfflineRequestCache";
    /**
     * Single block name shared by all offline requests, so removal and key listing act on this one
     * block.
     */
    private static final String BLOCK_NAME = "OfflineRequest_";

    public OfflineRequestCache(Context context, String storeName) {
        CacheStoreInitializer.init(context, storeName);
        // Block settings are applied after init, so the store is already open. A failed
        // setBlockConfig is only logged and construction still completes.
        setupBlockConfig();
    }

    private void setupBlockConfig() {
        try {
            ConfigObject config = new ConfigObject();
            config.blockSize = 5;
            config.isCompress = false;
            config.isEncrypt = false;
            config.isRemovable = true;
            boolean isSucceed = MultiNBCache.setBlockConfig(BLOCK_NAME, config);
            if (isSucceed) {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig succeed -- BlockName: " + BLOCK_NAME);
            } else {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig failed -- BlockName: " + BLOCK_NAME);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "MultiNBCache setBlockConfig failed.", e);
        }
    }

    public byte[] getRequest(String cacheKey) {
        CacheStoreInitializer.reinitIfNeeded();
        ObjectInputStream inObjectStream = null;
        try {
            // Returns the bytes exactly as putRequest stored them. A missing key and a store error
            // both end in null.
            byte[] data = MultiNBCache.readWithNoEncrypt(BLOCK_NAME, cacheKey);
            if (data != null) {
                return data;
            }

            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e(TAG, "[get] query offline request from cachestore is null; cacheKey=" + cacheKey);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] query query offline request from cachestore failed.---" + e.toString());
        } finally {
            if (inObjectStream != null) {
                try {
                    inObjectStream.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "[get] close ObjectInputStream error  --- " + e.toString());
                }
            }
        }
        return null;

    }

    public boolean putRequest(String cacheKey, byte[] data) {
        CacheStoreInitializer.reinitIfNeeded();
        boolean result = false;
        try {
            // Data is written as given, so the caller chooses its format. A thrown error is logged
            // and reported as false.
            result = MultiNBCache.writeWithNoEncrypt(BLOCK_NAME, cacheKey, data, true, -1);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[put] offline request cache failed.---" + e.toString());
        }
        return result;
    }

    public boolean removeRequest(String cacheKey) {
        CacheStoreInitializer.reinitIfNeeded();
        boolean result = false;
        try {
            // Removes a single key from the offline block. The result is logged, and a thrown
            // error yields false.
            result = MultiNBCache.removeWithNoEncrypt(BLOCK_NAME, cacheKey);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[remove] remove cacheItem cacheKey=" + cacheKey + " error.---" + e.toString());
        }
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i(TAG, "[remove] execute remove cacheItem cacheKey=" + cacheKey + ";result=" + result);
        }
        return result;
    }

    public String[] getAllKeys() {
        CacheStoreInitializer.reinitIfNeeded();
        String[] ret = null;
        try {
            // Returns null when the store call throws, so callers must check for null before
            // iterating.
            ret = MultiNBCache.getAllKey(BLOCK_NAME);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] get all keys for blockName=" + BLOCK_NAME + " fails.---" + e.toString());
        }
        return ret;
    }
}
