/*
 * Holds the outcome of one HTTP attempt: status code, body and headers, plus flags for a timeout,
 * a redirect and a resend to the host name.
 */
package com.dallazo.wireless.anetwork.channel.entity;

import java.util.List;
import java.util.Map;

/**
 * 一次HTTP连接的结果
 */
public class Response2 {
    /**
     * Starts at 0, which isSuccess treats as a failure.
     */
    private int statusCode;
    private byte[] data;
    private boolean timeout;
    /**
     * May be null until setHeaders is called.
     */
    private Map<String, List<String>> headers;
    private boolean needRetry;
    private boolean redirect;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public byte[] getBody() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    /** The backup (IP) address failed, so the request is to be sent again to the host name. */
    public boolean isNeedRetry() {
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    public boolean isRedirected() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public boolean isSuccess() {
        // Only 2xx counts: 200 and 204 succeed, while 304 and the unset 0 do not.
        return statusCode >= 200 && statusCode < 300;
    }
}
