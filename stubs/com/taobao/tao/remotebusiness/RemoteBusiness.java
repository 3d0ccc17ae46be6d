// Plain stand-in for the Taobao remote business SDK com.taobao.tao.remotebusiness (not rebuilt): hands the request to the mtop replacement and answers the listener on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class RemoteBusiness {
    private final MtopRequest request;
    private final String ttid;
    private IRemoteListener listener;

    private RemoteBusiness(MtopRequest request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public RemoteBusiness registeListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest() {
        Mtop.instance(null).build(request, ttid).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                final MtopResponse response = event.getMtopResponse();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (response.isApiSuccess()) {
                            listener.onSuccess(0, response, null, null);
                        } else {
                            listener.onError(0, response, null);
                        }
                    }
                });
            }
        }).asyncRequest();
    }
}
