/*
 * The two connection kinds; RequestConfig.getConnType picks SPDY only for its SPDY_3_2 constant.
 */
package com.dallazo.wireless.anetwork.channel.entity;

/**
 * 连接类型
 */
public enum ConnTypeEnum {
    HTTP, SPDY
}
