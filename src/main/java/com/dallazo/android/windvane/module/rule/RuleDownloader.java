/*
 * Downloads one module's rule on an executor thread and hands the body, headers and the caller's
 * token to a WebListener.
 */
package com.dallazo.android.windvane.module.rule;

import com.dallazo.android.windvane.connect.HttpConnector;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.connect.WebListener;
import com.dallazo.android.windvane.connect.api.CacheRuleApi;
import com.dallazo.android.windvane.util.LogUtil;

import java.util.Map;

/**
 * 负责请求组件资源规则的下载
 */
public class RuleDownloader implements Runnable {

	private static final String TAG = "RuleDownloader";

	private WebListener listener;

	private int token;

	private String url;

	private String moduleName = null;

	public RuleDownloader(String moduleName, WebListener listener, int token) {
		this.listener = listener;
		this.token = token;
		this.moduleName = moduleName;
		url = CacheRuleApi.buildUrl(moduleName);
	}

	@Override
	public void run() {

		if (LogUtil.getDebug()) {
			LogUtil.logDebug(TAG, "url=" + url + ";token" + token);
		}
		
		HttpConnector http = new HttpConnector();
		NetResponse response = http.connect(url);
		Map<String, String> headers = response.getHeaders();
		byte[] data = null;
		// ModuleRuleManager.callback reads the module name back from these headers.
		headers.put(ModuleRuleManager.MODULE_NAME_KEY, moduleName);
		// On a failed response data stays null, yet the listener is still called, so failure
		// reaches it as a null body.
		if (response.isSuccess()) {
			data = response.getData();
		}
		synchronized (this) {
			if (listener != null) {
				listener.callback(data, headers, token);
			}
		}
		// With the listener cleared, running this object a second time delivers no callback.
		listener = null;
	}
}
