/*
 * Keeps one ParcelableMsgListenerWrapper per NetworkCallBack.MessageListener, so repeated lookups
 * for the same listener yield the same parcelable object until removeListener drops the mapping.
 * Every access to the static map synchronizes on it.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import com.dallazo.wireless.anetwork.channel.NetworkCallBack;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableMsgListenerWrapper;

import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

/**
 * 消息监听注册中心
 */
public class MessageListenerCenter {
	private static final String TAG = "ANet.MessageListenerCenter";

	static HashMap<NetworkCallBack.MessageListener, ParcelableMsgListener> listenerMap = new HashMap<NetworkCallBack.MessageListener, ParcelableMsgListener>();

	/**
	 * Returns null for a null listener; otherwise reuses the stored wrapper or creates one, and
	 * re-puts the entry either way.
	 */
	public static ParcelableMsgListener getParcelableListener(NetworkCallBack.MessageListener mListener) {
		if(null == mListener) {
			return null;
		}

		ParcelableMsgListener pmsgListener = null;
		synchronized (listenerMap) {
			pmsgListener = listenerMap.get(mListener);
			if(pmsgListener == null) {
				pmsgListener = new ParcelableMsgListenerWrapper(mListener);
			}
			TBSdkLog.i(TAG, "[getParceableListener]" + listenerMap);
			listenerMap.put(mListener, pmsgListener);
		}
		return pmsgListener;
	}

	public static void removeListener(NetworkCallBack.MessageListener mListener) {

		if(null != mListener) {
			synchronized (listenerMap) {
					listenerMap.remove(mListener);
			}
		}
	}
}
