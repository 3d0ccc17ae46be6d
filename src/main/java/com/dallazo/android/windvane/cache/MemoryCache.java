/*
 * Keeps CacheResponse objects in memory keyed by URL, in an LRU map sized to a tenth of the heap
 * limit in kilobytes. put marks each response's stream so that get can rewind it before handing
 * the same object out again.
 */
package com.dallazo.android.windvane.cache;

import android.os.Build;
import android.util.LruCache;

import com.dallazo.android.windvane.util.LogUtil;

import java.io.IOException;

/**
 * 内存缓存
 *
 */
public class MemoryCache {
    private static final String TAG = "WVMemoryCache";
    private LruCache<String, CacheResponse> lruCache;

    private static MemoryCache instance;

    public synchronized static MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public MemoryCache() {
        // Capacity in KB, matching entrySize: a 256 MB heap limit gives 268435456 / 10 / 1024 =
        // 26214 units.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10 / 1024);
        // On SDK 11 and below lruCache stays null, so get returns null, put, remove and clear do
        // nothing, and isAvailable is false.
        if (Build.VERSION.SDK_INT > 11)
            lruCache = new LruCache<String, CacheResponse>(maxMemory) {
                @Override
                protected int sizeOf(String key, CacheResponse value) {
                    return entrySize(key, value);
                }

                protected int entrySize(String key, CacheResponse value) {
                    // Entries under 1024 bytes weigh 0 and do not count toward the limit.
                    return (int) value.contentSize / 1024;
                }
            };
    }

    public CacheResponse get(String url) {
        if (lruCache == null || url == null) {
            return null;
        }

        CacheResponse resource = lruCache.get(url);
        if (resource != null) {
            if (LogUtil.getDebug()) LogUtil.logDebug(TAG, "get from cache, " + url + " size:" + resource.contentSize + " total:" + lruCache.size());

            try {
                resource.stream.reset();

                return resource;
            } catch (IOException e) {

                // The entry is still returned, with its stream left wherever the previous reader
                // stopped.
                e.printStackTrace();
                return resource;
            }
        }

        return null;
    }

    public void put(String url, CacheResponse resource) {
        if (lruCache != null && url != null && resource != null) {
            // An unbounded mark lets a later reset rewind the stream to its start, so every get
            // serves the same stream from the beginning.
            resource.stream.mark(Integer.MAX_VALUE);

            lruCache.put(url, resource);
            if (LogUtil.getDebug()) LogUtil.logDebug(TAG, "put cache, " + url + " size:" + resource.contentSize + " total:" + lruCache.size());
        }
    }

    public void remove(String url) {
        if (lruCache != null && url != null) {
            lruCache.remove(url);

            if (LogUtil.getDebug()) LogUtil.logDebug(TAG, "remove cache, " + url);
        }
    }

    public void clear() {
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }

    public boolean isAvailable() {
        return (lruCache != null);
    }
}
