/*
 * Binds NetworkProxy to its TYPE_DEGRADABLE kind, so callers get the degradable service from one
 * constructor that needs only a Context.
 */
package com.dallazo.wireless.anetwork.channel.degrade;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.aidl.adapter.NetworkProxy;

/**
 * 可降级的网络：先走SPDY，失败时降级为HTTP
 */
public class DegradeSender extends NetworkProxy {

    public DegradeSender(Context context) {
        super(context, TYPE_DEGRADABLE);
    }
}
