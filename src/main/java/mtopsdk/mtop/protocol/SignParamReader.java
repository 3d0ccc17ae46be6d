/*
 * Supplies the request signature as "sign", set to the string passed at construction and returned
 * unchanged, possibly null.
 */
package mtopsdk.mtop.protocol;

/**
 * 请求签名 (sign=sign)
 * 
 *
 */
public class SignParamReader implements ParamReader {
	private String value = null;
	
	public SignParamReader(String signValue){
		this.value = signValue;
	}

	@Override
	public String getKey() {
	 	return "sign"; 
	}

	@Override
	public String getValue() {
	 	return value; 
	}
	
}
