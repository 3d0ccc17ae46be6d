/*
 * Supplies the "exttype" extension parameter, set to the string given at construction and returned
 * unchanged, possibly null.
 */
package mtopsdk.mtop.protocol;

/**
 * 扩展参数 (exttype)
 * 
 * 
 */
public class ExtTypeParamReader implements ParamReader {
	
	private String value = null;
	
	public ExtTypeParamReader(String exttype){
		this.value = exttype;
	}

	@Override
	public String getKey() {
		return "exttype"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
	
}
