package com.dallazo.android.windvane.module.rule;

/**
 * 规则获取监听
 */
public interface RuleInfoListener {

	/**
	 * 规则获取结果回调，成功时会返回具体的规则内容
	 */
	void onRuleGetResult(int statusCode, String statusMsg, String moduleName, ModuleRule rule);
}
