/*
 * The result of a sent request: status code, body bytes, response header fields by name, and
 * statistics of the exchange.
 */
package com.dallazo.wireless.anetwork.channel;

import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

/**
 * 网络请求的结果：状态码（负数为网络库错误码）、响应头和body
 */
public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    StatisticData getStatisticData();
}
