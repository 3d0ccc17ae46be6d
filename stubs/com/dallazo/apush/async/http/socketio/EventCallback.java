// Small working replacement of the push SDK's socket.io client: the event callback.
package com.dallazo.apush.async.http.socketio;

import org.json.JSONArray;

/**
 * Receives the arguments of one named event; acknowledge is null unless the sender asked for one.
 */
public interface EventCallback {
    void onEvent(JSONArray argument, Acknowledge acknowledge);
}
