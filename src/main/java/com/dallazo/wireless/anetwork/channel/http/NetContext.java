/*
 * Holds process-wide network SDK state in static fields: the application context, the host list to
 * pre-resolve, a proxy session, and an HTTPS socket factory and hostname verifier. init performs
 * the one-time setup: network status, DNS cache and pre-resolution, modules, preferences, the
 * status monitor, and the degradation listener. XState then starts on a background thread. The
 * setters only replace static references, so settings such as setHosts must run before init to
 * affect its pre-resolution.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.module.ModuleInit;
import com.dallazo.wireless.anetwork.channel.util.PreferenceStore;
import com.dallazo.wireless.anetwork.channel.degrade.cache.DegradableNetwork;
import com.dallazo.wireless.anetwork.channel.dns.DnsCache;
import com.dallazo.wireless.anetwork.channel.dns.DnsOptimizer;
import com.dallazo.wireless.anetwork.channel.monitor.NetworkStatusMonitor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

public class NetContext {

	protected static final String UNCAUGHT_TAG = "ANet.UncaughtExceptionHandler";

	public static Context appContext;

	private static final String SETTING_TAG = "ANet.NetworkSdkSetting";
	
	/**
	 * This is read once, by init, for DNS pre-resolution. A setHosts call made after init does not
	 * trigger another pre-resolution.
	 */
	private static String[] hosts = new String[]{"daily.mtop.example", "online.mtop.example"};

	static ProxyAuth session;
	//https
	static SSLSocketFactory sslSocketFactory;
	static HostnameVerifier hostnameVerifier;
	/**
	 * This becomes true at the start of the first init that has a non-null context. Later calls
	 * then skip the setup block.
	 */
	static Boolean initialized = false;

	/**
	 *
	 * @param context
	 *            application context
	 */
	public static void init(Context context) {
		// A null context returns before the flag is touched, so a later call with a real context
		// can still initialise.
		if(context == null) {
			return;
		}
		try {
			synchronized (initialized) {
				if(!initialized) {
					// The flag is set before any setup step runs. If a step throws, the catch
					// below only logs it, and later init calls will not repeat the setup.
					initialized = true;
					appContext = context;

					NetworkStatusHelper.init(context);
					// dns pre resolve
					DnsCache.initialize(appContext);
					DnsOptimizer.preResolve(hosts);
					
					ModuleInit.init(context);
					PreferenceStore.init(context);

					//Network Status Monitor Init
					NetworkStatusMonitor.init(context);

					DegradableNetwork.registerNetworkListener();

					// XState is initialised on its own thread, so init returns without waiting for
					// it.
					new Thread(new Runnable() {
						@Override
						public void run() {
							XState.init(context);
						}
					}).start();
				}
			}
		} catch (Throwable t) {
			TBSdkLog.w(SETTING_TAG, "[init]", t);
		}
	}

	public static void setHosts(String[] hostsPool){
		hosts = hostsPool;
	}

	/**
	 * This stays null until setSslSocketFactory is called. The same holds for the hostname
	 * verifier.
	 */
	protected static SSLSocketFactory getSslSocketFactory() {
		return sslSocketFactory;
	}

	public static void setSslSocketFactory(SSLSocketFactory sslFactory) {
		sslSocketFactory = sslFactory;
	}

	protected static HostnameVerifier getHostnameVerifier() {
		return hostnameVerifier;
	}

	public static void setHostnameVerifier(HostnameVerifier verifier) {
		hostnameVerifier = verifier;
	}
	/**
	 * @param ipStrategyEnabled 是否使用ip策略
	 */
	public static void setDnsEnabled(boolean ipStrategyEnabled) {
		DnsCache.setDnsEnabled(ipStrategyEnabled);
	}

	/**
	 * Each call replaces the previous session. getSession returns null before the first call and
	 * after clearSession.
	 */
	public static void initSession(String host, int proxyPort,
		String userName, String password) {
		session = ProxyAuth.create(host, proxyPort, userName, password);
	}

	public static void clearSession() {
		session = null;
	}

	public static ProxyAuth getSession() {
		return session;
	}
}
