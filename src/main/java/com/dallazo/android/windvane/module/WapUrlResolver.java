package com.dallazo.android.windvane.module;

import android.app.Application;
import android.text.TextUtils;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.module.rule.ModuleRule;
import com.dallazo.android.windvane.module.rule.ModuleRuleManager;
import com.dallazo.android.windvane.module.rule.RuleInfoListener;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址转换。先查缓存的规则，没有时异步下载规则。
 */
public class WapUrlResolver implements RuleInfoListener {

	public static final String PREFIX = "waplugin://";

	private static String TAG = "WapModule";
	private static final String TTID_PLACEHOLDER = "${ttid}";
	/**
	 * Non-greedy and with no whitespace allowed, so "${a}x${b}" gives two separate matches rather
	 * than one.
	 */
	private static Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{\\S*?\\}");
	private ModuleRequest request;
	private ModuleRuleManager ruleManager;
	private WapModuleListener listener;

	public WapUrlResolver(Application application) {
		ruleManager = new ModuleRuleManager(application);
	}
	
	/**
	 * 根据用户请求的链接(可能是组件链接，也可能是通用链接)，获取组件真实的链接，<br/>
	 * 如果用户请求是通用链接，则直接返回这个链接给调用方，而不异步返回。
	 * @param mUrl 用户请求的链接
	 * @param listener 转换结果回调
	 */
	public void getRealUrl(String mUrl, WapModuleListener listener) {
		if (LogUtil.getDebug()) {
			LogUtil.logDebug(TAG, "getRealUrl, mUrl=" + mUrl);
		}
		// The result is null only when the link lacks the prefix. A prefixed link always yields a
		// request, even if its module name is empty.
		ModuleRequest request = parseUrl(mUrl);
		if (request == null && MimeUtil.isCommonUrl(mUrl)) {
			if (LogUtil.getDebug()) {
				LogUtil.logInfo(TAG, "getRealUrl: is common url, mUrl=" + mUrl);
			}
			listener.callback(null, mUrl, null, WapModuleListener.SUCCESS, null);
		} else {
			// A link without the prefix that is not common arrives here with a null request, and
			// resolveRule then reports FAIL.
			start(request, listener);
		}
	}

	public void start(ModuleRequest request, WapModuleListener listener) {
		this.listener = listener;
		this.request = request;
		resolveRule();
	}

	private void resolveRule() {
		if (request == null || TextUtils.isEmpty(request.getModuleName())) {
			notifyListener(ModuleRuleManager.MSG_UNKNOWN_ERROR, "组件格式错误", "", null);
			return;
		}
		String moduleName = request.getModuleName();
		ModuleRule rule = ruleManager.getRule(moduleName);
		// With no cached rule, ruleManager fetches one and reports back to onRuleGetResult on this
		// object.
		if (rule == null) {
			if (LogUtil.getDebug()) {
				LogUtil.logInfo(TAG, "toRealUrl: rule is null, moduleName=" + moduleName);
			}
			ruleManager.fetchRuleAsync(moduleName, this);
		} else {
			ResolvedUrl resolvedUrl = buildResult(rule);
			notifyListener(ModuleRuleManager.MSG_SUCCESS, "SUCCESS", rule.name, resolvedUrl);
		}
	}

	private ModuleRequest parseUrl(String moduleUrl) {
		ModuleRequest request = null;
		if (moduleUrl == null || !moduleUrl.startsWith(PREFIX)) {
			return request;
		}
		request = new ModuleRequest();
		request.setUrl(moduleUrl);
		int paramIndex = moduleUrl.indexOf("?");
		if (paramIndex == -1 || paramIndex + 1 >= moduleUrl.length()) {
			request.setModuleName(moduleUrl.substring(PREFIX.length()));
		} else {
			request.setModuleName(moduleUrl.substring(PREFIX.length(), paramIndex));
			String params = moduleUrl.substring(paramIndex + 1);
			if (params != null) {
				String[] items = params.split("&");
				String[] pairs;
				for (String item : items) {
					pairs = item.split("=", 2);
					if (pairs.length >= 2 && pairs[1].length() > 0) {
						request.putParam(pairs[0], pairs[1]);
					}
				}
			}
		}
		return request;
	}

	@Override
	public void onRuleGetResult(int statusCode, String statusMsg, String moduleName, ModuleRule rule) {
		notifyListener(statusCode, statusMsg, moduleName, buildResult(rule));
	}

	/**
	 * Reads the params of the stored request. It returns null when the rule has no spec or an
	 * empty url, and notifyListener turns that into FAIL.
	 */
	private ResolvedUrl buildResult(ModuleRule rule) {
		ResolvedUrl result = null;
		if (rule == null || rule.spec == null) {
			return result;
		}
		String url = rule.spec.url;
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		result = new ResolvedUrl();

		for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
			String key = entry.getKey();
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			String value = entry.getValue();
			String ph = "${" + key + "}";
			url = url.contains(ph) ? url.replace(ph, value) : MimeUtil.replaceParam(url, key, value);
		}

		// This runs after the request params, so a request param named ttid fills this placeholder
		// first.
		if (url.contains(TTID_PLACEHOLDER)) {
			url = url.replace(TTID_PLACEHOLDER, GlobalConfig2.getInstance().getTtid());
		}

		if (url.contains("${")) {
			Matcher matcher = PLACEHOLDER_PATTERN.matcher(url);
			while (matcher.find()) {
				url = url.replace(matcher.group(), "");
			}
		}

		String requestType = rule.spec.requestType;
		if (requestType != null && "post".equals(requestType.toLowerCase())) {
			int resIndex = url.indexOf("?");
			if (resIndex != -1 && url.length() > resIndex + 1) {
				String postData = url.substring(resIndex + 1);
				url = url.substring(0, resIndex);
				result.setBody(postData.getBytes());
			}
		}
		result.setUrl(url);
		return result;
	}

	private void notifyListener(int errorCode, String errDisc, String modulename, ResolvedUrl resolvedUrl) {
		if (LogUtil.getDebug()) {
			LogUtil.logDebug(TAG, "callback, errorCode=" + errorCode + ";errDisc=" + errDisc + ";moduleName=" + modulename);
		}
		if (listener == null) {
			return;
		}
		// Any non-success code, or a null result, reports FAIL with the originally requested link.
		if (errorCode != ModuleRuleManager.MSG_SUCCESS || resolvedUrl == null) {
			String url = request != null ? request.getUrl() : null;
			listener.callback(modulename, url, null, WapModuleListener.FAIL, errDisc);
			return;
		}

		String url = resolvedUrl.getUrl();
		if (LogUtil.getDebug()) {
			LogUtil.logDebug(TAG, "callback success, moduleName=" + modulename + ";url=" + url);
		}
		listener.callback(modulename, url, resolvedUrl.getBody(), WapModuleListener.SUCCESS, errDisc);
	}

	/**
	 * Holds the final address and the optional POST body that buildResult produced.
	 */
	private class ResolvedUrl {

		private String url;
		private byte[] body;

		private String getUrl() {
			return url;
		}

		private void setUrl(String url) {
			this.url = url;
		}

		private byte[] getBody() {
			return body;
		}

		private void setBody(byte[] body) {
			this.body = body;
		}
	}

}
