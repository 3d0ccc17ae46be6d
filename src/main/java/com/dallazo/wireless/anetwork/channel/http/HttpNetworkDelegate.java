/*
 * Serves the remote network interface over plain HTTP. Each incoming request is wrapped in a
 * RequestConfig with the default protocol version and turned into an HttpTask. syncSend runs that
 * task on the calling thread, while asyncSend submits it to a shared pool and hands back its
 * Future in a parcelable wrapper. Persistent-link calls are passed straight on to PersistentEngine
 * and RemoteMessageListenerCenter.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.content.Context;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.aidl.RemoteNetwork;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableFutureResponse;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.persistent.PersistentEngine;
import com.dallazo.wireless.anetwork.channel.persistent.RemoteMessageListenerCenter;

import java.security.InvalidParameterException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.common.util.TBSdkLog;

public class HttpNetworkDelegate extends RemoteNetwork.Stub {
	
	private static final String TAG = "ANet.HttpNetworkDelegate";

	/** 核心的http线程池  */
    private ThreadPoolExecutor executor;

	public HttpNetworkDelegate(Context context){
		// Initialises NetContext with the given context when the delegate is built, before any
		// request can arrive.
		NetContext.init(context);
	}
	
	@Override
	public NetworkResponse syncSend(ParcelableRequest request)
			throws InvalidParameterException, RemoteException {
		// Builds a task with no listener and runs it on the caller's thread, returning whatever
		// its execute call produces.
		return  buildTask(request, null).execute(); 
	}
	
	private HttpTask buildTask(ParcelableRequest request, ParcelableNetworkListener listener){
		RequestConfig config = new RequestConfig(request, RequestConfig.DEFAULT_PROTOCOL_VERSION);
		// The two null arguments are passed to HttpTask unchanged; only the listener differs, null
		// for sync callers and the caller's listener for async ones.
		return new HttpTask(config, null, null, listener);
	}

	@Override
	public ParcelableFuture asyncSend(ParcelableRequest request,
			ParcelableNetworkListener listener){
		if(executor == null){
			executor = ThreadPools.getThreadPool();
		}
		HttpTask cb = buildTask(request, listener);
		Future<?> future = null;
		try{
			// If submission throws, the error is only logged and the returned wrapper holds a null
			// future.
			future = executor.submit(cb);
		}catch(Exception e){
			TBSdkLog.w(TAG, "submit task error:", e);
		}
		return new ParcelableFutureResponse(future);
	}

	@Override
	public void initPersistentRequest(ParcelableRequest request) throws RemoteException {
		TBSdkLog.i(TAG, "[http协议暂时不走长链，只有SPDY协议才会触发长链]");
		// Logs that plain HTTP does not use the persistent link, yet still queues the request with
		// PersistentEngine.
		RequestConfig config = new RequestConfig(request, RequestConfig.DEFAULT_PROTOCOL_VERSION);
		PersistentEngine.addTask(config);
 	}

	@Override
	public void registerPersistentLinkListener(ParcelableMsgListener listener,
			String appKey) throws RemoteException {
		RemoteMessageListenerCenter.addListener(listener, appKey);
	}

	@Override
	public void unRegisterPersistentLinkListener(ParcelableMsgListener listener)
			throws RemoteException {
		RemoteMessageListenerCenter.removeListener(listener);
		
	}
}
