/*
 * Groups the optional callbacks of a request: finish, received-data progress and response code.
 * Each extends the NetworkListener marker, so one listener can implement any subset. A separate
 * listener handles persistent-link messages.
 */
package com.dallazo.wireless.anetwork.channel;

import java.util.List;
import java.util.Map;

/**
 * 网络请求的回调，一个监听器实现其中需要的几个
 */
public interface NetworkCallBack {

    interface FinishListener extends NetworkListener {
        void onFinished(NetworkEvent.FinishEvent event, Object context);
    }

    interface ProgressListener extends NetworkListener {
        void onDataReceived(NetworkEvent.ProgressEvent event, Object context);
    }

    interface ResponseCodeListener extends NetworkListener {
        /** @return true when the code was handled */
        boolean onResponseCode(int code, Map<String, List<String>> headers, Object context);
    }

    /** 长链消息的监听器 */
    interface MessageListener {
        void onMessage(String message);
    }
}
