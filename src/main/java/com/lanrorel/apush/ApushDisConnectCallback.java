/*
 * Receives the ApushClient when its connection is lost.
 */
package com.lanrorel.apush;

public interface ApushDisConnectCallback {
    void onDisConnect(ApushClient socketClient);
}
