/*
 * Hooks package apps into HybridWebView as the listener PackageAppManager.init registers. On
 * navigation it hides or shows the loading overlay according to the app manifest. On each resource
 * request it serves the local package copy when PackageAppRuntime has one and reports the hit;
 * otherwise it leaves the request to the default handling.
 */
package com.dallazo.android.windvane.packageapp;

import android.webkit.WebResourceResponse;

import com.dallazo.android.windvane.monitor.WVMonitor;
import com.dallazo.android.windvane.packageapp.zipapp.data.PackageManifest;
import com.dallazo.android.windvane.webview.HybridWebView;
import com.dallazo.android.windvane.webview.WebViewOverlay;
import com.dallazo.android.windvane.webview.listener.HybridWebViewListener;

/**
 * 小包对自定义WebViewClient接口的扩展
 * 
 * 
 */
public class PackageAppWebViewClient extends HybridWebViewListener {

	@Override
	public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
		PackageManifest manifest = PackageAppRuntime.getManifest(url);
		
		//处理加载动画
		WebViewOverlay wvUIModel = view.getWvUIModel();
		
		// Example: a manifest with loadingMode 1, or no manifest at all, shows the overlay; any
		// other loadingMode hides it. The super call decides the return value, so overlay handling
		// never changes whether loading is overridden.
		if(manifest != null && manifest.loadingMode != 1){
			//manifest中loadingMode属性为1代表需要显示加载过程
			wvUIModel.hideWaiting();
		}else{
			wvUIModel.showWaiting();
		}

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(
			HybridWebView view, String url) {
		WebResourceResponse response = PackageAppRuntime.getLocalResponse(url);
		if (response != null) {
			// 命中离线包
			WVMonitor.reportResourceHit(url, 3);
		} else {
			response = super.shouldInterceptRequest(view, url);
		}
		return response;
	}

	/**
	 * 设置优先级为1
	 */
	@Override
	public int getPriority() {
		return 1;
	}
}
