/*
 * Static facade over the NetworkMonitorImpl singleton. init stores the singleton, gives it the
 * context, and initialises NetworkStatusHelper. Every other method does nothing but log, or does
 * nothing at all, while impl is still null. The speed-meter calls catch any Throwable and print it
 * instead of passing it on, whereas the listener and notification calls pass exceptions straight
 * through.
 */
package com.dallazo.wireless.anetwork.channel.monitor;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.monitor.speed.NetworkSpeed;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class NetworkStatusMonitor {

    private static final String TAG = "Anet.Monitor";

    /**
     * This stays null until init runs, and each other method checks it first.
     */
    static NetworkMonitorImpl impl;
    private static long lastStartTime;
    private static long lastStopTime;

    /**
     * 初始化
     */
    public static synchronized void init(Context context) {
        // Only the first call takes effect, so a later init with a different context changes
        // nothing.
        if (impl == null) {
            impl = NetworkMonitorImpl.getInstance();
            impl.setContext(context);
            NetworkStatusHelper.init(context);
        }
    }

    /**
     * 开始监控
     */
    public static void start() {
        if (impl != null) {
            try {
                impl.startSpeedMonitor();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            TBSdkLog.w(TAG, "Please call Monitor.init(context) frist");
        }
        // Unlike stop, this stamps the time even when impl is null.
        lastStartTime = System.currentTimeMillis();
    }

    /**
     * 停止监控
     */
    public static void stop() {
        if (impl != null) {
            try {
                impl.stopSpeedMonitor();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            lastStopTime = System.currentTimeMillis();
        } else {
            TBSdkLog.i(TAG, "Please call Monitor.init(context) frist");
        }
    }

    /**
     * 配置参数
     */
    public static void setExtras(Map<String, String> configs) {
        if (impl != null) {
            try {
                impl.setExtras(configs);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            TBSdkLog.i(TAG, "Please call Monitor.init(context) frist");
        }
    }

    /**
     * 获取当前网络速度
     */
    public static NetworkSpeed getCurrentSpeed() {
        // Fast is returned when impl is null or when the lookup throws.
        NetworkSpeed networkSpeed = NetworkSpeed.Fast;
        if (impl != null) {
            try {
                int code = impl.getCurrentSpeedCode();
                networkSpeed = NetworkSpeed.valueOfCode(code);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            TBSdkLog.i(TAG, "Please call Monitor.init(context) frist");
        }
        return networkSpeed;
    }

    /**
     * Before init this is silently ignored, so a listener registered too early never receives
     * callbacks.
     */
    public static void addListener(INetworkStatusListener listener){
        if (impl != null) {
            impl.addListener(listener);
        }
    }

    public static void removeListener(INetworkStatusListener listener) {
        if (impl != null) {
            impl.removeListener(listener);
        }
    }

    public static void notifyStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
        if (impl != null) {
            impl.notifyStatusChanged(networkStatus);
        }
    }

    public static void notifyQualityChanged() {
        if (impl != null) {
            impl.notifyQualityChanged();
        }
    }
}
