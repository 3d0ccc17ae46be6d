/*
 * Runs a request either synchronously or through a listener-driven future. buildFuture picks the
 * result holder from the listener's state bits, hands it to the engine and wraps whatever the
 * engine returns in a parcelable future. execute builds that future and waits on it with a 20 *
 * 1000 timeout, returning null on any failure.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import android.os.Handler;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableObject;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableFutureResponse;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.entity.RequestContext;

public class NetworkTask extends RequestContext {
    private static final String LOG_TAG = "ATask";
    private byte stateBitOne = 1;
    private byte stateBitTwo = 2;
    private byte stateBitFour = 4;
    private byte stateBitEight = 8;
    private ParcelableNetworkListener listener;

    public NetworkTask(RequestConfig request, ParcelableObject callbackThread, Handler callbackStatistic, ParcelableNetworkListener listener) {
        super(request, callbackThread, callbackStatistic, listener);
        this.listener = listener;
    }

    public Response execute() {
        Response response = null;
        ParcelableFuture future = buildFuture();
        try {
            // Any exception from the wait, including a timeout, is printed and execute returns
            // null.
            response = future.get(20 * 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public ParcelableFuture buildFuture() {
        ParcelableFuture future = null;
        AsyncResult task;
        // A listener with any of the low three state bits set gets an AsyncResult; otherwise
        // BlockingResult buffers the whole body for a synchronous read.
        if (hasActiveState(this.listener)) {
            task = new AsyncResult(request, dispatcher, statistic);
        } else {
            task = new BlockingResult(request, dispatcher, statistic);
        }

        // The engine's return value replaces the local task, so the future wraps whatever object
        // the engine hands back.
        task = AEngine.sendRequest(request, task);
        future = new ParcelableFutureResponse(task);

        return future;
    }

    private boolean hasActiveState(ParcelableNetworkListener stub) {
        boolean activeState = false;
        try {
            // The mask 1|2|4 is 7: a state of 8 gives 8 & 7 = 0 and so blocking mode, while a
            // state of 3 gives 3 and so active mode. A null listener or a RemoteException also
            // yields false.
            if (stub != null && (stub.getListenerState() & (stateBitOne | stateBitTwo | stateBitFour)) > 0) {
                activeState = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return activeState;
    }
}
