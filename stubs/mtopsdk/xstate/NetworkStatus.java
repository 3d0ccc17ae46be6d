// Replacement of the mtop SDK's xstate NetworkStatus: maps a telephony network subtype to its generation.
package mtopsdk.xstate;

import android.telephony.TelephonyManager;

public class NetworkStatus {

    public static NetworkClassEnum getNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkClassEnum.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkClassEnum.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkClassEnum.NET_4G;
            default:
                return NetworkClassEnum.NET_UNKNOWN;
        }
    }
}
