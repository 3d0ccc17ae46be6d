/*
 * Runnable that fetches one URL over HTTP and passes the body, the response headers and a
 * caller-chosen token to a WebListener, on whichever thread runs it. The body passed on is null
 * unless the response reports success.
 */
package com.dallazo.android.windvane.app.update;

import com.dallazo.android.windvane.connect.HttpConnector;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.connect.WebListener;
import com.dallazo.android.windvane.util.LogUtil;

import java.util.Map;

public class ConfigDownloader implements Runnable {

    private static final String TAG = "ConfigDownloader";

    private WebListener listener;
    private String url;
    private int token;

    public ConfigDownloader(String url, WebListener listener, int token) {
        this.listener = listener;
        this.token = token;
        this.url = url;
    }

    @Override
    public void run() {
        if (LogUtil.getDebug())
            LogUtil.logDebug(TAG, "url=" + url + ";token" + token);

        NetResponse response = new HttpConnector().connect(url);
        Map<String, String> responseHeaders = response.getHeaders();
        byte[] data = null;
        // A failed response still passes its headers on, but with null data, which listeners treat
        // as a failure.
        if (response.isSuccess())
            data = response.getData();

        // The callback runs under this object's lock, and the listener is cleared afterwards, so a
        // second run of the same instance makes no callback.
        synchronized (this) {
            if (listener != null) {
                listener.callback(data, responseHeaders, token);
            }
        }
        listener = null;
    }

}
