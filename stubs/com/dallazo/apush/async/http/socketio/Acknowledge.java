// Small working replacement of the push SDK's socket.io client: the acknowledge of an event.
package com.dallazo.apush.async.http.socketio;

import org.json.JSONArray;

/**
 * Answers an event that asked for an acknowledge, or receives the answer to one sent by emit.
 */
public interface Acknowledge {
    void acknowledge(JSONArray arguments);
}
