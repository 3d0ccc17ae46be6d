// Replacement of the mtop SDK's MtopNetworkProp: the network settings of one request (protocol, ttid, extra headers, cache use).
package mtopsdk.mtop.common;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopNetworkProp implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ttid;
    public boolean useCache;
    public Map<String, String> requestHeaders;
    private ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;

    public ProtocolEnum getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
    }
}
