/*
 * Passes messages arriving over the ParcelableMsgListener binder to a local MessageListener until
 * release clears it.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import com.dallazo.wireless.anetwork.channel.NetworkCallBack;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;

/**
 * 把长链消息监听器包成可跨进程的回调
 */
public class ParcelableMsgListenerWrapper extends ParcelableMsgListener.Stub {
    private volatile NetworkCallBack.MessageListener listener;

    public ParcelableMsgListenerWrapper(NetworkCallBack.MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMsg(String message) {
        // Reads the volatile field once, so a release on another thread between the check and the
        // call cannot cause a NullPointerException.
        NetworkCallBack.MessageListener current = listener;
        if (current != null) {
            current.onMessage(message);
        }
    }

    @Override
    public boolean equalListener(ParcelableMsgListener other) {
        // Equality is identity, so only the very same wrapper matches, not another wrapper around
        // the same listener.
        return other == this;
    }

    /** After release no message reaches the listener. */
    public void release() {
        listener = null;
    }
}
