/*
 * Supplies "netType", read fresh from XState under that key on every call and never cached.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 网络类型 (netType=netType)
 * 
 *
 */

public class NetTypeParamReader implements ParamReader {
	
	@Override
	public String getValue() {
		
		return XState.getValue(getKey()); 
	}

	@Override
	public String getKey() {
	 	return "netType"; 
	}

}
