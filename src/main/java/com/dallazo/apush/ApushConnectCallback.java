/*
 * Called each time ApushClient's connection attempt completes without error.
 */
package com.dallazo.apush;

/**
 * 正常连接到Apush服务器后触发.
 */
public interface ApushConnectCallback {
    void onConnectCompleted(ApushClient client);
}
