/*
 * Supplies the channel id "ttid": the value passed at construction when non-null, otherwise a
 * fresh XState lookup under "ttid" on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 渠道号 (ttid=ttid)
 * 
 *
 */

public class TtidParamReader implements ParamReader {
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;


	@Override
	public String getValue() {
	 	return value == null ? XState.getValue(getKey()) : value; 
	}
	
	public TtidParamReader() {
		
	}
	
	public TtidParamReader(String ttid) {
		this.value = ttid;
	}

	@Override
	public String getKey() {
	 	return "ttid"; 
	}
	
}
