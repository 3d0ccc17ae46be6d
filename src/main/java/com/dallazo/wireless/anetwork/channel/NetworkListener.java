package com.dallazo.wireless.anetwork.channel;

/**
 * 网络请求回调的标记接口，具体回调见 NetworkCallBack
 */
public interface NetworkListener {
}
