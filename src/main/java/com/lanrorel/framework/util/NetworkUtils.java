/*
 * Static queries on connectivity state. Most methods read the active network through
 * getActiveNetworkInfo, which answers null for a null context, so those methods report no network.
 * getNetworkTypeName refines mobile networks into 2G or 3G from the telephony type, and
 * getNetworkGeneration maps that name to a small integer. getNetworkKind and isWifiConnected query
 * ConnectivityManager directly and do not guard against a null context.
 */
package com.lanrorel.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class NetworkUtils {
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks only the type of the active network, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi maps to 1, 2G to 2 and 3G to 3. Everything else maps to 0, including an empty name,
     * UNKNOWN or the raw name of a newer mobile type.
     */
    public static int getNetworkGeneration(Context context) {
        int networkGeneration = 0;
        String networkTypeName = getNetworkTypeName(context);
        // Case is ignored because the platform reports the Wi-Fi type name in upper case; the
        // other branches compare exactly against the strings set below.
        if ("wifi".equalsIgnoreCase(networkTypeName)) {
            networkGeneration = 1;
        } else if ("2G".equals(networkTypeName)) {
            networkGeneration = 2;
        } else if ("3G".equals(networkTypeName)) {
            networkGeneration = 3;
        }
        return networkGeneration;
    }

    public static String getNetworkTypeName(Context context) {
        String result = "";
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo != null && null != context) {
            String typeName = activeNetworkInfo.getTypeName();
            // Locale.US keeps the lowercase conversion independent of the device language.
            if ("mobile".equals(typeName.toLowerCase(Locale.US))) {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = telManager.getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        result = "UNKNOWN";
                        break;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        result = "2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        result = "3G";
                        break;

                    default:
                        // other mobile types keep the raw type name
                        result = typeName;
                        break;
                }

            } else {
                result = typeName;
            }
        }
        return result;
    }

    /**
     * Returns an empty string for a null context, and otherwise whatever getSubscriberId answers,
     * which can be null. That call needs the phone-state permission and throws SecurityException
     * without it.
     */
    public static String getSubscriberId2(Context context) {
        String imsi = "";
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telManager.getSubscriberId();
        }
        return imsi;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (null != context) {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();

        } else {
            return null;
        }
    }

    /**
     * Returns 1 for Wi-Fi, 3 for a mobile network whose extra info is cmnet ignoring case, and 2
     * for any other mobile network. It returns -1 when there is no active network or the network
     * has another type.
     */
    public static int getNetworkKind(Context context) {
        int netType = -1;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // getExtraInfo can be null for mobile networks; toLowerCase
                // uses the default locale.
                if (networkInfo.getExtraInfo() != null
                        && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }

    /**
     * Asks for the Wi-Fi network by type rather than for the active network, so it can be true
     * while another network is the default. isWifi instead checks the active network's type
     * without checking the connected state.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
