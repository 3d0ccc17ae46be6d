/*
 * Supplies "ecode", the login session token: the value passed at construction when non-null,
 * otherwise an XState lookup under "ecode" on each call, never cached.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 用户的登录态 (ecode=sessionToken)
 * 
 *
 */

public class EcodeParamReader implements ParamReader {
	
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;

	@Override
	public String getValue() {
	 	return value == null ? XState.getValue(getKey()) : value; 
	}
	
	public EcodeParamReader(){
		
	}
	
	public EcodeParamReader(String ecode) {
		this.value = ecode;
	}

	@Override
	public String getKey() {
	 	return "ecode"; 
	}

}
