package com.dallazo.android.windvane.webview;

/**
 * SSL错误监听器
 */
public interface HybridPlusWebviewSSLErrorListener {

	/**
	 * SSL证书异常处理回调
	 * 
	 * @param HybridWebViewError
	 *            错误码
	 */
	void onError(int HybridWebViewError);
}
