/*
 * Error maps for failed proxy calls, built by ExceptionStatistic.buildArgs and so with the same
 * keys.
 */
package com.dallazo.wireless.anetwork.channel.statist;

import java.util.Map;

/**
 * 网络代理调用失败的埋点参数
 */
public class StatistUtils {

    public static Map<String, String> buildErrorMap(String message, Throwable e) {
        return ExceptionStatistic.buildArgs(message, e);
    }
}
