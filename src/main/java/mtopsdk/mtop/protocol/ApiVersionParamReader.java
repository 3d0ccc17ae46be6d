/*
 * Supplies the request parameter "v", set to the API version string given at construction and
 * returned as is, possibly null.
 */
package mtopsdk.mtop.protocol;

/**
 * 因为服务器关联：记录api版本号的参数 (v=0.0)
 * 
 *
 */
public class ApiVersionParamReader implements ParamReader {
	
private String value = null;
	
	public ApiVersionParamReader(String apiVersion){
		value = apiVersion;
	}
	
	@Override
	public String getKey() {
	 	return "v"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
}
