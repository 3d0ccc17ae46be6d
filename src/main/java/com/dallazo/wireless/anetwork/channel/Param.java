/*
 * One request parameter, held as a key and value string pair.
 */
package com.dallazo.wireless.anetwork.channel;

/**
 * 请求参数：一个键值对
 */
public interface Param {
    String getKey();

    String getValue();
}
