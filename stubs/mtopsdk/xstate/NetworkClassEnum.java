// Replacement of the mtop SDK's NetworkClassEnum: the generation of a mobile network.
package mtopsdk.xstate;

public enum NetworkClassEnum {
    NET_UNKNOWN, NET_NO, NET_2G, NET_3G, NET_4G
}
