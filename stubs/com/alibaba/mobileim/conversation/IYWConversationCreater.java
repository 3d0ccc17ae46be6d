// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface IYWConversationCreater {

    YWConversation createConversationIfNotExist(IYWContact contact);
}
