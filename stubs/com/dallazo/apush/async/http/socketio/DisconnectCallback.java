// Small working replacement of the push SDK's socket.io client: the disconnect callback.
package com.dallazo.apush.async.http.socketio;

/**
 * Called when a connected socket drops or is closed, and when a later reconnect attempt fails.
 * e is null when disconnect() closed it.
 */
public interface DisconnectCallback {
    void onDisconnect(Exception e);
}
