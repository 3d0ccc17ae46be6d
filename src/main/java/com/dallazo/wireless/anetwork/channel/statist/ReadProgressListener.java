package com.dallazo.wireless.anetwork.channel.statist;

import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/**
 * 请求读取进度的分发：响应头、数据块、结束，以及SPDY失败时的降级
 */
public interface ReadProgressListener {
    void notifyHeaders(int code, Map<String, List<String>> headers);

    void notifyData(int index, int length, int total, byte[] data);

    /**
     * In RequestContext, a null listener makes all three notify calls do nothing.
     */
    void notifyFinish(DefaultFinishEvent event);

    /** @return true when the request has been handed on over another connection */
    boolean tryDegrade(int errorCode, String host, String ip, int port);
}
