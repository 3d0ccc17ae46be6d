/*
 * Receives each pushed event's JSON arguments together with its client and acknowledgement.
 */
package com.lanrorel.apush;

import com.dallazo.apush.async.http.socketio.Acknowledge;

import org.json.JSONArray;

public interface ApushEventCallback {
    void onEvent(ApushClient socketClient,JSONArray json,Acknowledge acknowledge);
}
