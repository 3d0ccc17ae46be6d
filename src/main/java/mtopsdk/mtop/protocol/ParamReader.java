package mtopsdk.mtop.protocol;

/**
 * 参数读取的通用接口
 * 也有可能参数已经读好,只管取就行
 * 
 *
 */
public interface ParamReader {
	
	/**
	 * @return key
	 */
	public String getKey();
	
	/**
	 * @return value
	 */
	public String getValue();
	
}
