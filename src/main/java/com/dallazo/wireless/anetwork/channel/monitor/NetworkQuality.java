/*
 * Running counters for one connection type, fed one request statistic at a time by record through
 * NetworkMonitorImpl.recordStatistic. Every call counts as either a success or a failure. Only
 * successes update the min and max one-way time and the running average of totalSize.
 */
package com.dallazo.wireless.anetwork.channel.monitor;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;
import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

import mtopsdk.common.util.TBSdkLog;

/**
 * 网络质量
 *
 */
public class NetworkQuality {

    private static final String TAG = "ANet.NetworkQuality";

    public long callCount;

    public long successCount;

    public long failureCount;

    /**
     * This stays at Long.MAX_VALUE until the first success, so toString shows that value before
     * any request has succeeded.
     */
    public long minTime = Long.MAX_VALUE;

    public long maxTime = 0;

    public long averageSpeed;

    ConnTypeEnum connType;

    public NetworkQuality(ConnTypeEnum _connType) {
        connType = _connType;
    }

    /**
     * record request statistic data
     */
    public void record(StatisticData statisticData) {
        ++callCount;
        if (statisticData.isRequestSuccess) {
            ++successCount;

            long oneWayTime = statisticData.oneWayTime_AEngine;

            if(minTime > oneWayTime){
                minTime = oneWayTime;
            }
            if(maxTime < oneWayTime){
                maxTime = oneWayTime;
            }

            // Incremental mean of totalSize over the successes, using integer division. For
            // example, an average of 100 after one success and a new totalSize of 400 give (100*1
            // + 400) / 2 = 250.
            averageSpeed = (averageSpeed * (successCount - 1) + statisticData.totalSize) / successCount;
        } else {
            ++failureCount;
        }

        TBSdkLog.d(TAG, "" + this);
    }

    @Override
    public String toString() {
        return "协议 :" + connType + "  调用数  :" + callCount + "  成功数  :" + successCount
                + "  失败数  :" + failureCount + "  最短时间=" + minTime + "  最长时间  :"
                + maxTime + "  平均速度:" + averageSpeed;
    }

}
