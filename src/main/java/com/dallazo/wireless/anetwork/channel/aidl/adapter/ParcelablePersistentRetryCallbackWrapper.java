/*
 * Answers retry-URL queries from another process over the ParcelablePersistentRetryHandler binder
 * by asking the wrapped IRetryCallback, and returns null when no callback was given.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import com.dallazo.wireless.anetwork.channel.persistent.IRetryCallback;

/**
 * 把长链重试回调包成可跨进程的接口
 */
public class ParcelablePersistentRetryCallbackWrapper extends ParcelablePersistentRetryHandler.Stub {
    private final IRetryCallback callback;

    public ParcelablePersistentRetryCallbackWrapper(IRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getRetryUrl() {
        return callback == null ? null : callback.getRetryURL();
    }
}
