/*
 * Describes one cached resource by its expiry, modification time, URL, storage path, ETag, MIME
 * type, charset and size, and turns those fields into one delimited UTF-8 record. compose writes
 * seven fields in a fixed order, joined by '~' or '_' according to separatorFlag, so any reader of
 * the record must split them in the same order.
 */
package com.dallazo.android.windvane.cache;

import android.text.TextUtils;

import com.dallazo.android.windvane.util.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 资源文件映射表实体
 * 用来描述 文件 的基本属性
 *
 */
public class CacheEntry {

    private static final char INVALID_SEPARATOR = '_';
    /**
     * Thirteen-digit placeholder written instead of any expireTime or lastModified that is zero or
     * negative, so the time field is never empty.
     */
    private static final String ZERO_TIME = "0000000000000";
    private static final String DEFAULT_CHARSET="utf-8";

    public long expireTime;
    public long lastModified;
    public String url;
    public String etag;
    public String path;
    public String mimeType;
    public String charset;
    public long   size;
    // 默认为 true：为 true 时字段之间用 '~' 分隔，否则用 '_'
    public boolean separatorFlag = true;
    // 内容的CRC32，非图片缓存读出时校验
    public String crc;

    public static final char VALID_SEPARATOR = '~';
    private static final String EMPTY = "";

    public CacheEntry copy() {
        // An exact CacheEntry is returned as-is, not duplicated; only a subclass instance such as
        // CacheResponse is flattened into a new plain CacheEntry holding the base fields.
        CacheEntry other = this;
        if (!this.getClass().equals(CacheEntry.class)) {
            other = new CacheEntry();
            other.expireTime = expireTime;
            other.lastModified = lastModified;
            other.url = url;
            other.etag = etag;
            other.path = path;
            other.mimeType = mimeType;
            other.charset = charset;
            other.size = size;
            other.separatorFlag = separatorFlag;
        }
        return other;
    }

    public int compareExpireTime(CacheEntry other) {
        if (this == other) {
            return 0;
        }
        // Only the same object gives 0; distinct entries with equal expireTime give -1.
        return expireTime > other.expireTime ? 1 : -1;
    }

    /**
     * Writes expireTime, lastModified, url, path, etag, mimeType and charset in that order, with
     * null strings written as empty and an empty charset as utf-8. Example with separatorFlag
     * true, expireTime 5, lastModified 0, url "a", path null, etag "e", mimeType "text/html" and
     * charset null: "5~0000000000000~a~~e~text/html~utf-8".
     */
    public byte[] compose() {
        StringBuilder composeBuffer = new StringBuilder();
        if(expireTime>0)
            composeBuffer.append(expireTime);
        else
            composeBuffer.append(ZERO_TIME);

        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }
        if(lastModified>0) {
            composeBuffer.append(lastModified);
        }else {
            composeBuffer.append(ZERO_TIME);
        }
        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }
        if (url == null) {
            composeBuffer.append(EMPTY);
        } else {
            composeBuffer.append(url);
        }

        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }

        if(path==null){
            composeBuffer.append(EMPTY);
        }else {
            composeBuffer.append(path);
        }
        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }

        if (etag == null) {
            composeBuffer.append(EMPTY);
        } else {
            composeBuffer.append(etag);
        }

        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }
        if (mimeType == null) {
            composeBuffer.append(EMPTY);
        } else {
            composeBuffer.append(mimeType);
        }

        if (separatorFlag) {
            composeBuffer.append(VALID_SEPARATOR);
        } else {
            composeBuffer.append(INVALID_SEPARATOR);
        }

        if(TextUtils.isEmpty(charset)){
            composeBuffer.append(DEFAULT_CHARSET);
        }else {
            composeBuffer.append(charset);
        }
        if(LogUtil.getDebug()) LogUtil.logDebug("FileInfo", "composeFileInfoStr:"+ composeBuffer);

        byte[] bytes=null;
        // UTF-8 is a charset every Java platform must support, so the null left after the catch is
        // not expected in practice.
        try {
            bytes = composeBuffer.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bytes;
    }

}
