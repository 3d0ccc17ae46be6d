/*
 * Mutable record of one persistent task: its RequestConfig, the listener for the connection's
 * data, and the session currently bound to it. PersistentEngine reads and writes the public fields
 * directly while holding its tasks map lock.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;

import org.android.spdy.SpdySession;

/**
 * 记录一个长链接任务
 * <p/>
 * <pre> ##原
 * 记录session、config的关系，追踪lisntener
 * </pre>
 *
 */
public class PersistentTask {
    public RequestConfig entity;
    public ParcelableNetworkListener listener;
    public SpdySession session;

    public RequestConfig getEntity() {
        return entity;
    }

    public void setEntity(RequestConfig entity) {
        this.entity = entity;
    }

    public ParcelableNetworkListener getListener() {
        return listener;
    }

    public void setListener(ParcelableNetworkListener listener) {
        this.listener = listener;
    }
}
