/*
 * Keeps parsed rules in an in-memory map of at most 10 entries and stores their raw JSON in
 * PrefStore under STORAGE_KEY, with the save time under "wv-time". saveRule checks the JSON with
 * ApiClient, parses it, and persists it only when parsing returns a rule. getRule tries memory
 * first, then reparses the stored JSON, which also puts it back in memory. Parse failures in
 * getRule are logged and give null; in saveRule they reach the caller.
 */
package com.dallazo.android.windvane.module.rule;

import android.text.TextUtils;

import com.dallazo.android.windvane.connect.api.ApiClient;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.PrefStore;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理组件资源规则
 */
public class RuleStorage {

	private static final String STORAGE_KEY = "WapRuleStorage";
	/**
	 * The cap applies only to the in-memory map. PrefStore keeps every saved rule.
	 */
	private static final int MAX_ENTRIES = 10;
	private LinkedHashMap<String, ModuleRule> cache = new LinkedHashMap<String, ModuleRule>();

	public RuleStorage() {}

	public boolean isExpired(String moduleName) {
		long oldTime = PrefStore.getLong("wv-time", moduleName);
		long ts = System.currentTimeMillis() - oldTime;
		// The age limit is 6 hours, or 21,600,000 ms. A negative age, seen when the clock has
		// moved back, also counts as expired.
		boolean expired = ts > 6 * 3600 * 1000 || ts < 0;
		return expired;
	}

	public ModuleRule saveRule(String moduleName, String moduleJson)
			throws JSONException,RuleTokenException {
		if (TextUtils.isEmpty(moduleJson)) {
			return null;
		}
		JSONObject ruleJson = null;
		ApiClient parser = new ApiClient();
		if (parser.parse(moduleJson).success) {
			ruleJson = parser.json;
		}
		if (ruleJson == null) {
			return null;
		}
		String content = ruleJson.toString();
		ModuleRule rule = parseRule(moduleName, content);
		if (rule != null) {
			// 保存 content
			PrefStore.putString(STORAGE_KEY, moduleName, content);
			// The timestamp is written only after the content is stored, and isExpired reads it.
			PrefStore.putLong("wv-time", moduleName, System.currentTimeMillis());
		}
		return rule;
	}

	public ModuleRule getRule(String moduleName) {
		ModuleRule rule = cache.get(moduleName);
		if (rule == null) {
			String moduleInfo = PrefStore.getString(STORAGE_KEY, moduleName);
			if (!TextUtils.isEmpty(moduleInfo)) {
				try {
					// A stored rule whose spec is null is returned but not cached.
					rule = parseRule(moduleName, moduleInfo);
				} catch (JSONException e) {
					LogUtil.logError("WapRuleParser", "getRule error. JSONException: moduleName="
							+ moduleName + ";content="+moduleInfo);
				} catch (RuleTokenException e) {
					LogUtil.logError("WapRuleParser", "getRule error. RuleTokenException: moduleName="
							+ moduleName + ";content="+moduleInfo);
				}
			}
		}
		return rule;
	}

	private ModuleRule parseRule(String moduleName, String content)
			throws JSONException,RuleTokenException {
		ModuleRule rule = null;
		if (!TextUtils.isEmpty(moduleName)) {
			rule = new ModuleRule(moduleName, content);
			if (rule.spec != null) {
				// Replacing an existing key keeps its place in the insertion order of the
				// LinkedHashMap.
				if (this.cache.containsKey(moduleName)) {
					this.cache.put(moduleName, rule);
				} else {
					// 超过上限时移除最早加入的规则
					if (this.cache.size() >= MAX_ENTRIES) {
						Iterator<String> it = this.cache.keySet().iterator();
						if (it.hasNext()) {
							String key = it.next();
							this.cache.remove(key);
						}
					}
					this.cache.put(moduleName, rule);
				}
			}
		}
		return rule;
	}

	/**
	 * 清空缓存的规则信息
	 */
	public void clear() {
		if (cache != null) {
			cache.clear();
		}
	}

}
