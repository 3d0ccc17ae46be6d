/*
 * Derives cache file names from URLs and checksums from content. The key is the lowercase hex MD5
 * of the URL without its fragment, and the checksum is the hex CRC32 of the bytes.
 */
package com.dallazo.android.windvane.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * 缓存文件名（地址的md5，不含#后的部分）与内容校验码
 */
public class CacheKeyUtil {

    public static String getCacheKey(String url) {
        if (url == null) {
            return null;
        }
        // Drops the fragment so that a.html#top and a.html share one key.
        int hash = url.indexOf('#');
        return encode(hash < 0 ? url : url.substring(0, hash));
    }

    /**
     * md5 的16进制串
     */
    public static String encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and padding to two digits turns the 16-byte digest into
                // exactly 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getCrc(byte[] content) {
        if (content == null) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(content);
        // There is no zero padding, so a CRC of 0x0000abcd gives abcd, not 0000abcd.
        return Long.toHexString(crc.getValue());
    }
}
