/*
 * Supplies "imsi": the value passed at construction when non-null, otherwise a fresh XState lookup
 * under "imsi" on each call, never cached.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 手机IMSI (imsi=imsi)
 * 
 *
 */

public class ImsiParamReader implements ParamReader {
	
	private String value = null;
	
	public ImsiParamReader() {
		
	}
	
	public ImsiParamReader(String imsi) {
		this.value = imsi;
	}
	
	@Override
	public String getKey() {
	 	return "imsi"; 
	}

	@Override
	public String getValue() {
		return value == null ? XState.getValue(getKey()) : value; 
	}

}
