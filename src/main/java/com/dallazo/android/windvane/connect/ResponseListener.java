/*
 * Callback for a finished API call, run on a background thread.
 */
package com.dallazo.android.windvane.connect;

/**
 * 接口请求结束的回调（在后台线程上）
 */
public interface ResponseListener<T> {
    void onFinish(T response, int status);
}
