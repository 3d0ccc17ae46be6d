/*
 * Supplies "nq", the network quality, read from XState under the same key on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 网络服务质量 (nq=netQuality)
 * 
 *
 */

public class NetQualityParamReader implements ParamReader {
	@Override
	public String getValue() {
		return XState.getValue(getKey());
	}

	@Override
	public String getKey() {
	 	return "nq";
	}
}
