// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

/** Messages are kept here only: there is no chat server, so a send callback gets onError. */
public class YWConversation {

    private final List<YWMessage> messages = new ArrayList<>();
    private final IYWMessageSender sender = (message, timeout, callback) -> {
        messages.add(message);
        if (callback != null) {
            callback.onError(-1, "no chat server");
        }
    };

    public IYWMessageSender getMessageSender() {
        return sender;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }
}
