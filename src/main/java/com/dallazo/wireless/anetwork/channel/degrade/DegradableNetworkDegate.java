/*
 * Serves the remote network interface by choosing, for each request, between SPDY and plain HTTP.
 * asyncSend asks DegradableNetwork whether the URL may use SPDY. If it may not, the HTTP delegate
 * takes the request; otherwise a SPDY NetworkTask runs with its config marked degradable, so the
 * Dispatcher in RequestContext can resend it over HTTP when SPDY fails. syncSend is built on
 * asyncSend and blocks until the finish event arrives or the timeout runs out. The persistent-link
 * calls are handed straight to PersistentEngine and RemoteMessageListenerCenter.
 */
package com.dallazo.wireless.anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.aidl.RemoteNetwork;
import com.dallazo.wireless.anetwork.channel.anet.NetworkTask;
import com.dallazo.wireless.anetwork.channel.degrade.cache.DegradableNetwork;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.http.HttpNetworkDelegate;
import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.persistent.PersistentEngine;
import com.dallazo.wireless.anetwork.channel.persistent.RemoteMessageListenerCenter;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 可降级的网络服务端：SPDY可用时走SPDY，SPDY失败后由请求的dispatcher降级为HTTP；
 * 已降级的主机直接走HTTP
 */
public class DegradableNetworkDegate extends RemoteNetwork.Stub {
    /**
     * Upper bound in milliseconds on syncSend's wait; after 20000 ms the response is returned with
     * whatever has arrived by then.
     */
    private static final long SYNC_TIMEOUT = 20000;

    private final HttpNetworkDelegate httpDelegate;

    public DegradableNetworkDegate(Context context) {
        // Runs before the HTTP delegate is created, so the shared NetContext is in place for
        // everything built after it.
        NetContext.init(context);
        httpDelegate = new HttpNetworkDelegate(context);
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        // Every request starts out as a SPDY config; only the check below sends it to HTTP
        // instead.
        RequestConfig config = new RequestConfig(request, RequestConfig.SPDY_3_2);
        // SSL is on when getSslMode2 gives 1, which it does when the request's SSL callback
        // reports a mode above zero.
        boolean ssl = config.getSslMode2() == 1;
        if (!(ssl ? DegradableNetwork.isSpdySslAllowed(config.getUrl(), true) : DegradableNetwork.isSpdyAllowed(config.getUrl(), false))) {
            return httpDelegate.asyncSend(request, listener);
        }
        // Lets RequestContext's Dispatcher resend the request over HTTP, and save the degrade
        // mark, if SPDY fails.
        config.setDegradable(true);
        return new NetworkTask(config, null, null, listener).buildFuture();
    }

    /** Sends as asyncSend does and waits for the finish event, so a degraded request answers too. */
    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        final CountDownLatch finished = new CountDownLatch(1);
        // -10 remains the code when no finish event arrives within SYNC_TIMEOUT, because only
        // onFinished overwrites it.
        final NetworkResponse response = new NetworkResponse(-10);
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        asyncSend(request, new ParcelableNetworkListener.Stub() {
            @Override
            public void onDataReceived(int index, int size, int total, byte[] data) {
                if (data != null) {
                    // Writes at most size bytes and never more than the array holds; size 4096
                    // with a 1024-byte array writes 1024.
                    body.write(data, 0, Math.min(size, data.length));
                }
            }

            @Override
            public void onFinished(DefaultFinishEvent event) {
                // The status code comes from the finish event, not from onResponseCode.
                response.setCode(event.getHttpCode());
                response.setStatisticData(event.getStatisticData());
                finished.countDown();
            }

            @Override
            public boolean onResponseCode(int code, Map<String, List<String>> headers) {
                response.setHeaders(headers);
                return false;
            }

            @Override
            public byte getListenerState() {
                // Asks for all three event kinds this listener handles: finish, progress and
                // response code.
                return STATE_FINISH | STATE_PROGRESS | STATE_RESPONSE_CODE;
            }
        });
        try {
            // The boolean result is not checked, so a timeout and a finish both go on to build the
            // response.
            finished.await(SYNC_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt marks the response with -5 in place of the HTTP code.
            response.setCode(-5);
        }
        // The body is set after the wait, so after a timeout it holds only the chunks that came in
        // before it.
        response.setData(body.toByteArray());
        return response;
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) throws RemoteException {
        // Persistent requests are always configured for SPDY before PersistentEngine queues them.
        PersistentEngine.addTask(new RequestConfig(request, RequestConfig.SPDY_3_2));
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String bizId) throws RemoteException {
        // Listeners are stored under a bizId, while removal below is by listener alone.
        RemoteMessageListenerCenter.addListener(listener, bizId);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException {
        RemoteMessageListenerCenter.removeListener(listener);
    }
}
