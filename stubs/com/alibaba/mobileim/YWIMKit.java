// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationCreater;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.login.IYWLoginService;

import java.util.HashMap;
import java.util.Map;

/**
 * No chat server here: login ends in onError, logout in onSuccess, conversations and the
 * messages sent to them live in memory, contacts have no profile (null).
 */
public class YWIMKit {

    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_APP_KEY = "appKey";

    /** userId -> conversation, shared by every kit so the chat screen can show what was sent. */
    static final Map<String, YWConversation> CONVERSATIONS = new HashMap<>();

    private final YWIMCore core;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            callback.onError(-1, "no chat server");
        }

        @Override
        public void logout(IWxCallback callback) {
            callback.onSuccess();
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public YWConversation getConversationByUserId(String userId) {
            return CONVERSATIONS.get(userId);
        }

        @Override
        public IYWConversationCreater getConversationCreater() {
            return contact -> {
                YWConversation conversation = CONVERSATIONS.get(contact.getUserId());
                if (conversation == null) {
                    conversation = new YWConversation();
                    CONVERSATIONS.put(contact.getUserId(), conversation);
                }
                return conversation;
            };
        }
    };

    private final IYWContactService contactService = (userId, appKey) -> null;

    YWIMKit(String appKey) {
        core = new YWIMCore(appKey);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        Intent intent = new Intent();
        intent.setClassName(YWChannel.getApplication(), YWChattingActivity.class.getName());
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        return intent;
    }
}
