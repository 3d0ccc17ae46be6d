/*
 * Binder-side implementation of the RemoteNetwork AIDL interface. Asynchronous sends wrap the
 * parcelled request in a RequestConfig with SPDY_3_2 and run it as a NetworkTask, and synchronous
 * sends wait on that task's future. Persistent-link calls delegate to PersistentEngine and
 * RemoteMessageListenerCenter. The constructor initializes NetContext with the given context.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import android.content.Context;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.aidl.RemoteNetwork;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.persistent.PersistentEngine;
import com.dallazo.wireless.anetwork.channel.persistent.RemoteMessageListenerCenter;

import mtopsdk.common.util.TBSdkLog;

public class ANetworkDelegate extends RemoteNetwork.Stub {
    private final String TAG = "ANet.ANetworkDelegate";

    public ANetworkDelegate(Context context) {
        NetContext.init(context);
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) {
        NetworkResponse response = null;
        ParcelableFuture aFuture = asyncSend(request, null);
        try {
            // Waits on the future with 20000 as its timeout argument. Any exception is printed and
            // null is returned to the caller.
            response = aFuture.get(20000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) {
        RequestConfig httpRequest = new RequestConfig(request, RequestConfig.SPDY_3_2);
        // When called from syncSend, listener is null.
        NetworkTask task = new NetworkTask(httpRequest, null, null, listener);
        return task.buildFuture();
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request) throws RemoteException {
        TBSdkLog.d(TAG, "[initPersistentRequest]");
        RequestConfig httpRequest = new RequestConfig(request, RequestConfig.SPDY_3_2);
        PersistentEngine.addTask(httpRequest);
    }

    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener, String appKey) throws RemoteException {
        RemoteMessageListenerCenter.addListener(listener, appKey);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException {
        RemoteMessageListenerCenter.removeListener(listener);
    }

}
