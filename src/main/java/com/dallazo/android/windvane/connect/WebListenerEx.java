/*
 * Callback for a finished resource request; the PendingRequest passed to NetworkRequest comes back
 * unchanged.
 */
package com.dallazo.android.windvane.connect;

import com.dallazo.android.windvane.thread.PendingRequest;

import java.util.Map;

/**
 * 资源请求结束的回调：type 为1表示收到了响应（头中带 url 与 response-code）
 */
public interface WebListenerEx {
    void callback(byte[] content, Map<String, String> headers, int type, PendingRequest pendingRequest);
}
