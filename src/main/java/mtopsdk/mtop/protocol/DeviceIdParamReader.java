/*
 * Supplies "deviceId": the value passed at construction, else the XState value, else the SDK's
 * global device id. The first non-null result is stored in the field, so later calls skip the
 * lookups.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

/**
 * 设备标识 (deviceId=deviceId)
 * 
 *
 */

public class DeviceIdParamReader implements ParamReader {

	private String value = null;
	
	public DeviceIdParamReader() {
		
	}
	
	public DeviceIdParamReader(String deviceId) {
		this.value = deviceId;
	}
	
	@Override
	public String getKey() {
	 	return "deviceId"; 
	}

	@Override
	public String getValue() {		
		if (value == null) {
			value = XState.getValue(getKey());
			if (value == null) {
				value = SDKConfig.getInstance().getGlobalDeviceId();
			}
		}
		return value; 
	}
	
}
