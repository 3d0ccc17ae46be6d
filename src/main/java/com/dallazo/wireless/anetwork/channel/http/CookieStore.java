/*
 * Keeps cookies in a static in-memory map keyed by getTopDomain, so cookies saved for one host are
 * offered to every host with the same key. saveCookies merges into that key's set, while
 * takeCookies removes the whole set and appends its name=value pairs to the caller's cookie
 * string, so each stored cookie is handed out once. Both run under one lock.
 */
package com.dallazo.wireless.anetwork.channel.http;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;

import com.dallazo.wireless.anetwork.channel.cookie.Cookie;

public final class CookieStore {

	/**
	 * Makes the get, merge and put in saveCookies, and the remove in takeCookies, atomic as a
	 * whole, which the concurrent map alone would not.
	 */
	private static Object LOCK = new Object();

	private static Map<String, Set<Cookie>> cookieMap = new ConcurrentHashMap<String, Set<Cookie>>();

	public static void saveCookies(String url, List<Cookie> cookies) {
		try {

			synchronized (LOCK) {
				if (cookies == null || cookies.isEmpty()) {
					return;
				}

				// A malformed URL throws, is printed below, and the cookies are dropped.
				URL orgUrl = new URL(url);
				// 获取top域名
				String topDomain = getTopDomain(orgUrl.getHost());

				Set<Cookie> existCookies = cookieMap.get(topDomain);
				if (existCookies == null) {
					existCookies = new HashSet<Cookie>();
				}
				existCookies.addAll(cookies);

				cookieMap.put(topDomain, existCookies);
			}
 	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public static String takeCookies(String url, String cookies) {
		try {

			synchronized (LOCK) {
				URL orgUrl = new URL(url);
				// 获取top域名
				String topDomain = getTopDomain(orgUrl.getHost());
				if (topDomain == null) {
					return cookies;
				}

				// Removing rather than reading means a second call for the same domain finds
				// nothing until new cookies are saved.
				Set<Cookie> existCookies = cookieMap.remove(topDomain);
				if (existCookies == null || existCookies.isEmpty()) {
					return cookies;
				}

				Iterator<Cookie> iterator = existCookies.iterator();

				StringBuilder sb = new StringBuilder();

				// Caller cookies come first, joined by ";" without spaces: "a=1" plus stored x=2
				// and y=3 gives "a=1;x=2;y=3", with stored pairs in set iteration order.
				if (cookies != null) {
					sb.append(cookies).append(";");
				}

				while (iterator.hasNext()) {
					Cookie cookie = iterator.next();

					sb.append(cookie.getName()).append("=")
							.append(cookie.getValue());
					if (iterator.hasNext()) {
						sb.append(";");
					}
				}

				return sb.toString();
			}
 
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On any exception the result is null, not the caller's cookies.
		return null;
	}

	static String getTopDomain(String domain) {

		String result = domain;

		if (isIpAddress(domain)) {
			result = null;
		} else {
			String[] domainOfArray = StringUtils.split(domain, '.');
			int len = domainOfArray.length;
			// 只有一段，不是有效域名
			if (len == 1) {
				result = null;
			} else if (len >= 3) {
				// 倒数第二段是com/gov/net/edu/org时取后三段（长度为3即整个域名），否则取后两段
				String tmp = domainOfArray[len - 2];
				if (tmp.equalsIgnoreCase("com") || tmp.equalsIgnoreCase("gov")
						|| tmp.equalsIgnoreCase("net")
						|| tmp.equalsIgnoreCase("edu")
						|| tmp.equalsIgnoreCase("org")) {
					result = joinDomain(domainOfArray[len - 3],
							domainOfArray[len - 2], domainOfArray[len - 1]);
				} else {
					result = joinDomain(domainOfArray[len - 2],
							domainOfArray[len - 1]);
				}

			}
		}
		return result;
	}

	static boolean isIpAddress(String domain) {

		boolean isIP = false;

		if (!StringUtils.isEmpty(domain)) {
			String strs[] = StringUtils.split(domain, '.');
			if (strs.length == 4) {
				try {
					int s1 = Integer.parseInt(strs[0]);
					int s2 = Integer.parseInt(strs[1]);
					int s3 = Integer.parseInt(strs[2]);
					int s4 = Integer.parseInt(strs[3]);
					if ((s1 >= 0 && s1 <= 255) && (s2 >= 0 && s2 <= 255)
							&& (s3 >= 0 && s3 <= 255) && (s4 >= 0 && s4 <= 255)) {
						isIP = true;
					}
				} catch (Exception e) {
					isIP = false;
				}
			}
		}

		return isIP;

	}

	private static String joinDomain(String... strs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append(strs[i]);
		}
		return sb.toString();
	}

}
