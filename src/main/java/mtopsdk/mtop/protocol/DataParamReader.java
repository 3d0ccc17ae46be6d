/*
 * Supplies the "data" parameter, holding the business payload string given at construction,
 * returned unchanged.
 */
package mtopsdk.mtop.protocol;

/**
 * 业务参数 (data=data)
 * 
 * 
 */
public class DataParamReader implements ParamReader {
	private String value = null;
	
	public DataParamReader(String data) {
		this.value = data;
	}
	
	@Override
	public String getKey() {
	 	return "data"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
}
