/*
 * Holds per-host DNS data for the channel. It provides a HostInfo lookup used by port checks and
 * URL rewriting, and a table of substitute IP lists filled from outside through putHackIps.
 * rewriteUrl replaces a URL's host with the HostInfo ip and a chosen port when host info and
 * substitute IPs both exist. Otherwise it uses a randomly picked substitute IP and keeps the
 * original port. invalidate removes a single IP from a host's list.
 */
package com.dallazo.wireless.anetwork.channel.dns;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 域名相关的缓存信息管理
 * 
 */
public class DnsCache {
	private static final String TAG = "ANet.DnsMgr";

	public static class HostInfo {
		public String hostName;

		public String ip;

		public int port = 80;

		public int spdyPort;

		public int sslPort;

		public boolean enabled;

	}

	/**
	 * Hashtable synchronizes each map call. The lists are stored as passed in, so invalidate
	 * changes the caller's list object.
	 */
	private static Hashtable<String, ArrayList<String>> hackIpTable = new Hashtable<String, ArrayList<String>>();
	
	private static boolean initialized = false;
	
	private static ArrayList<String> hostList = new ArrayList<String>();
	
	protected static ConcurrentHashMap<String, HostInfo> dnsCache = new ConcurrentHashMap<String, HostInfo>();

	private static void initDefaults() {
	}

	/**
	 * 初始化DnsMgr
	 */
	public synchronized static void initialize(Context context) {
		if (initialized) {
			return;
		}
		
		if(context == null){
			TBSdkLog.w(TAG, "DnsMgr init failed. Context is null.");
			return;
		}
		initDefaults();
	}

	public static void setDnsEnabled(boolean b) {

	}

	public static void setHostIp(String host, String ip) {
	}


	/**
	 * 判断此域名是否有可用的SPDY端口
	 */
	public static boolean hasSpdyPort(String host) {
		HostInfo info = getHostInfo(host);

		if (info != null && info.enabled && info.spdyPort > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 判断此域名是否有可用的SPDY SSL端口
	 */
	public static boolean hasSpdySslPort(String host) {
		HostInfo info = getHostInfo(host);

		if (info != null && info.enabled && info.sslPort > 0) {
			return true;
		}

		return false;
	}

	public static HostInfo getHostInfo(String host) {
		// A null, empty or whitespace-only host gives null without a lookup.
		if (StringUtils.isBlank(host)) {
			return null;
		}

		return lookupHostInfo(host);
	}

	// 当前没有域名信息来源，始终返回null
	private static HostInfo lookupHostInfo(String host) {
		return null;
	}

	public static URL rewriteUrl(URL url, ConnTypeEnum connType, boolean isSSL) {
		if (url == null) {
			return null;
		}

		String host = url.getHost();
		HostInfo info = getHostInfo(host);

		// Without host info, only the substitute IP table can change the URL; if it has no entry,
		// the URL is returned unchanged.
		if (info == null) {
			url = applyHackIp(url, host);
			return url;
		}

		if(!hasHackIp(host)){
			return url;
		}
		
		String ip = info.ip;
		int port = 0;

		// The port depends on the connection. A non-SPDY connection or disabled info gives 443 for
		// an https URL, otherwise info.port (80 by default). SPDY gives sslPort when isSSL is set,
		// otherwise spdyPort. For example, SPDY without SSL and spdyPort 0 gives port 0, which
		// takes the substitute IP branch below.
		if (!ConnTypeEnum.SPDY.equals(connType) || !info.enabled) {
			//http域名
			port = StringUtil.isHttpsUrl(url.toString()) ? 443 : info.port;
		} else if (isSSL) {
			port = info.sslPort;//https
		} else {
			port = info.spdyPort;//http
		}

		new TBSdkLog(TAG).append("replace dns URL: ").append("host=").append(host)
			.append(", ip=").append(ip)
			.append(", port=").append(port)
			.append(", connType=").append(connType)
			.d();

		try {
			if (port > 0) {
				// getFile keeps the path and query, and the explicit port replaces whatever port
				// the URL had.
				url = new URL(url.getProtocol(), ip, port, url.getFile()); // 去掉原来的端口值
			} else {
				url = applyHackIp(url, host);
			}
			return url;

		} catch (MalformedURLException ex) {
			TBSdkLog.w(TAG, "gen newUrl error.", ex);
		} catch (Exception ex) {
			TBSdkLog.w(TAG, "gen newUrl error.", ex);
		}

		// Reached only after a construction failure; it falls back to the substitute IP with the
		// original URL's port.
		url = applyHackIp(url, host);
		return url;
	}
	
	private static URL applyHackIp(URL url, String host){
		String hackIp = null;
		ArrayList<String> ips = hackIpTable.get(host);
		if(ips != null && !ips.isEmpty()){
			int size= ips.size();
			// Picks an index in range by remainder: with 3 IPs, nextInt 7 gives 7 % 3 = 1, the
			// second entry.
			int n = Math.abs( new Random().nextInt() ) % size;
			hackIp  = ips.get(n);
			TBSdkLog.d(TAG, "mtop hackIp:" + hackIp);
		}

		if(hackIp != null){
			try {
				// getPort is -1 when the URL has no explicit port, and the URL constructor then
				// uses the protocol's default.
				url = new URL(url.getProtocol(), hackIp, url.getPort(), url.getFile());
			} catch (MalformedURLException e) {
				TBSdkLog.w(TAG, "gen retUrl error.", e);
			}
		}
		return url;
	}
	
	public static boolean hasHackIp(String host){
		ArrayList<String> ips = hackIpTable.get(host);
		if(ips != null && !ips.isEmpty()){
			return true;
		}
		return false;
	}
	
	public static void putHackIps(String host, ArrayList<String> ips){
		hackIpTable.put(host, ips);
	}

	/**
	 * A null host or an unknown host is a no-op; the IP is removed by equals, first match only.
	 */
	public static void invalidate(String host, String ip){
		ArrayList<String> ips = host == null ? null : hackIpTable.get(host);
		if(ips != null){
			ips.remove(ip);
		}
	}
}
