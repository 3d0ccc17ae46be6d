/*
 * Runs one network request as a Callable and keeps repeating the connection attempt until no retry
 * rule fires, then reports the finish and returns the result. call and executeTask both end in
 * execute, which works on the request, dispatcher and statistic objects inherited from
 * RequestContext. Each pass sends the request through ConnectionHelper.execute. The finish event
 * built from the last response goes first to the statistic and then to the dispatcher.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.os.Handler;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableObject;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.entity.RequestContext;
import com.dallazo.wireless.anetwork.channel.entity.Response2;

import java.util.concurrent.Callable;

import mtopsdk.common.util.TBSdkLog;

public class HttpTask extends RequestContext implements Callable {

	private static final String TAG = "ANet.HttpTask";

	@Override
	public Object call() throws Exception {
		return executeTask();
	}

	public Response executeTask() throws Exception {
		return execute();
	}

	public HttpTask(RequestConfig config, ParcelableObject param,
		Handler handler, ParcelableNetworkListener listener) {
		super(config, param, handler, listener);
	}

	public NetworkResponse execute() {
		Response2 resp;
		boolean needRetry;
		do {
			needRetry = false;
			// Each pass reuses the same request object, so the retry counters bumped on the
			// previous pass are seen here.
			resp = ConnectionHelper.execute(request, dispatcher, statistic);
			// retry if need auth and request success
			if (request.isNeedAuth() && resp.isSuccess()) {
				// This bounds the auth retries. For example, with a limit of 2, two successful
				// auth responses in a row each add one pass, and the third one ends the loop.
				if (request.getRetryCount() < request.getRetryLimitDefault()) {
					needRetry = true;
					request.setRetryCount(request.getRetryCount() + 1);
				}
			}
			// retry if redirected
			if (!needRetry && resp.isRedirected()) {
				if (request.canRetry()) {
					needRetry = true;
					request.setRetryTimes(request.getRetryTimes() + 1);
				}
				if(statistic.getStatisticData() != null) {
					statistic.getStatisticData().retryTime = request.getRetryTimes();
				}
			}
			//ip 降级到域名
			if (resp.isNeedRetry()) {
				needRetry = true;
				TBSdkLog.i(TAG, "ip请求异常，自动降级到域名重试");
			}
		} while (needRetry);

		//任务是否被中断
		if(Thread.currentThread().isInterrupted()){
			resp.setStatusCode(-5);
		}
		DefaultFinishEvent event = new DefaultFinishEvent(
			resp.getStatusCode(), statistic.getStatisticData());
		statistic.onRequestFinish(event);
		dispatcher.notifyFinish(event);
		// The status code is read again after the possible -5 overwrite, so the caller sees the
		// same code as the listeners.
		NetworkResponse response = new NetworkResponse(resp.getStatusCode(),
			resp.getBody(), resp.getHeaders());
		response.setStatisticData(statistic.getStatisticData());
		return response;
	}

}
