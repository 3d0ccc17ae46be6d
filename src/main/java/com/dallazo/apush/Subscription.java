/*
 * Pairs the token sent in a subscribe request with the callback that ApushClient's event listener
 * invokes for messages routed to this subscription's key.
 */
package com.dallazo.apush;

/**
 * 订阅,包含了令牌和回调方法.
 */
public class Subscription {

    /**
     * 令牌.
     */
	private String token;
	
	/**
	 * 订阅到新消息时通知的回调方法.
	 */
	private ApushEventCallback callback;
	
	/**
	 * ApushClient stores a new instance on every subscribe call, replacing any earlier one.
	 */
	public Subscription(String token, ApushEventCallback callback) {
		this.token = token;
		this.callback = callback;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ApushEventCallback getCallback() {
		return callback;
	}

	public void setCallback(ApushEventCallback callback) {
		this.callback = callback;
	}
	
}
