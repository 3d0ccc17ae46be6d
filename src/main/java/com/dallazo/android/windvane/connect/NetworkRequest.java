/*
 * Runnable that fetches one web resource with a blocking GET and always reports to its
 * WebListenerEx on the thread that runs it. The response headers are extended with the request url
 * and response code, and type tells whether any response code was received.
 */
package com.dallazo.android.windvane.connect;

import com.dallazo.android.windvane.thread.PendingRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线程池中请求一个网页资源，结果交给 WebListenerEx；连接失败时 pendingRequest.count 加一
 */
public class NetworkRequest implements Runnable {

    private final String url;
    private final Map<String, String> headers;
    private final WebListenerEx listener;
    private final PendingRequest pendingRequest;
    private final String token;

    public NetworkRequest(String url, Map<String, String> headers, WebListenerEx listener,
            PendingRequest pendingRequest, String token) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;
        this.pendingRequest = pendingRequest;
        this.token = token;
    }

    @Override
    public void run() {
        // Works on a copy so the caller's header map is never changed.
        Map<String, String> reqHeaders = new HashMap<String, String>();
        if (headers != null) {
            reqHeaders.putAll(headers);
        }
        if (token != null) {
            // 所在页面作为来源
            reqHeaders.put("Referer", token);
        }
        NetResponse response = new HttpConnector().connect(url, reqHeaders, null);
        // Both a failed connection (0) and a broken 2xx body (-1) count as type 0.
        int type = response.getHttpCode() > 0 ? 1 : 0;
        Map<String, String> resHeaders = new HashMap<String, String>(response.getHeaders());
        // These two keys overwrite any response header of the same lower-cased name.
        resHeaders.put("url", url);
        resHeaders.put("response-code", String.valueOf(response.getHttpCode()));
        if (type == 0 && pendingRequest != null) {
            pendingRequest.count++;
        }
        listener.callback(response.getData(), resHeaders, type, pendingRequest);
    }
}
