/*
 * Supplies longitude under the key "lng": the value passed at construction when non-null,
 * otherwise a fresh XState lookup under "lng" on every call.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.xstate.XState;

/**
 * 地理位置坐标——经度 (lng=longtitude)
 * 
 *
 */

public class LongtitudeParamReader implements ParamReader {
	/**
	 * 构造时传入的值，非空时直接使用
	 */
	private String value = null;
	
	public LongtitudeParamReader(String lng) {
		this.value = lng;
	}

	public LongtitudeParamReader() {
		
	}
	
	@Override
	public String getKey() {
	 	return "lng"; 
	}

	@Override
	public String getValue() {
		return value == null ? XState.getValue(getKey()) : value;
	}
}
