// Plain stand-in for the native SPDY transport (org.android.spdy): the request a session would send.
package org.android.spdy;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SpdyRequest {
    private final URL url;
    private final String method;
    private final Map<String, String> headers = new HashMap<>();

    public SpdyRequest(URL url, String method) {
        this(url, method, RequestPriority.DEFAULT_PRIORITY, 0, 0);
    }

    /**
     * The priority and both timeouts are dropped in this stub, while the native transport applies
     * them to the request.
     */
    public SpdyRequest(URL url, String method, RequestPriority priority, int readTimeout, int connectTimeout) {
        this.url = url;
        this.method = method;
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }
}
