/*
 * Supplies the timestamp "t": the value passed at construction, or else the SDK's corrected time
 * from SDKUtils, read on the first call and kept so later calls return the same timestamp.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.mtop.global.SDKUtils;

/**
 * 时间戳 (t=t)
 * 
 *
 */
public class TimeStampParamReader implements ParamReader {
	
	private String value = null;
	
	public TimeStampParamReader() {
		
	}
	
	public TimeStampParamReader(String timeStamp) {
		this.value = timeStamp;
	}
	
	@Override
	public String getKey() {
	 	return "t"; 
	}

	@Override
	public String getValue() {
		if (value == null) {
			value = String.valueOf(SDKUtils.getCorrectionTime());
		}
		return value; 
	}
}
