/*
 * Callback pair that PayManager's alipay flow uses to report either success or a failure message
 * string.
 */
package com.lanrorel.pay;

public interface PayResultApi {
	/**
	 * 支付成功回调方法
	 */
	void PaySuccess();

	/**
	 * 支付失败回调方法
	 */
	void PayFail(String str);
}
