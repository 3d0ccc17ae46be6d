/*
 * Receives each message routed to a subscription's app or app-topic key, plus synthetic
 * tokenExpired events.
 */
package com.dallazo.apush;

import com.dallazo.apush.async.http.socketio.Acknowledge;

import org.json.JSONArray;

/**
 * 订阅成功后，对应的消息将会从这里回调.
 */
public interface ApushEventCallback {

    void onEvent(final ApushClient client,
    		final JSONArray arguments,
    		final Acknowledge acknowledge);
    
}
