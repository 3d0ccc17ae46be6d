// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final YWMessageBody body;

    YWMessage(YWMessageBody body) {
        this.body = body;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }
}
