/*
 * Wraps a RequestConfig in a RequestContext for the persistent connection. createPersistentResult
 * submits it to AEngine with a PersistentResult as the callback, then starts that result's
 * heartbeat.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import android.os.Handler;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableObject;
import com.dallazo.wireless.anetwork.channel.anet.AEngine;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.entity.RequestContext;

/**
 * 永久连续性请求
 *
 * <pre>##理解
 * 类似http网络请求
 * </pre>
 *
 */
public class PersistentRequest extends RequestContext {

    public PersistentRequest(RequestConfig entity, ParcelableObject stat, Handler lazyDeliver, ParcelableNetworkListener listener) {
        super(entity, stat, lazyDeliver, listener);
    }

    /**
     * 最终获取异步返回
     *
     * @return
     */
    public PersistentResult createPersistentResult() {
        PersistentResult result = new PersistentResult(request, dispatcher, statistic);
        AEngine.submitRequest(request, result);
        // onTimeout posts the heartbeat task at once, so pinging starts right after submission.
        result.onTimeout();
        return result;
    }
}
