/*
 * Binds the given Context to NetworkProxy, passing 0 as its second constructor argument; all
 * behaviour is inherited.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.aidl.adapter.NetworkProxy;

public class HttpNetwork extends NetworkProxy {
    protected static final String LOG_TAG               = "ANet.HttpNetwork";

    public HttpNetwork(Context context){
        super(context , 0);
    }
}
