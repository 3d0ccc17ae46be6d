// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.conversation;

public final class YWMessageChannel {

    private YWMessageChannel() {
    }

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(body);
    }
}
