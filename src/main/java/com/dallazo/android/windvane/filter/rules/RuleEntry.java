/*
 * Mutable holder for one rule: its name, integer type, value, target and a map of string
 * parameters.
 */
package com.dallazo.android.windvane.filter.rules;

import java.util.HashMap;
import java.util.Map;

public class RuleEntry {
	private String ruleName;
	private int ruleType;
	private String ruleValue;
	private String ruleTarget;
	private Map<String, String> ruleParams = new HashMap<String, String>();
	
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public int getRuleType() {
		return ruleType;
	}
	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}
	public String getRuleValue() {
		return ruleValue;
	}
	public void setRuleValue(String ruleValue) {
		this.ruleValue = ruleValue;
	}
	public String getRuleTarget() {
		return ruleTarget;
	}
	public void setRuleTarget(String ruleTarget) {
		this.ruleTarget = ruleTarget;
	}
	public Map<String, String> getRuleParams() {
		return ruleParams;
	}
	/**
	 * A null argument is ignored and the current map is kept. Otherwise the caller's own map is
	 * stored, so later changes on either side are shared.
	 */
	public void setRuleParams(Map<String, String> ruleParams) {
		if (ruleParams != null) {
			this.ruleParams = ruleParams;
		}
	}
	/**
	 * Recreates the map if it is null before storing, so a put always has a map to go into; an
	 * existing key is overwritten.
	 */
	public void putRuleParam(String param, String paramVal) {
		if (this.ruleParams == null) {
			this.ruleParams = new HashMap<String, String>();
		}
		this.ruleParams.put(param, paramVal);
	}
}
