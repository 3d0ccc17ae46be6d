/*
 * Periodically times requests to two configured URLs, stores the times in a shared SpeedModel and
 * reports them, with the resulting speed code, through UTAdapterUtil. init creates the single
 * instance, and getInstance returns null until init has run. A network-status listener registered
 * in the constructor pushes each new status into the model. While the app is in the foreground, it
 * also clears the stored times and restarts measuring. startNetworkMeter schedules a runnable that
 * runs at most one AsyncTask at a time, and the task clears its own reference when it finishes.
 */
package com.dallazo.wireless.anetwork.channel.monitor.speed;

import android.content.Context;
import android.os.AsyncTask;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.delay.ScheduledTask;
import com.dallazo.wireless.anetwork.channel.delay.Scheduler;
import com.dallazo.wireless.anetwork.channel.degrade.DegradeSender;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;
import com.dallazo.wireless.anetwork.channel.monitor.INetworkStatusListener;
import com.dallazo.wireless.anetwork.channel.monitor.NetworkStatusMonitor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.xstate.XState;

/**
 * 测网络速度
 */
public class SpeedMeter {
	private static final String TAG = "ANet.SpeedMeter";
	private static SpeedMeter instance = null;
	private ScheduledTask meterTask;
	private SpeedModel speedModel;
	private Context context;
	/**
	 * Non-null only while a measurement is in flight; the scheduled runnable checks it so runs
	 * never overlap, and onPostExecute or stopNetworkMeter clears it.
	 */
	private AsyncTask<Void, Void, Void> asyncTask;
	private INetworkStatusListener listener;

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SpeedMeter(context);
		}
	}

	public static SpeedMeter getInstance() {
		return instance;
	}

	private SpeedMeter(Context context) {
		if (context != null) {
			// Keeps the application context rather than the caller's, so the singleton does not
			// hold a shorter-lived context.
			this.context = context.getApplicationContext();
		}
		this.speedModel = new SpeedModel(this.context);// 初始化数据
		listener = new INetworkStatusListener() {

			@Override
			public void onNetworkStatusChanged(NetworkStatus status) {
				SpeedMeter meter = getInstance();
				if (speedModel != null) {
					speedModel.setNetworkStatus(status);
				}
				// resetSpeedModel sets every time to -1 first, so the next getSpeed does not blend
				// readings from the previous network into the new one.
				if (!XState.isAppBackground() && null != meter) {
					meter.resetSpeedModel();
					meter.startNetworkMeter();
				}

			}

			@Override
			public void onNetworkQualityChanged() {
			}
		};
		NetworkStatusMonitor.addListener(listener);
	}

	/**
	 * 更新配置
	 */
	public void updateConfig(Map<String, String> config) {
		this.speedModel.updateFromMap(config);
	}

	/**
	 * @return the speed
	 */
	public NetworkSpeed getSpeed() {
		// With the switch off nothing is measured, so Fast is reported whatever times are stored.
		return speedModel.isSwitchOff() ? NetworkSpeed.Fast : speedModel.getSpeed();
	}

	// 提供开始inspector的方法
	public synchronized void startNetworkMeter() {
		TBSdkLog.i(TAG, "[startNetworkMeter]" + speedModel.isSlowNetwork() + "  " + speedModel.isSwitchOff());
		if (speedModel.isSwitchOff()) {
			return;
		} else {
			// 此时由于网络环境发生变化，检查一下当前网络是不是GPRS/CDMA，如果是，则不开启线程
			speedModel.setNetworkStatus(NetworkStatusHelper.getNetworkStatus());
			if (speedModel.isSlowNetwork()) {
				return;
			}

			// Cancelling the previous task keeps a single schedule alive when the listener
			// restarts the meter.
			if (meterTask != null) {
				meterTask.cancel();
			}
			Runnable meterRunnable = new Runnable() {
				@Override
				public void run() {
					// A run that finds a task still in flight does nothing, so slow measurements
					// never stack up.
					if (asyncTask == null) {
						asyncTask = new AsyncTask<Void, Void, Void>() {

							@Override
							protected void onPostExecute(Void result) {
								finishMeter(result);
							}

							protected void finishMeter(Void result) {
								if (asyncTask != null) {
									// Clearing the reference lets the next scheduled run start a
									// fresh task.
									asyncTask = null;
								}
								super.onPostExecute(result);
							}

							@Override
							protected Void doInBackground(Void... parms) {
								TBSdkLog.i(TAG, "[doInBackground]");
								// Going to the background cancels the whole schedule, not just
								// this run; only a later startNetworkMeter schedules again.
								if (XState.isAppBackground()) {
									if (meterTask != null) {
										meterTask.cancel();
									}
								} else if (meterTask != null && !meterTask.cancelled) {

									try {
										speedModel.setCdnNetworkTime(measureUrl(speedModel.getCdnServerUrl()));
										speedModel.setMtopNetworkTime(measureUrl(speedModel.getMtopServerUrl()));

										TBSdkLog.i(TAG, "mSpeedModel. Speed:" + speedModel.getCdnNetworkTime() + "  " + speedModel.getMtopNetworkTime());
										// getSpeed here does more than supply a log value: it
										// recomputes the speed and may persist a changed state
										// code.
										TBSdkLog.i(TAG, "mSpeedModel. Speed:" + speedModel.getSpeed() + " network status" + speedModel.getNetworkStatus());
										// A non-positive time means measureUrl returned -1, so
										// both URLs are measured once more. Each setter moves the
										// current value into the previous one, so the failed -1
										// becomes the previous value and the retry result is used
										// unblended.
										if (speedModel.getCdnNetworkTime() <= 0 || speedModel.getMtopNetworkTime() <= 0) {
											speedModel.setCdnNetworkTime(measureUrl(speedModel.getCdnServerUrl()));
											speedModel.setMtopNetworkTime(measureUrl(speedModel.getMtopServerUrl()));
											TBSdkLog.i(TAG, "mSpeedModel. Retry Speed:" + speedModel.getCdnNetworkTime() + "  " + speedModel.getMtopNetworkTime());
											TBSdkLog.i(TAG, "mSpeedModel. Retry Speed:" + speedModel.getSpeed() + " network status" + speedModel.getNetworkStatus());
										}
										// Reporting errors are ignored; the measured times are
										// already stored in the model by this point.
										try {
											Map<String, String> property = new HashMap<String, String>();
											property.put("mtopSpeed", "" + speedModel.getMtopNetworkTime());
											property.put("cdnSpeed", "" + speedModel.getCdnNetworkTime());
											UTAdapterUtil.commit("Page_NetworkSpeed", (int) 65118, "network_type", "" + speedModel.getSpeed().getCode(), "", property);

										} catch (Throwable e) {

										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								return null;
							}
						};
						asyncTask.execute();
					}
				}
			};
			TBSdkLog.i(TAG, "mSpeedModel.getMeterDelayTime():" + speedModel.getMeterDelayTime());
			// The delay comes from getMeterDelayTime, which never returns less than five minutes;
			// the post itself passes a delay of 0.
			meterTask = new ScheduledTask(meterRunnable, true, speedModel.getMeterDelayTime());
			Scheduler.postDelayed(meterTask, 0);
		}
	}

	/**
	 * Returns milliseconds for one synchronous request, or -1 if the URL is malformed, the send
	 * throws, or the response is null or has a status code of 0 or below. When the response
	 * carries statistic data, its oneWayTime_AEngine value is used. Otherwise wall-clock time is
	 * used: a start at 1000 and a finish at 1350 give 350.
	 */
	private long measureUrl(String url) throws MalformedURLException {
		long networkTime = -1;
		TBSdkLog.i(TAG, "[startNetworkMeterForUrl]");
		try {
			long start = System.currentTimeMillis();
			DegradeSender sender = new DegradeSender(context);
			DefaultRequestImpl entity = new DefaultRequestImpl(new URL(url));
			Response iRespWrapper = sender.syncSend(entity, context);
			if (iRespWrapper != null && iRespWrapper.getStatusCode() > 0) {
				long time = System.currentTimeMillis() - start;
				networkTime = iRespWrapper.getStatisticData() == null ? time : iRespWrapper.getStatisticData().oneWayTime_AEngine;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkTime;
	}

	public void stopNetworkMeter() {
		if (meterTask != null) {
			meterTask.cancel();
		}
		if (asyncTask != null) {
			// cancel(true) may interrupt a measurement in progress; clearing the reference lets a
			// later startNetworkMeter launch a new task.
			asyncTask.cancel(true);
			asyncTask = null;
		}
	}

	private void resetSpeedModel() {
		speedModel.resetTimes();

	}

}
