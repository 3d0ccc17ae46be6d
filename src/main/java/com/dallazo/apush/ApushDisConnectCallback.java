/*
 * Called once per drop of an ApushClient connection that was up.
 */
package com.dallazo.apush;

/**
 * 从Apush服务器断开后触发.
 */
public interface ApushDisConnectCallback {
    void onDisConnect(ApushClient client);
}
