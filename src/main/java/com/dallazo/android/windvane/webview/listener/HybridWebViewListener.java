package com.dallazo.android.windvane.webview.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.dallazo.android.windvane.util.SimplePriorityList;
import com.dallazo.android.windvane.webview.HybridWebView;

/**
 * HybridWebView监听器.
 * 
 * @see android.webkit.WebViewClient
 */
public abstract class HybridWebViewListener implements SimplePriorityList.PriorityInterface {

	/**
	 * 第1优先级
	 */
	public static final int PRIORITY_FIRST = 1;

	/**
	 * 第2优先级
	 */
	public static final int PRIORITY_SECOND = 2;

	/**
	 * 第3优先级
	 */
	public static final int PRIORITY_THIRD = 3;

	/**
	 * Give the host application a chance to take over the control when a new url is about to be loaded in the current
	 * WebView. 
	 *
	 * @param view The WebView that is initiating the callback.
	 * @param url The url to be loaded.
	 * @return True if the host application wants to leave the current WebView and handle the url itself, otherwise
	 *         return false.
	 */
	public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
		// Returning false keeps the url in this WebView; an override must return true only when it
		// handles the url itself.
		return false;
	}

	/**
	 * Notify the host application to intercept any request and potentially return some data instead of the actual
	 * resource.
	 *
	 * @param view The WebView that is initiating the callback.
	 * @param url The url to be loaded.
	 * @return A Response object that contains the data that should be returned instead, or null than nothing to return.
	 */
	public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
		// Returning null lets the WebView load the real resource.
		return null;
	}

	public void onPageStarted(HybridWebView view, String url, android.graphics.Bitmap favicon) {
	}

	public void onPageFinished(HybridWebView view, String url) {
	}

	public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
	}

	/**
	 * default priority second.
	 */
	@Override
	public int getPriority() {
		// Listeners that do not override this sort at the middle of the three priority levels.
		return PRIORITY_SECOND;
	}

}
