/*
 * Supplies the session id "sid": the value passed at construction when non-null, otherwise a fresh
 * XState lookup under "sid" on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 用户会话标识 (sid|sessionId)
 * 
 *
 */

public class SidParamReader implements ParamReader {
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;
	
	public SidParamReader() {
		
	}
	
	public SidParamReader(String sid) {
		this.value = sid;
	}


	@Override
	public String getValue() {			
		return value == null ? XState.getValue(getKey()) : value; 	
	}
	
	@Override
	public String getKey() {
	 	return "sid"; 
	}

}
