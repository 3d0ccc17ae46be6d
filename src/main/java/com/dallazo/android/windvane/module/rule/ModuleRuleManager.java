/*
 * Serves module rules from RuleStorage and refreshes them by running RuleDownloader tasks on
 * TaskExecutor, which report back through callback. callback stores the rule, clears the module's
 * loading mark and, unless the token is 5, posts a result code to the main-thread handler.
 * handleMessage turns that code into one onRuleGetResult call on the stored listener.
 * fetchRuleAsync uses token 4; getRule's background refresh uses token 5 and reports nothing.
 */
package com.dallazo.android.windvane.module.rule;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallazo.android.windvane.connect.WebListener;
import com.dallazo.android.windvane.thread.TaskExecutor;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

public class ModuleRuleManager implements Handler.Callback, WebListener {

	public static final String MODULE_NAME_KEY = "moduleName";
	public static final int MSG_SUCCESS = 0;
	public static final int MSG_UNKNOWN_ERROR = 1;
	public static final int MSG_VERIFY_ERROR = 2;

	private static final String TAG = "ModuleRule";
	private RuleStorage ruleStorage = new RuleStorage();
	/**
	 * Modules whose fetchRuleAsync download has not yet called back, so a repeated request starts
	 * no second download.
	 */
	private HashSet<String> loadingModules = new HashSet<String>();
	private RuleInfoListener listener;
	/**
	 * Built on the main looper, so handleMessage and its listener calls run on the main thread
	 * whatever thread callback ran on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);

	public ModuleRuleManager(Application application) {}

	/**
	 * 根据组件名称获取组件规则信息，规则过期时在后台静默刷新
	 * @param moduleName 组件名
	 * @return 组件规则信息
	 */
	public ModuleRule getRule(String moduleName) {
		ModuleRule rule = null;
		if (moduleName == null) {
			return rule;
		}
		rule = ruleStorage.getRule(moduleName);
		// A stale rule is still returned at once and only replaced in storage later; a module with
		// no stored rule starts no download here and yields null.
		if (rule != null && ruleStorage.isExpired(moduleName)) {
			TaskExecutor.getInstance().execute(
					new RuleDownloader(moduleName, this, 5));
		}
		return rule;
	}

	/**
	 * 异步获取组件规则信息
	 * @param moduleName	组件名
	 * @param listener		组件规则监听
	 */
	public void fetchRuleAsync(String moduleName, RuleInfoListener listener) {
		if (loadingModules.contains(moduleName)) {
			if(LogUtil.getDebug()) {
				LogUtil.logDebug(TAG, "getRuleInfoAync-" + moduleName + " thread is running");
			}
		}else{
			loadingModules.add(moduleName);
			TaskExecutor.getInstance().execute(
					new RuleDownloader(moduleName, this, 4));
		}
		// Set even when a download is already running, so that earlier download's result goes to
		// this listener; one listener is held for all modules.
		this.listener = listener;
	}

	/**
	 * 清除所有缓存。
	 */
	public void clearAll() {
		if (ruleStorage != null) {
			ruleStorage.clear();
		}
		if (loadingModules != null) {
			loadingModules.clear();
		}
	}

	@Override
	public void callback(byte[] body, Map<String, String> headers, int token) {
		// Starting as an unknown error means an early return below still reports a failure from
		// the finally block.
		Message msg = Message.obtain();
		msg.what = MSG_UNKNOWN_ERROR;
		// 自定义的头部信息中放置了模块的名称
		String moduleName = headers == null ? null : headers.get(MODULE_NAME_KEY);
		String content = null;
		try {	
			if (body == null || headers == null) {
				// Returning still runs finally, which clears the loading mark and posts
				// MSG_UNKNOWN_ERROR; a failed HTTP response arrives as a null body.
				return;
			}
			content = new String(body, "UTF-8");
			
			if (LogUtil.getDebug()) {
				LogUtil.logDebug(TAG, "callback. content=" + content + ";silent" + token);
			}

			if (ruleStorage == null) {
				return;
			}
			ModuleRule rule = ruleStorage.saveRule(moduleName, content);
			msg.what = MSG_SUCCESS;
			msg.obj = rule;
		} catch (UnsupportedEncodingException e) {
			msg.what = MSG_UNKNOWN_ERROR;
		} catch (JSONException e) {
			LogUtil.logError(TAG,
					"callback error. JSONException: module=" + moduleName + ";content=" + content);
			msg.what = MSG_UNKNOWN_ERROR;
		} catch (RuleTokenException e) {
			LogUtil.logError(TAG,
					"callback error. RuleTokenException: module=" + moduleName + ";content=" + content);
			msg.what = MSG_VERIFY_ERROR;
		} finally {
			if (loadingModules != null) {
				// Runs after success and failure alike, letting fetchRuleAsync start a new
				// download for this module.
				loadingModules.remove(moduleName);
			}
			// 5 为后台静默刷新，不通知监听
			if (token != 5) {
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns false for codes it does not know, so the Handler falls back to its own
	 * handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = true;
		switch (msg.what) {
		case MSG_SUCCESS:
			// 成功
			if (listener != null) {
				ModuleRule rule = (ModuleRule) msg.obj;
				if (rule != null) {
					listener.onRuleGetResult(MSG_SUCCESS, "SUCCESS", rule.name, rule);
				} else {
					listener.onRuleGetResult(MSG_UNKNOWN_ERROR, "系统错误", "", null);
				}
			}
			break;
		case MSG_UNKNOWN_ERROR:
			// 未知错误
			if (listener != null) {
				listener.onRuleGetResult(MSG_UNKNOWN_ERROR, "未知错误", "", null);
			}
			break;
		case MSG_VERIFY_ERROR:
			// RuleTokenException
			if (listener != null) {
				listener.onRuleGetResult(msg.what, "数据校验出错", "", null);
			}
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}
}
