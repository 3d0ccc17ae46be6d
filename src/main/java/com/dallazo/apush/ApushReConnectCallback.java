/*
 * Called after ApushClient's socket reconnects and user subscriptions are resent.
 */
package com.dallazo.apush;

/**
 * 重新连接到Apush服务器后触发.
 */
public interface ApushReConnectCallback {
    void onReConnect(ApushClient client);
}
