/*
 * Process-wide singleton behind NetworkStatusMonitor. It forwards speed-meter control to
 * SpeedMeter, keeps the network-change listeners, and holds one NetworkQuality aggregate for HTTP
 * and one for SPDY. setContext initialises SpeedMeter with the context, and
 * NetworkStatusMonitor.init calls it right after getInstance. Notifications run the listener
 * callbacks on the calling thread, in registration order.
 */
package com.dallazo.wireless.anetwork.channel.monitor;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.monitor.speed.SpeedMeter;
import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 实现类
 *
 */
public class NetworkMonitorImpl {

    private static NetworkMonitorImpl instance;

    /**
     * These are static, so the aggregates are shared process-wide. getQuality routes every type
     * other than HTTP to spdyQuality.
     */
    private static NetworkQuality httpQuality = new NetworkQuality(ConnTypeEnum.HTTP);
    private static NetworkQuality spdyQuality = new NetworkQuality(ConnTypeEnum.SPDY);

    private Context context;

    private NetworkMonitorImpl() {
    }

    public void setContext(Context context) {
        this.context = context;
        SpeedMeter.init(this.context);
    }

    /**
     * The instance is created on the first call, under the class lock.
     */
    public static synchronized NetworkMonitorImpl getInstance() {
        if (instance == null)
            instance = new NetworkMonitorImpl();
        return instance;
    }

    public void startSpeedMonitor() {
        SpeedMeter.getInstance().startNetworkMeter();
    }

    public void stopSpeedMonitor() {
        SpeedMeter.getInstance().stopNetworkMeter();
    }

    /**
     * This returns a raw code. NetworkStatusMonitor.getCurrentSpeed maps it back to a
     * NetworkSpeed.
     */
    public int getCurrentSpeedCode() {
        return SpeedMeter.getInstance().getSpeed().getCode();
    }

    /**
     * 用户通过这个接口修改SpeedMeter的配置
     */
    public void setExtras(Map<String, String> configs) {
        SpeedMeter.getInstance().updateConfig(configs);
    }

    public void onSpeedChanged(int speedLevel) {
    }

    /**
     * 注册监听
     */
    private List<INetworkStatusListener> listeners = new CopyOnWriteArrayList<INetworkStatusListener>();

    public void addListener(INetworkStatusListener listener) {
        // A null listener is ignored. Duplicates are kept, so a listener added twice is called
        // twice, and each remove drops only its first occurrence.
        if (listener != null) {
            synchronized (listeners){
                listeners.add(listener);
            }
        }
    }

    /**
     * 取消监听
     */
    public void removeListener(INetworkStatusListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 通知注册Listener 网络状态已经变化
     */
    public void notifyStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
        synchronized (listeners) {
            // An exception thrown by one listener ends this loop and reaches the caller, and the
            // later listeners are not called.
            for (INetworkStatusListener listener : listeners) {
                listener.onNetworkStatusChanged(networkStatus);
            }
        }
    }

    /**
     * 通知注册Listener 网络质量已经变化
     */
    public void notifyQualityChanged() {
        synchronized (listeners) {
            for (INetworkStatusListener listener : listeners) {
                listener.onNetworkQualityChanged();
            }
        }
    }

    /**
     * getQuality
     *
     * @return NetworkQuality
     */
    public static NetworkQuality getQuality(ConnTypeEnum connType) {
        // Any type that is not HTTP, including null, maps to spdyQuality.
        return ConnTypeEnum.HTTP == connType ? httpQuality : spdyQuality;
    }

    /**
     * record static data
     */
    public void recordStatistic(StatisticData statisticData) {
        // A null statistic is ignored. Otherwise the statistic's connType picks which aggregate is
        // updated.
        if (statisticData != null) {
            NetworkQuality networkQuality = getQuality(statisticData.connType);
            networkQuality.record(statisticData);
        }
    }

}
