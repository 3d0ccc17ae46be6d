// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim;

public class YWIMCore {

    private final String appKey;

    YWIMCore(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
