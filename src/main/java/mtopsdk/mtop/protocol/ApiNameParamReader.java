/*
 * Supplies the request parameter "api", set to the API name given at construction and returned
 * unchanged, null included.
 */
package mtopsdk.mtop.protocol;

/**
 * 因为服务器关联：记录api名称的参数 (api=api)
 * 
 *
 */

public class ApiNameParamReader implements ParamReader {
	
	private String value = null;
	
	public ApiNameParamReader(String apiName){
		value = apiName;
	}
	
	
	@Override
	public String getKey() {
	 	return "api"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
}
