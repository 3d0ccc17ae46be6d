/*
 * Keeps at most one push connection in the static client field: each new connection closes the one
 * before it, and unbinding closes the current one and asks for a fresh connection by broadcast.
 */
package com.lanrorel.push;

import android.content.Intent;

import com.lanrorel.MyApplication;
import com.lanrorel.apush.ApushClient;

/**
 * 推送账号：推送连接带着登录用户的订阅，退出登录时关掉这条连接，再以未登录身份重新连上推送
 */
public class AccountBinder {

    /**
     * The one live connection, shared by both methods; null when none is bound.
     */
    private static ApushClient client;

    /**
     * ApushBroadcast 连上推送后把连接交给这里，先关掉之前的连接，只留一条
     */
    public static void bindClient(ApushClient pushClient) {
        // Binding the same client twice does not close it.
        if (client != null && client != pushClient) {
            client.close();
        }
        client = pushClient;
    }

    /**
     * 解绑账号：关闭当前连接，重新发起推送广播（此时已没有 user_bean，只订阅公共主题）
     */
    public static void unbindAccount2() {
        if (client != null) {
            client.close();
            client = null;
        }
        MyApplication.context.sendBroadcast(new Intent("apush.ApushBroadcast"));
    }
}
