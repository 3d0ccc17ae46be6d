/*
 * Entry points of the network library: blocking and Future-based sending of a Request, plus setup
 * of a persistent link and registration of message listeners for it, optionally per business id.
 */
package com.dallazo.wireless.anetwork.channel;

import android.os.Handler;

import java.util.concurrent.Future;

/**
 * 网络库对外的接口
 */
public interface Network {
    Response syncSend(Request request, Object context);

    Future<Response> asyncSend(Request request, Object context, Handler handler, NetworkListener listener);

    void initPersistentLink(Request request);

    void registerPersistentLinkListener(NetworkCallBack.MessageListener listener);

    void registerPersistentLinkListener(NetworkCallBack.MessageListener listener, String bizId);

    void unRegisterPersistentLinkListener(NetworkCallBack.MessageListener listener);
}
