/*
 * A single callback that receives the StatisticData gathered for a request when it ends.
 */
package com.dallazo.wireless.anetwork.channel.statist;

/**
 * 请求结束时接收统计数据
 */
public interface IReportStatics {
    void onReport(StatisticData statisticData);
}
