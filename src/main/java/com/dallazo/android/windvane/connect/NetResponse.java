/*
 * Mutable result of one HttpConnector call, filled in step by step by the connector and read by
 * callers.
 */
package com.dallazo.android.windvane.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次HTTP请求的结果：状态码（连接失败时为0）、响应头（名字小写）、内容
 */
public class NetResponse {

    /**
     * 0 until a response code arrives; HttpConnector sets -1 when a 2xx body failed to arrive in
     * full.
     */
    private int httpCode;
    private String errorMsg;
    private byte[] data;
    private Map<String, String> headers = new HashMap<String, String>();

    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The live map, not a copy; HttpConnector fills it directly.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
