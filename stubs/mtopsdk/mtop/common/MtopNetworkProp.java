// Replacement of the mtop SDK's MtopNetworkProp: the network settings of one request (protocol, ttid).
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopNetworkProp {
    public String ttid;
    private ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;

    public ProtocolEnum getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
    }
}
