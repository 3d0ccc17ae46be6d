/*
 * Thrown by ModuleRule when a rule's token is missing or does not match.
 */
package com.dallazo.android.windvane.module.rule;

/**
 * 规则token校验错误
 */
public class RuleTokenException extends Exception {

	private static final long serialVersionUID = -6574016794558857121L;

	public RuleTokenException(String msg) {
		super(msg);
	}		
	
}
