/*
 * Adds the content stream and its byte size to the cache metadata, decides staleness, and builds a
 * response from stored metadata.
 */
package com.dallazo.android.windvane.cache;

import com.dallazo.android.windvane.util.HeaderUtil;

import java.io.InputStream;

/**
 * 返回 的 资源文件实体
 *
 */
public class CacheResponse extends CacheEntry {
    private static final long MAX_AGE_MS = 1800000; // Half an hour.

    public InputStream stream; // 文件流
    public long contentSize; // 内容大小

    public boolean isExpired() {
        long ttl = expireTime - System.currentTimeMillis();
        // Stale once expireTime has passed, or when hasLimitedMaxAge(etag) holds and more than
        // thirty minutes still remain.
        return (ttl < 0) || (HeaderUtil.hasLimitedMaxAge(etag) && (ttl > MAX_AGE_MS));
    }

    public static CacheResponse fromFileInfo(CacheEntry fileInfo) {
        CacheResponse response = new CacheResponse();
        // A null fileInfo gives a response with default fields; path, size and stream are never
        // copied here.
        if (fileInfo != null) {
            response.mimeType = fileInfo.mimeType;
            response.expireTime = fileInfo.expireTime;
            response.lastModified = fileInfo.lastModified;
            response.url = fileInfo.url;
            response.etag = fileInfo.etag;
            response.charset=fileInfo.charset;
        }

        return response;
    }
}
