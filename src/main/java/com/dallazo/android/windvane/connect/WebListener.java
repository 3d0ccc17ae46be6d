package com.dallazo.android.windvane.connect;

import java.util.Map;

/**
 * 下载结束的回调：失败时 data 为 null
 */
public interface WebListener {
    void callback(byte[] data, Map<String, String> headers, int token);
}
