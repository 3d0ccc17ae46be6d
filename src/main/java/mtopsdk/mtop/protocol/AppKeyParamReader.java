/*
 * Supplies "appKey": the value passed at construction, or, when none or null was passed, a fresh
 * XState lookup under "appKey" on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 应用的Key (appKey=appKey)
 * 
 */
public class AppKeyParamReader implements ParamReader {

	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;

	@Override
	public String getValue() {
		return value == null ? XState.getValue(getKey()) : value;
	}
	
	public AppKeyParamReader() {
		
	}
	
	public AppKeyParamReader(String appKey) {
		this.value = appKey;
	}

	@Override
	public String getKey() {
		return "appKey";
	}

}
