// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** The chat screen of the stand-in: who you chat with and what was sent (nothing leaves here). */
public class YWChattingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID);
        StringBuilder text = new StringBuilder("与 " + userId + " 聊天（聊天服务不可用，消息未发出）");
        YWConversation conversation = YWIMKit.CONVERSATIONS.get(userId);
        if (conversation != null) {
            for (YWMessage message : conversation.getMessages()) {
                text.append('\n').append(message.getMessageBody().getSummary());
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
