/*
 * Reports whether the active network is a connected Wi-Fi link, read through the process-wide
 * application held by GlobalConfig2. Before that application is set, or when there is no active
 * network, it answers false.
 */
package com.dallazo.android.windvane.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallazo.android.windvane.config.GlobalConfig2;

public class NetworkUtil {

    /**
     * 当前是否连着 wifi
     */
    public static boolean isWifi() {
        if (GlobalConfig2.application == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) GlobalConfig2.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
