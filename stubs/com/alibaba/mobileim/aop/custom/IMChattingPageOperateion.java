// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public View getCustomMessageView(Fragment fragment, YWMessage msg) {
        return null;
    }

    public View getCustomView(Fragment fragment, YWMessage msg, View convertView, int position, YWContactHeadLoadHelper helper) {
        return null;
    }
}
