// Small working replacement of the push SDK's socket.io client: the reconnect callback.
package com.dallazo.apush.async.http.socketio;

/**
 * Called each time a socket that was connected before is connected again.
 */
public interface ReconnectCallback {
    void onReconnect();
}
