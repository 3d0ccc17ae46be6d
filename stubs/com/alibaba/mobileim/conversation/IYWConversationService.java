// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {

    YWConversation getConversationByUserId(String userId);

    IYWConversationCreater getConversationCreater();
}
