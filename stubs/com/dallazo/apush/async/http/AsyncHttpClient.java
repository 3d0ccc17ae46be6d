// Small working replacement of the push SDK's async HTTP client: only what its socket.io client uses; the HTTP work is handed on to okhttp.
package com.dallazo.apush.async.http;

import okhttp3.OkHttpClient;

/**
 * One shared HTTP client for the socket.io connections.
 */
public class AsyncHttpClient {

    private static AsyncHttpClient defaultInstance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized AsyncHttpClient getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AsyncHttpClient();
        }
        return defaultInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
