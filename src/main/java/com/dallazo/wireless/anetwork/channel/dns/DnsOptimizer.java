/*
 * Resolves a batch of host names in the background on the shared thread pool, skipping the whole
 * batch when the network status is NO at the time the task runs. Each failed lookup is logged and
 * committed as an exception statistic under the host name, and the loop continues with the next
 * host.
 */
package com.dallazo.wireless.anetwork.channel.dns;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;
import com.dallazo.wireless.anetwork.channel.http.ThreadPools;
import com.dallazo.wireless.anetwork.channel.statist.ExceptionStatistic;

import java.net.InetAddress;
import java.net.UnknownHostException;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class DnsOptimizer {
	private static final String TAG = "ANet.DNSOptimize";

	/**
	 * The array is read when the task runs, not when it is submitted, so changes made to it in
	 * between are seen.
	 */
	public static void preResolve(final String[] hosts) {
		
		ThreadPools.getThreadPool().submit(new Runnable() {

			@Override
			public void run() {
				// 网络不可用，不执行解析
				if (NetworkStatusHelper.getNetworkStatus() == NetworkStatus.NO) {
					return;
				}

				InetAddress addr = null;
				for (int i = 0; i < hosts.length; i++) {
					String host = hosts[i];

					try {
						addr = InetAddress.getByName(host);
					} catch (UnknownHostException e) {
						TBSdkLog.e(TAG, "domain dns parse failed. host=" + host, e);
						UTAdapterUtil.commit("Page_Net_Exception", 65114, 201, "", host,
								ExceptionStatistic.formatException("domain dns parse failed.", e));
						addr = null;
					}
					if (addr != null) {
						addr.getHostAddress();
					}
				}
			}
		});
	}
}
