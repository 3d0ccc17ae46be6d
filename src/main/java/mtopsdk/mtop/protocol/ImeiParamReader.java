/*
 * Supplies "imei": the value passed at construction when non-null, otherwise a fresh XState lookup
 * under "imei" on every call, never cached.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 手机IMEI (imei=imei)
 * 
 *
 */

public class ImeiParamReader implements ParamReader {
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;
	
	public ImeiParamReader() {
		
	}
	
	public ImeiParamReader(String imei) {
		this.value = imei;
	}


	@Override
	public String getValue() {
		return value == null ? XState.getValue(getKey()) : value; 
	}

	@Override
	public String getKey() {
	 	return "imei"; 
	}

}
