package com.lanrorel.model;

/**
 * Small answer/message body: push subscription data (params "server,app", topic and tokens),
 * the effective date of a car policy, or the text of an order demand chat message.
 */
public class StatusBean {
    /**
     * params splits on "," into server then app, e.g. "s,a" gives "s" and "a".
     */
    private String params;
    private String topic;
    private String topicToken;
    private String token;
    /**
     * One bean serves all three uses, so fields of the other uses stay null unless set.
     */
    private String effectiveDate;
    private String text;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicToken() {
        return topicToken;
    }

    public void setTopicToken(String topicToken) {
        this.topicToken = topicToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
