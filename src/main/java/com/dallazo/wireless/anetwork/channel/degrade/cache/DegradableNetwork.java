/*
 * Keeps two in-memory maps of degrade records, one for plain SPDY and one for SPDY over SSL, keyed
 * by an "ip:port" string built from DnsCache host info. Callers record a degrade with the save
 * methods. The isSpdyAllowed and isSpdySslAllowed checks look up the map, drop a record whose
 * recovery window has passed, and then fall back to DnsCache port checks. A network status
 * listener clears both maps on qualifying status changes. Map writes go through synchronized
 * static methods.
 */
package com.dallazo.wireless.anetwork.channel.degrade.cache;

import com.dallazo.wireless.anetwork.channel.dns.DnsCache;
import com.dallazo.wireless.anetwork.channel.dns.DnsCache.HostInfo;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;
import com.dallazo.wireless.anetwork.channel.monitor.INetworkStatusListener;
import com.dallazo.wireless.anetwork.channel.monitor.NetworkStatusMonitor;

import java.net.URL;
import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

public class DegradableNetwork {

	private static final String LOG_TAG = "ANet.DegradableNetwork";
	private static HashMap<String, DegradeRecord> spdyCache;
	private static HashMap<String, DegradeRecord> spdySslCache;

	/**
	 * Last status seen by the listener, seeded when the class loads, so the first callback has a
	 * value to compare against.
	 */
	private static NetworkStatus networkStatus;

	static {
		spdyCache = new HashMap<String, DegradeRecord>();
		spdySslCache = new HashMap<String, DegradeRecord>();
		networkStatus = NetworkStatusHelper.getNetworkStatus();
	}

	public static void registerNetworkListener() {
		NetworkStatusMonitor.addListener(new INetworkStatusListener() {

			@Override
			public void onNetworkStatusChanged(NetworkStatus status) {
				if (networkStatus != status) {
					// Clears only on a change to a status at or after G3 in the enum's declared
					// order; changes to earlier statuses keep the records.
					if (status.ordinal() >= NetworkStatus.G3.ordinal()) {
						TBSdkLog.d(LOG_TAG, String.format("network status change: %s -> %s, clear all degrade cache", networkStatus.name(), status.name()));
						clearDegradeCache();
					}
				}

				// Updated on every callback, even when nothing was cleared, so the next comparison
				// is against the latest status.
				networkStatus = status;
			}
			
			@Override
			public void onNetworkQualityChanged() {
				
			}
		});
	}
	
	
	/**
	 * Returns "" when the URL is null or has no enabled host info; the save methods ignore that
	 * empty key. Otherwise, for example, ip "h" with sslPort 443 gives "h:443".
	 */
	public static String getCacheKey(URL url, boolean isSsl) {
		String cacheKey = "";
		if (url != null) {
			HostInfo hostInfo = DnsCache.getHostInfo(url.getHost());
			if (hostInfo != null && hostInfo.enabled) {
				cacheKey = isSsl ? joinHostPort(hostInfo.ip, hostInfo.sslPort) : joinHostPort(hostInfo.ip, hostInfo.spdyPort);
			}
		}
		return cacheKey;
	}

	public static String joinHostPort(String host, int port) {
		return host + ":" + port;
	}

	public static boolean isSpdyAllowed(URL url, boolean isSsl) {
		boolean allowSpdy = true;

		// SSL requests never use plain SPDY; they go through isSpdySslAllowed instead.
		if (isSsl) {
			return false;
		}

		String cacheKey = getCacheKey(url, isSsl);
		if (spdyCache.containsKey(cacheKey)) {
			if (!spdyCache.get(cacheKey).isRecoverable()) {
				return true;
			}
			// A recoverable record is removed here, so a later save starts a fresh recovery
			// window.
			TBSdkLog.d(LOG_TAG, "Spdy 降级恢复 key:" + cacheKey);
			removeSpdyDegrade(cacheKey);
		}

		try {
			if (DnsCache.hasSpdyPort(url.getHost())) {
				allowSpdy = false;
			}
		} catch (Throwable e) {
		}

		return allowSpdy;
	}

	public static boolean isSpdySslAllowed(URL url, boolean isSsl) {
		boolean allowSpdySsl = true;
		if (isSsl) {
			String cacheKey = getCacheKey(url, isSsl);
			if (spdySslCache.containsKey(cacheKey)) {
				if (!spdySslCache.get(cacheKey).isRecoverable()) {
					return true;
				}
				TBSdkLog.d(LOG_TAG, "SpdySsl 降级恢复 key:" + cacheKey);
				removeSpdySslDegrade(cacheKey);
			}
			try {
				if (DnsCache.hasSpdySslPort(url.getHost())) {
					allowSpdySsl = false;
				}
			} catch (Throwable e) {
			}

		} else {
			// A non-SSL request always gets false, so the caller moves on to the plain SPDY path.
			allowSpdySsl = false; // 控制流程使用
		}
		return allowSpdySsl;
	}

	/**
	 * An empty or null key is only logged, never stored; saving again for the same key replaces
	 * the record and resets its timestamp.
	 */
	public synchronized static void saveSpdyDegrade(String key, boolean allowRecover) {
		TBSdkLog.d(LOG_TAG, "[saveSpdyDegradeCache] key:" + key + " allowRecover: " + allowRecover);
		if (key != null && key.length() > 0) {
			spdyCache.put(key, new DegradeRecord(allowRecover));
		}
	}

	public synchronized static void saveSpdySslDegrade(String key, boolean allowRecover) {
		TBSdkLog.d(LOG_TAG, "[saveSpdySslDegradeCache] key:" + key + " allowRecover: " + allowRecover);
		if (key != null && key.length() > 0) {
			spdySslCache.put(key, new DegradeRecord(allowRecover));
		}
	}

	public synchronized static void removeSpdyDegrade(String key) {
		spdyCache.remove(key);
	}

	public synchronized static void removeSpdySslDegrade(String key) {
		spdySslCache.remove(key);
	}

	public synchronized static void clearDegradeCache() {
		spdyCache.clear();
		spdySslCache.clear();
	}

	/**
	 * One degrade event: its creation time and whether it may ever expire.
	 */
	private static class DegradeRecord {

		private static final long RECOVER_WINDOW_MS = 300000L;

		public boolean allowRecover = true;
		public long timestamp = 0L;

		public DegradeRecord(boolean allowRecover) {
			this.allowRecover = allowRecover;
			this.timestamp = System.currentTimeMillis();
		}

		/**
		 * Recoverable only when allowed and more than 300000 ms have passed. A record saved at t
		 * reports false at t+200000 and true at t+300001; with allowRecover false it never becomes
		 * recoverable.
		 */
		public boolean isRecoverable() {
			return allowRecover && System.currentTimeMillis() - timestamp > RECOVER_WINDOW_MS;
		}
	}
}
