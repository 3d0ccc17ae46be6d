/*
 * Callback contract for network changes. NetworkMonitorImpl calls each method on every registered
 * listener when it is notified.
 */
package com.dallazo.wireless.anetwork.channel.monitor;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;

public interface INetworkStatusListener {

    /**
     * 网络状态变化
     */
    void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus);

    /**
     * Called when network quality changed
     */
    void onNetworkQualityChanged();
}
