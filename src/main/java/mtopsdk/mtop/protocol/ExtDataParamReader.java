/*
 * Supplies the "extdata" extension parameter, set to the string given at construction and returned
 * unchanged, possibly null.
 */
package mtopsdk.mtop.protocol;

/**
 * 扩展参数 (extdata)
 * 
 *
 */
public class ExtDataParamReader implements ParamReader {

	private String value = null;
	
	public ExtDataParamReader(String extdata){
		this.value = extdata;
	}
	
	@Override
	public String getKey() {
		return "extdata"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
}
