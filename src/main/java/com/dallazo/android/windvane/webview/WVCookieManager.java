/*
 * Wraps the platform CookieManager to read and write cookies by URL, and sets up cookie syncing.
 * initCookieManager creates the CookieSyncManager instance before starting the sync tweak, which
 * reads it. On API level 10 only, a background task uses reflection to swap the sync manager's
 * internal handler for SyncHandler. SyncHandler flushes cookies from RAM to flash and then
 * reschedules itself every syncDelay milliseconds. A failure before the swap is logged and leaves
 * the system handler in place.
 */
package com.dallazo.android.windvane.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dallazo.android.windvane.thread.TaskExecutor;
import com.dallazo.android.windvane.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WVCookieManager {

	private static final String TAG = "WVCookieManager";

	private static final String LOG_TAG = "SyncHandler";

	/**
	 * Default what-code; it is replaced by the value read from SYNC_MESSAGE before the swap, and
	 * SyncHandler matches messages against it.
	 */
	private static int syncMessage = 101;

	/**
	 * In milliseconds, as sendMessageDelayed expects.
	 */
	private static int syncDelay = (300 * 1000);

	public static void initCookieManager(Context context) {
		CookieSyncManager.createInstance(context);
		if (Build.VERSION.SDK_INT == 10){
			tweakSyncHandler();
		}
		CookieManager.getInstance().setAcceptCookie(true);
	}

	/**
	 * Returns null for a null or empty URL without asking CookieManager; otherwise returns
	 * whatever CookieManager holds for that URL.
	 */
	public static String getCookie2(String url) {
		String cookie = null;

		if (TextUtils.isEmpty(url)){
			return null;
		}

		cookie = CookieManager.getInstance().getCookie(url);

		if (LogUtil.getDebug()){
			LogUtil.logInfo(TAG, "get cookie for url: " + url);
		}

		return cookie;
	}

	public static void setCookie2(String url, String cookie) {
		// Only an empty URL or a null cookie is ignored; an empty cookie string is still passed to
		// CookieManager.
		if(TextUtils.isEmpty(url) || cookie == null){
			return;
		}

		if (LogUtil.getDebug()){
			LogUtil.logInfo(TAG, "set cookie for url: " + url);
		}
		CookieManager.getInstance().setCookie(url, cookie);
	}

	// replace the system sync handler with one that syncs cookies from ram to flash every 300 seconds
	private static void tweakSyncHandler(){

		// The work is handed to TaskExecutor; the loop below can sleep five times for 300 ms, 1.5
		// s in all.
		TaskExecutor.getInstance().execute(new Runnable(){
			@Override
			public void run() {
				try {
					Field f = Class.forName("android.webkit.WebSyncManager").getDeclaredField("SYNC_MESSAGE");
					f.setAccessible(true);
					syncMessage = ((Integer)f.get(null)).intValue();

					Field hander = Class.forName("android.webkit.WebSyncManager").getDeclaredField("mHandler");
					hander.setAccessible(true);

					Handler sysHandler = (Handler)hander.get(CookieSyncManager.getInstance());

					// Polls up to five times, because the handler field can still be null right
					// after createInstance.
					for(int i=0; i<5; i++) {
						if (null == sysHandler) {
							Thread.sleep(300);
							sysHandler = (Handler)hander.get(CookieSyncManager.getInstance());
						} else {
							if (LogUtil.getDebug()){
								LogUtil.logDebug(TAG, "tweakWebSyncHandler sys handler is create success."+i);
							}
							break;
						}

					}

					if (null == sysHandler) {
						LogUtil.logDebug(TAG, "tweakWebSyncHandler sys handler is not create.");
						return;
					}

					// The pending system sync is removed before the swap, and the replacement runs
					// on the same looper as the system handler.
					sysHandler.removeMessages(syncMessage);
					SyncHandler syncHandler = new SyncHandler(sysHandler.getLooper());
					hander.set(CookieSyncManager.getInstance(), syncHandler);
					syncHandler.sendMessageDelayed(syncHandler.obtainMessage(syncMessage), syncDelay);

					if (LogUtil.getDebug()){
						LogUtil.logVerbose(TAG, "tweakWebSyncHandler syncHandler: " + sysHandler);
					}
				} catch (Throwable e) {
					LogUtil.logError(TAG, "tweakWebSyncHandler exception: " + e);
				}
			}
		});
	}

	/**
	 * Handles only syncMessage. Each time it calls syncFromRamToFlash by reflection, then re-posts
	 * itself even if that call threw, so syncing repeats every syncDelay for as long as the looper
	 * runs.
	 */
	static class SyncHandler extends Handler {
		public SyncHandler(Looper lop) {
			super(lop);
		}

		@Override
		@TargetApi(9)
		public void handleMessage(Message msg) {
			if (msg.what == syncMessage) {
				if (LogUtil.getDebug()) {
					LogUtil.logVerbose(LOG_TAG, "*** WebSyncManager sync *** handle message: " + msg.what);
				}
				try {
					if (Build.VERSION.SDK_INT >= 9) {
						Method m = Class.forName("android.webkit.WebSyncManager").getDeclaredMethod("syncFromRamToFlash");
						m.setAccessible(true);
						m.invoke(CookieSyncManager.getInstance());
					}
				} catch (Throwable e) {
					LogUtil.logError(LOG_TAG, "handleMessage exception: " + e);
				}
				// continue send message to sync from ram to flash
				sendMessageDelayed(obtainMessage(syncMessage), syncDelay);
			}
		}
	}
}
