/*
 * Ties one RequestConfig to a RequestTracker and to a Dispatcher, which forwards response headers,
 * data chunks and the finish event to the caller's remote listener. The Dispatcher also holds the
 * fallback step: when a degradable SPDY request fails, it saves a degrade mark for the address and
 * starts a new HTTP task with the same request and listener.
 */
package com.dallazo.wireless.anetwork.channel.entity;

import android.os.Handler;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableObject;
import com.dallazo.wireless.anetwork.channel.degrade.cache.DegradableNetwork;
import com.dallazo.wireless.anetwork.channel.http.HttpTask;
import com.dallazo.wireless.anetwork.channel.http.ThreadPools;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;

import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

/**
 * 一个请求的上下文：请求配置、统计，和把结果分发给调用方监听器的dispatcher
 */
public class RequestContext {
    private static final String TAG = "ANet.RequestContext";

    protected RequestConfig request;
    protected RequestTracker statistic;
    /**
     * Progress for this request is passed on through this object, which then calls the caller's
     * listener.
     */
    protected ReadProgressListener dispatcher;

    public RequestContext(RequestConfig request, ParcelableObject param, Handler handler, ParcelableNetworkListener listener) {
        this.request = request;
        // The tracker is bound to this config when the context is created.
        this.statistic = new RequestTracker(request);
        this.dispatcher = new Dispatcher(listener);
    }

    /** Hands each event on to the caller's listener; a degradable request that SPDY failed goes again over HTTP. */
    private class Dispatcher implements ReadProgressListener {
        private final ParcelableNetworkListener listener;

        Dispatcher(ParcelableNetworkListener listener) {
            this.listener = listener;
        }

        @Override
        public void notifyHeaders(int code, Map<String, List<String>> headers) {
            // A null listener makes each notify do nothing, and a RemoteException, for example
            // from a caller process that is gone, is only logged so the task can go on.
            try {
                if (listener != null) {
                    listener.onResponseCode(code, headers);
                }
            } catch (RemoteException e) {
                TBSdkLog.w(TAG, "[notifyHeaders]", e);
            }
        }

        @Override
        public void notifyData(int index, int length, int total, byte[] data) {
            try {
                if (listener != null) {
                    listener.onDataReceived(index, length, total, data);
                }
            } catch (RemoteException e) {
                TBSdkLog.w(TAG, "[notifyData]", e);
            }
        }

        @Override
        public void notifyFinish(DefaultFinishEvent event) {
            try {
                if (listener != null) {
                    listener.onFinished(event);
                }
            } catch (RemoteException e) {
                TBSdkLog.w(TAG, "[notifyFinish]", e);
            }
        }

        @Override
        public boolean tryDegrade(int errorCode, String host, String ip, int port) {
            // Requests that were not marked degradable are never resent; false leaves the failure
            // with the caller of tryDegrade.
            if (!request.isDegradable()) {
                return false;
            }
            TBSdkLog.i(TAG, "[tryDegrade] SPDY failed (" + errorCode + "), send " + host + " over HTTP");
            // The mark is keyed by the original URL, not a redirected one, together with the SSL
            // mode, so it belongs to the address the caller asked for.
            DegradableNetwork.saveSpdyDegrade(DegradableNetwork.getCacheKey(request.getOriginalUrl(), request.getSslMode2() == 1), true);
            // A new config starts with the URL back at the original, a full retry budget, and the
            // degradable flag off, so the HTTP attempt cannot degrade again.
            RequestConfig httpConfig = new RequestConfig(request.getRequest(), RequestConfig.DEFAULT_PROTOCOL_VERSION);
            // The HTTP task runs on the shared pool and reports to the caller's own listener, not
            // to this Dispatcher.
            ThreadPools.getThreadPool().submit(new HttpTask(httpConfig, null, null, listener));
            return true;
        }
    }
}
