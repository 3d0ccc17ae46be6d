/*
 * Creates the network proxy for a given context, always passing 1 as the second argument to the
 * shared proxy constructor.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.aidl.adapter.NetworkProxy;

public class ANetProxy extends NetworkProxy {
    /**
     * 构造方法
     * @param context 上下文
     */
    public ANetProxy(Context context) {
        super(context, 1);
    }
}
