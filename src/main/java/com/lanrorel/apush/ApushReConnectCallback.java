/*
 * Receives the ApushClient when it reconnects.
 */
package com.lanrorel.apush;

public interface ApushReConnectCallback {
    void onReConnect(ApushClient socketClient);

}
