package com.dallazo.wireless.anetwork.channel.anet;

/**
 * 证书验证的标记接口
 */
public interface ICertificationValidate {
}
