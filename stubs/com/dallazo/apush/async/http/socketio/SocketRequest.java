// Small working replacement of the push SDK's socket.io client: the connect request (server, endpoint, query, path).
package com.dallazo.apush.async.http.socketio;

import android.text.TextUtils;

/**
 * Where a socket connects: the handshake goes to server + path + "?" + query, the WebSocket
 * transport to server + path + "websocket/" + session id + "?" + query.
 */
public class SocketRequest {

    private final String uri;
    private final String endpoint;
    private final String query;
    private final String path;

    public SocketRequest(String uri, String endpoint, String query, String path) {
        this.uri = uri;
        this.endpoint = endpoint;
        this.query = query;
        this.path = path;
    }

    String getEndpoint() {
        return endpoint == null ? "" : endpoint;
    }

    String getHandshakeUrl() {
        return base() + withQuery();
    }

    String getWebSocketUrl(String sessionId) {
        return base() + "websocket/" + sessionId + withQuery();
    }

    private String base() {
        String server = uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
        String p = path.startsWith("/") ? path : "/" + path;
        return server + (p.endsWith("/") ? p : p + "/");
    }

    private String withQuery() {
        return TextUtils.isEmpty(query) ? "" : "?" + query;
    }
}
