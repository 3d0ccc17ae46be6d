/*
 * Builds filter rules from a JSON config string. ApiClient parses the string, and on success each
 * entry of its "rules" array becomes a Rule with a target, a pattern, a type and two parameter
 * maps read from comma-separated "key:value" text. Parsing also sets the global URL filter switch
 * from "lock".
 */
package com.dallazo.android.windvane.filter.rules;

import android.text.TextUtils;

import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.connect.api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析过滤规则配置，读取的字段:
 * "lock": 为0时 GlobalConfig.urlFilterEnabled 置为 true
 * "rules":[{
 * "target":整数, "pattern":字符串, "rutype":整数,
 * "indexp":"自定义抽取参数名:下标,...", "namep":"param1:name1,param2:name2,..."},...]
 **/
public class FilterRules {
	private boolean enabled = false;
	/**
	 * Stays null when the parse fails, and becomes an empty list when the parse succeeds but has
	 * no "rules" array.
	 */
	private List<Rule> rules = null; 
	
	public FilterRules(String jsonStr) throws JSONException {
		ApiClient ac = new ApiClient();
		JSONObject results = null;
		if (ac.parse(jsonStr).success) {
			results = ac.data;
		}
		if (results != null) {
			rules = new ArrayList<FilterRules.Rule>();
			
			// A missing "lock" counts as 0, which switches the filter on; any other value switches
			// it off.
			GlobalConfig.urlFilterEnabled = results.optInt("lock", 0) == 0;
			
			if (results.has("rules")) {
				// This local array shadows the field, hence this.rules below. getJSONArray, getInt
				// and getString throw JSONException on a missing or mistyped key.
				JSONArray rules = results.getJSONArray("rules");
				JSONObject tmpRule;
				Rule rule;
				String[] ipstrs;
				String[] pastrs;
				for (int i = 0; i < rules.length(); i++) {
					tmpRule = (JSONObject)rules.get(i);
					
					rule = new Rule();
					rule.setTarget(tmpRule.getInt("target"));
					rule.setPattern(tmpRule.getString("pattern"));
					rule.setRuleType(tmpRule.optInt("rutype", 0));
					
					//indexp
					String custRule = tmpRule.optString("indexp");
					// An absent "indexp" gives "", which splits into one empty piece and adds
					// nothing. "id:2, page:5" maps id to 2 and page to 5, and a piece like "a:b:c"
					// is skipped.
					ipstrs = custRule.split(",");
					for (String str : ipstrs) {
						String[] tmp = str.split(":");
						if (tmp.length == 2) {
							// A digits-only value too large for int makes parseInt throw
							// NumberFormatException out of the constructor.
							if (TextUtils.isDigitsOnly(tmp[1].trim())) {
								rule.putIndexPosition(tmp[0].trim(), Integer.parseInt(tmp[1].trim()));
							}
						}
					}
					
					custRule = tmpRule.optString("namep");
					pastrs = custRule.split(",");
					for (String str : pastrs) {
						String[] tmp = str.split(":");
						if (tmp.length == 2) {
							// The right side becomes the key, so "uid:userId" stores userId to
							// uid; a repeated key keeps its last value.
							rule.putNameParam(tmp[1].trim(), tmp[0].trim());
						}
					}
					
					this.rules.add(rule);
				}
			}
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<Rule> getRules() {
		return rules;
	}

	public class Rule {
		private int target;
		private String pattern;
		private int ruleType;
		private Map<String, Integer> indexPositions = new HashMap<String, Integer>();
		private Map<String, String> nameParams = new HashMap<String, String>();
		
		public int getTarget() {
			return target;
		}
		public void setTarget(int target) {
			this.target = target;
		}
		public String getPattern() {
			return pattern;
		}
		public void setPattern(String pattern) {
			this.pattern = pattern;
		}
		public int getRuleType() {
			return ruleType;
		}
		public void setRuleType(int ruleType) {
			this.ruleType = ruleType;
		}
		public Map<String, Integer> getIndexPositions() {
			return indexPositions;
		}
		public void putIndexPosition(String param, int position) {
			this.indexPositions.put(param, position);
		}
		public Map<String, String> getNameParams() {
			return nameParams;
		}
		public void putNameParam(String param, String nameParam) {
			this.nameParams.put(param, nameParam);
		}
	}
}
