/*
 * Registry of parcelable message listeners keyed by upper-cased message type, read by
 * MessageDispatcher through getListeners. A listener under ALL receives every message, so
 * addListener keeps it out of the specific types. Registering for ALL first strips the listener
 * from every list, and a specific registration is ignored while it is under ALL. All access to the
 * shared static map synchronizes on that map.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;

/**
 * 消息监听注册中心
 *
 */
public class RemoteMessageListenerCenter {
    private static final String TAG = "ANet.RemoteMessageListenerCenter";
    /**
     * Key for listeners that receive every message type.
     */
    public static final String ALL_TYPE = "ALL";

    static HashMap<String, ArrayList<ParcelableMsgListener>> listenerMap = new HashMap<String, ArrayList<ParcelableMsgListener>>();

    /**
     * 收消息公共接口
     *
     * @param pmListener
     */
    public static void addListener(ParcelableMsgListener pmListener, String type) {

        if (null == type || null == pmListener) {
            return;
        }
        // getListeners upper-cases its argument too, so "chat" and "CHAT" share one list.
        type = type.toUpperCase();

        // 注册ALL类型时先移除该监听器的其他注册
        if (ALL_TYPE.equalsIgnoreCase(type)) {
            // removeListener drops it from every type, ALL included, before it is re-added below.
            removeListener(pmListener);
        } else {
            synchronized (listenerMap) {
                ArrayList<ParcelableMsgListener> alllisteners = listenerMap
                        .get(ALL_TYPE);
                // Adding a specific type now would have dispatchMessage deliver each such message
                // to it twice.
                if (alllisteners != null && alllisteners.contains(pmListener)) {
                    return;
                }
            }
        }
        synchronized (listenerMap) {
            ArrayList<ParcelableMsgListener> listeners = listenerMap
                    .get(type);
            if (listeners == null) {
                listeners = new ArrayList<ParcelableMsgListener>();
            }
            // contains uses equals, so the same listener is not added twice to one list.
            if (!listeners.contains(pmListener)) {
                listeners.add(pmListener);
            }
            listenerMap.put(type, listeners);
        }

        TBSdkLog.i(TAG, "[addListener] listenerMap:" + listenerMap);
    }

    public static ArrayList<ParcelableMsgListener> getListeners(String type) {

        ArrayList<ParcelableMsgListener> listeners = null;
        if (type == null) {
            return listeners;
        }
        synchronized (listenerMap) {
            // Returns the map's own list, not a copy, or null for a type never registered.
            listeners = listenerMap.get(type.toUpperCase());
        }
        return listeners;
    }

    /**
     * 移除监听器
     *
     * @param pmListener
     * @return void
     */
    public static void removeListener(ParcelableMsgListener pmListener) {

        if (null == pmListener) {
            return;
        }
        synchronized (listenerMap) {
            // 遍历所有的 type

            Set<String> keys = listenerMap.keySet();

            for (String key : keys) {
                ArrayList<ParcelableMsgListener> listeners = listenerMap
                        .get(key);
                if (listeners != null) {
                    Iterator<ParcelableMsgListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        ParcelableMsgListener current = iterator.next();
                        try {
                            // Matching uses equalListener, a remote call; on RemoteException the
                            // entry stays. Emptied lists remain in the map.
                            if (current.equalListener(pmListener)) {
                                TBSdkLog.e(TAG, current + "删除listener:" + pmListener);
                                iterator.remove();

                            }
                        } catch (RemoteException entity) {
                            entity.printStackTrace();
                        }
                    }
                }
                if (listeners != null) {
                    TBSdkLog.i(TAG, key + "  前listeners" + listeners.size());

                    TBSdkLog.i(TAG, "后listeners" + listeners.size());
                }
                TBSdkLog.i(TAG, "[removeListener]" + listenerMap);
            }
        }
    }

}
