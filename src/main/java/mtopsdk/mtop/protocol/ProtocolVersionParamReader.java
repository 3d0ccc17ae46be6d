/*
 * Supplies the protocol version parameter "pv", set to the string given at construction and
 * returned unchanged, possibly null.
 */
package mtopsdk.mtop.protocol;

/**
 * 记录协议版本号的参数(pv=1.0)
 * 
 *
 */
public class ProtocolVersionParamReader implements ParamReader {
	
	private String value = null;
	
	public ProtocolVersionParamReader(String protocolVersion){
		this.value = protocolVersion;
	}

	@Override
	public String getKey() {
		return "pv"; 
	}

	@Override
	public String getValue() {
		return value; 
	}
	
}
