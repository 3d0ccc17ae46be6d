/*
 * Plain public fields that one request's statistics are written into and read from directly, with
 * no checks. The class is Serializable, with serialVersionUID fixed at 1.
 */
package com.dallazo.wireless.anetwork.channel.statist;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;

import java.io.Serializable;

/**
 * 一次请求的统计数据（时间单位毫秒，大小单位字节）
 */
public class StatisticData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String host;
    public String ip_port;
    public ConnTypeEnum connType;
    public boolean isSpdy;
    public boolean isSSL;
    public boolean isRequestSuccess;
    public boolean isDNSTimeout;
    public int dnsTime;
    public long tcpLinkDate;
    public long tcpConnTime;
    public long spdyWaitTime;
    public long postBodyTime;
    public long firstDataTime;
    public long serverRT;
    public long rtt;
    public long netTime;
    public long totalSize;
    public long recDataTime;
    public long receiveDataTime;
    public long dataSpeed;
    public long responseBodySize;
    public long oneWayTime_ANet;
    public long oneWayTime_AEngine;
    public long oneWayTime_Jni;
    public int retryTime;
    /**
     * Starts as an empty string rather than null, so a request with no timeout still has a value.
     */
    public String timeoutType = "";
}
