/*
 * Single-method interface through which session events, packed in ASessionCallbackParam, reach a
 * listener such as ACallback.
 */
package com.dallazo.wireless.anetwork.channel.anet;

/**
 * Session事件的回调接口
 */
public interface ISessionCallback {
    public void onSessionCallback(ASessionCallbackParam params);

}
