/*
 * Supplies latitude under the key "lat": the value passed at construction when non-null, otherwise
 * a fresh XState lookup under "lat" on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 地理位置坐标——纬度 (lat=latitude)
 * 
 *
 */
public class LatitudeParamReader implements ParamReader {
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;

	public LatitudeParamReader() {
		
	}
	
	public LatitudeParamReader(String latitude) {
		this.value = latitude;
	}
	
	@Override
	public String getKey() {
	 	return "lat"; 
	}

	@Override
	public String getValue() {
		return value == null ? XState.getValue(getKey()) : value; 
	}
}
