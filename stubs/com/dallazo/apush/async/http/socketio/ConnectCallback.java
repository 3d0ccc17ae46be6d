// Small working replacement of the push SDK's socket.io client: the connect callback.
package com.dallazo.apush.async.http.socketio;

/**
 * Called once the first connect attempt of a socket has ended: ex is null on success. The socket
 * is passed in either case, so a failed attempt can be retried with reconnect().
 */
public interface ConnectCallback {
    void onConnectCompleted(Exception ex, SocketClient client);
}
