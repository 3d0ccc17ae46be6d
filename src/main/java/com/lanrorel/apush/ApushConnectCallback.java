/*
 * Receives the ApushClient once its connection completes.
 */
package com.lanrorel.apush;

public interface ApushConnectCallback {
    void onConnectCompleted(ApushClient socketClient);
}
