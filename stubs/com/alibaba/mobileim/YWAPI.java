// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim;

public final class YWAPI {

    private YWAPI() {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(appKey);
    }
}
