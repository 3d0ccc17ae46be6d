/*
 * Receives request callbacks over the ParcelableNetworkListener binder and hands each one to the
 * caller's NetworkListener, but only for the callback kinds that listener implements. Data chunks
 * are repacked as a ProgressEvent, and each callback is passed the stored context object. When a
 * Handler was given, callbacks are posted to it instead of running on the binder thread.
 * getListenerState reports which kinds the listener implements.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import android.os.Handler;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.NetworkCallBack;
import com.dallazo.wireless.anetwork.channel.NetworkEvent;
import com.dallazo.wireless.anetwork.channel.NetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;

import java.util.List;
import java.util.Map;

/**
 * 把调用方的NetworkListener包成可跨进程的回调；有Handler时回调在Handler的线程上执行
 */
public class ParcelableNetworkListenerWrapper extends ParcelableNetworkListener.Stub {
    private final NetworkListener listener;
    private final Handler handler;
    private final Object context;

    public ParcelableNetworkListenerWrapper(NetworkListener listener, Handler handler, Object context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onDataReceived(final int index, final int size, final int total, final byte[] data) {
        if (listener instanceof NetworkCallBack.ProgressListener) {
            // The event returns the received array itself, so the listener sees exactly the bytes
            // the binder delivered.
            final NetworkEvent.ProgressEvent event = new NetworkEvent.ProgressEvent() {
                @Override
                public int getIndex() {
                    return index;
                }

                @Override
                public int getSize() {
                    return size;
                }

                @Override
                public int getTotal() {
                    return total;
                }

                @Override
                public byte[] getBytedata() {
                    return data;
                }

                @Override
                public String toString() {
                    return "ProgressEvent [index=" + index + ", size=" + size + ", total=" + total + "]";
                }
            };
            dispatch(new Runnable() {
                @Override
                public void run() {
                    ((NetworkCallBack.ProgressListener) listener).onDataReceived(event, context);
                }
            });
        }
    }

    @Override
    public void onFinished(final DefaultFinishEvent event) throws RemoteException {
        if (listener instanceof NetworkCallBack.FinishListener) {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    ((NetworkCallBack.FinishListener) listener).onFinished(event, context);
                }
            });
        }
    }

    /** With a Handler the code is handed on later, so false is answered. */
    @Override
    public boolean onResponseCode(final int code, final Map<String, List<String>> headers) {
        // Without a ResponseCodeListener, the code is reported back as not handled.
        if (!(listener instanceof NetworkCallBack.ResponseCodeListener)) {
            return false;
        }
        final NetworkCallBack.ResponseCodeListener codeListener = (NetworkCallBack.ResponseCodeListener) listener;
        if (handler == null) {
            // Only without a Handler does the listener's own answer reach the other side, which
            // waits on this binder call until the listener returns.
            return codeListener.onResponseCode(code, headers, context);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                codeListener.onResponseCode(code, headers, context);
            }
        });
        return false;
    }

    @Override
    public byte getListenerState() {
        // A listener that is both a FinishListener and a ProgressListener gives 1 | 2 = 3; one
        // implementing none of the three gives 0.
        byte state = 0;
        if (listener instanceof NetworkCallBack.FinishListener) {
            state |= STATE_FINISH;
        }
        if (listener instanceof NetworkCallBack.ProgressListener) {
            state |= STATE_PROGRESS;
        }
        if (listener instanceof NetworkCallBack.ResponseCodeListener) {
            state |= STATE_RESPONSE_CODE;
        }
        return state;
    }

    /**
     * Posting lets the binder call return before the callback runs; without a Handler, the
     * callback runs inline and the remote caller waits for it to finish.
     */
    private void dispatch(Runnable callback) {
        if (handler != null) {
            handler.post(callback);
        } else {
            callback.run();
        }
    }
}
