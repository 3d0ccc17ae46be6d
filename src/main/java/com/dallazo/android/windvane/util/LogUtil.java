/*
 * Forwards tagged messages to Android's Log at five levels, but only after setDebug(true); until
 * then, and whenever the tag or text is null, each message is silently dropped.
 */
package com.dallazo.android.windvane.util;

import android.util.Log;

public final class LogUtil {
	/**
	 * Static flag shared by all callers; it starts false, so nothing is logged by default.
	 */
	private static boolean debug = false;
	
	public static boolean getDebug() {
		return debug;
	}
	
	public static void setDebug(boolean debug) {
		LogUtil.debug = debug;
	}
	
	public static void logDebug(String tag, String content) {
		if (debug && tag != null && content != null) {
			Log.d(tag, content);
		}
	}
	
	public static void logError(String tag, String content) {
		if (debug && tag != null && content != null) {
			Log.e(tag, content);
		}
	}
	
	public static void logInfo(String tag, String content) {
		if (debug && tag != null && content != null) {
			Log.i(tag, content);
		}
	}
	
	public static void logVerbose(String tag, String content) {
		if (debug && tag != null && content != null) {
			Log.v(tag, content);
		}
	}
	
	public static void logWarn(String tag, String content) {
		if (debug && tag != null && content != null) {
			Log.w(tag, content);
		}
	}
}
