/*
 * Immutable pair of API name and version used to build the request URL and body.
 */
package com.dallazo.android.windvane.connect.api;

/**
 * 一次接口调用：接口名与版本
 */
public class ApiRequest {

    private final String api;
    private final String version;

    public ApiRequest(String api, String version) {
        this.api = api;
        this.version = version;
    }

    public String getApi() {
        return api;
    }

    public String getVersion() {
        return version;
    }
}
