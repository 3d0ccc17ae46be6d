/*
 * Builds a rule from a JSON string whose content has first passed ApiClient.parse. If parsing does
 * not succeed, spec stays null and the rule carries only its name. Otherwise "res" fills the
 * resource map, "t", "rt" and "pk" fill url, request type and package name, and "tk" must match a
 * token computed from them. A missing or mismatched token throws RuleTokenException, so the caller
 * never receives a rule that failed the check.
 */
package com.dallazo.android.windvane.module.rule;

import java.util.HashMap;
import java.util.Iterator;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.connect.api.ApiClient;
import com.dallazo.android.windvane.util.CacheKeyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件资源规则
 */
public class ModuleRule {
	
	public static class ResourceEntry {

		/** 缓存策略 */
		public int cachePolicy;

		/** 文件类型 */
		public String type;

		/** 文件版本号 */
		public String version;
	}

	public static class RuleSpec {
		
		/** 请求地址 */
		public String url;
		
		/** 请求类型 */
		public String requestType;
		
		/** 请求token */
		public String token;
		
		/** 组件名称 */
		public String packageName;
		
		/** 组件资源列表 */
		public HashMap<String, ResourceEntry> resources;		
	}

	/** 组件名 */
	public String name;
	/**
	 * Null when the content did not parse successfully.
	 */
	public RuleSpec spec;

	/**
	 * 初始化 ModuleRule
	 * @param name 组件名
	 * @param content 资源json
	 * @throws JSONException json解析异常
	 * @throws RuleTokenException 规则token校验失败
	 */
	public ModuleRule(String name, String content) throws JSONException, RuleTokenException {
		this.name = name;
		JSONObject ruleJson = null;
		ApiClient parser = new ApiClient();
		if (parser.parse(content).success) {
			ruleJson = parser.json;
		}
		if (ruleJson != null) {
			spec = new RuleSpec();
			JSONObject resObject;
			if (ruleJson.has("res")) {
				resObject = ruleJson.getJSONObject("res");
				spec.resources = new HashMap<String, ModuleRule.ResourceEntry>();
				Iterator<String> keys = resObject.keys();
				JSONObject js;
				ResourceEntry resourceEntry;
				String key;
				while (keys.hasNext()) {
					key = keys.next();
					// Each entry under "res" must itself be a JSON object, and getInt throws
					// JSONException when "cp" is missing.
					js = (JSONObject) resObject.get(key);
					resourceEntry = new ResourceEntry();
					resourceEntry.cachePolicy = js.getInt("cp");
					resourceEntry.type = js.optString("tp");
					resourceEntry.version = js.optString("v");
					spec.resources.put(key, resourceEntry);
				}
			}
			if (ruleJson.has("t")) {
				spec.url = ruleJson.getString("t");
			}
			if (ruleJson.has("rt")) {
				spec.requestType = ruleJson.getString("rt");
			}
			if (ruleJson.has("pk")) {
				spec.packageName = ruleJson.getString("pk");
			}
			if (ruleJson.has("tk")) {
				spec.token = ruleJson.getString("tk");
				
				// Joins url, package name, ttid and a fixed suffix, encodes the result with
				// CacheKeyUtil, and requires an exact match with "tk". A url or package name that
				// is absent joins in as the text "null".
				String s = spec.url + spec.packageName + GlobalConfig2.getInstance().getTtid() + "&%tbp"+"_lug"+"in$";
				String token = CacheKeyUtil.encode(s);
				if (!spec.token.equals(token)) {
					throw new RuleTokenException("the rule token is error");
				}
			} else {
				throw new RuleTokenException("the rule token is error");
			}
		}
	}
}
