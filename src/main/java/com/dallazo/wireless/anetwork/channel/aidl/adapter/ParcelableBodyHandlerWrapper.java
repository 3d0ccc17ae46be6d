/*
 * Serves a request body to another process through the ParcelableBodyHandler binder by forwarding
 * read and isCompleted to the wrapped IBodyHandler. With no handler the body is empty, so read
 * gives 0 and isCompleted is true at once.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableBodyHandler;

/**
 * 把请求body包成可跨进程读取的接口；没有body时读出0字节
 */
public class ParcelableBodyHandlerWrapper extends ParcelableBodyHandler.Stub {
    private final IBodyHandler handler;

    public ParcelableBodyHandlerWrapper(IBodyHandler handler) {
        this.handler = handler;
    }

    @Override
    public int read(byte[] buffer) {
        return handler == null ? 0 : handler.read(buffer);
    }

    @Override
    public boolean isCompleted() {
        return handler == null || handler.isCompleted();
    }
}
