/*
 * Mutable holder that pairs a topic name with the event callback meant to receive that topic's
 * messages; both values come from the constructor and can be replaced later through setters.
 */
package com.lanrorel.apush;

public class ApushSubscription {
    private String topic;

    private ApushEventCallback callback;

    public ApushSubscription(String topic, ApushEventCallback callback){
        this.topic = topic;
        this.callback = callback;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public ApushEventCallback getCallback() {
        return callback;
    }

    public void setCallback(ApushEventCallback callback) {
        this.callback = callback;
    }
}
