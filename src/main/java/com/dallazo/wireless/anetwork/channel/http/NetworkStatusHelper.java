/*
 * Tracks the device's current connection type and APN kind in static fields and answers proxy
 * questions from them. init registers a connectivity broadcast receiver once and triggers a first
 * refresh, and every later broadcast triggers another. Each refresh runs on the shared thread
 * pool: it reads the active NetworkInfo, maps it to a NetworkStatus and, for mobile links, to an
 * APN kind, then notifies AEngine and NetworkStatusMonitor. The proxy methods combine those cached
 * values with platform proxy settings, so their answers depend on the last refresh having
 * finished.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dallazo.wireless.anetwork.channel.anet.AEngine;
import com.dallazo.wireless.anetwork.channel.monitor.NetworkStatusMonitor;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.NetworkClassEnum;

import org.apache.http.HttpHost;

public class NetworkStatusHelper {
    private static final String TAG = "ANet.NetworkStatusHelper";
    static Context appContext = null;

    /**
     * NONE is the starting value and also the result for an unrecognised mobile class; NO means
     * there is no usable network.
     */
    public static enum NetworkStatus {
        NONE,
        NO, // no network
        GPRS, CDMA, EDGE, G3, G4, // 2G,3G,4G
        WIFI; // wifi

        public boolean is2G() {
            return this == GPRS || this == CDMA || this == EDGE;
        }

        public boolean isMobile() {
            return (is2G() || this == G3 || this == G4);
        }

        public String getType() {
            // Collapses the three 2G kinds to "2G" and maps the rest to "3G", "4G" or the constant
            // name, so WIFI yields "WIFI" and NO yields "NO".
            return is2G() ? "2G" : (this == G3) ? "3G" : (this == G4) ? "4G" : this.toString();
        }
    }

    /**
     * Starts as NONE and stays so until the first background refresh completes; only
     * refreshNetworkStatus writes it.
     */
    static NetworkStatus networkStatus = NetworkStatus.NONE;

    /**
     * Set only for mobile links whose extra info is non-empty, so it keeps its previous value on
     * Wi-Fi or when the carrier reports no extra info.
     */
    private static String apnType = "other";
    private static boolean initialized = false;
    /** 是否允许使用http proxy */
    public static boolean proxyAllowed = true;

    public static synchronized void init(Context context) {
        // Runs once per process: the flag is set before registering, so later calls, even with a
        // different context, do nothing. A null context leaves the flag unset, so a later call can
        // still initialise.
        if (!initialized && context != null) {
            initialized = true;
            registerReceiver(context);
            refreshNetworkStatus(context);
            // appContext is assigned after the refresh is submitted, and getProxyHost returns null
            // while it is still unset.
            appContext = context;
        }
    }

    public void unregisterReceiver(Context context) {
        if (context != null) {
            synchronized (context) {
                context.unregisterReceiver(networkReceiver);
            }
        }
    }

    /**
     * A single receiver is shared by every registration; each connectivity broadcast simply reruns
     * the refresh with the broadcast's context.
     */
    private static BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNetworkStatus(context);
        }
    };


    public static NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public static String getApnType() {
        return apnType;
    }

    public static boolean hasProxy() {
        return getProxyHost() != null;
    }


    private static void registerReceiver(Context context) {
        if (context != null) {
            // Locks the context object, the same lock refreshNetworkStatus holds while it queries
            // ConnectivityManager. A registration failure is printed and swallowed, leaving the
            // status to change only through explicit refresh calls.
            synchronized (context) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    context.registerReceiver(networkReceiver, intentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void refreshNetworkStatus(final Context context) {
        // The work is deferred to a pool thread, so the caller returns at once and the static
        // fields change later.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    NetworkInfo netInfo = null;
                    synchronized (context) {
                        ConnectivityManager manager =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (manager != null) {
                            try {
                                // Any failure here leaves netInfo null, which falls through to the
                                // no-network branch.
                                netInfo = manager.getActiveNetworkInfo();
                            } catch (Throwable t) {
                            }
                        }
                    }
                    if (netInfo != null && netInfo.isAvailable()) {

                        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                            int networkTyped = netInfo.getSubtype();
                            NetworkClassEnum classEnum =
                                    mtopsdk.xstate.NetworkStatus.getNetworkClass(networkTyped);
                            // mtopsdk classes the subtype. Within 2G only CDMA and EDGE are told
                            // apart, so every other 2G subtype counts as GPRS, and an unknown
                            // class becomes NONE.
                            switch (classEnum) {
                                case NET_NO:
                                    networkStatus = NetworkStatus.NO;
                                    break;
                                case NET_2G:
                                    if (networkTyped == TelephonyManager.NETWORK_TYPE_CDMA) {
                                        networkStatus = NetworkStatus.CDMA;
                                    } else if (networkTyped == TelephonyManager.NETWORK_TYPE_EDGE) {
                                        networkStatus = NetworkStatus.EDGE;
                                    } else {
                                        networkStatus = NetworkStatus.GPRS;
                                    }
                                    break;
                                case NET_3G:
                                    networkStatus = NetworkStatus.G3;
                                    break;
                                case NET_4G:
                                    networkStatus = NetworkStatus.G4;
                                    break;
                                default:
                                    networkStatus = NetworkStatus.NONE;
                            }

                            String extraInfo = netInfo.getExtraInfo();
                            if (!TextUtils.isEmpty(extraInfo)) {
                                // Upper-casing makes the substring checks ignore case: extra info
                                // of "cmwap" becomes "CMWAP" and sets wap, "3gnet" sets net, and
                                // anything else sets other.
                                extraInfo = extraInfo.toUpperCase();
                                if (extraInfo.indexOf("CMWAP") != -1 ||
                                        extraInfo.indexOf("UNIWAP") != -1 ||
                                        extraInfo.indexOf("3GWAP") != -1 ||
                                        extraInfo.indexOf("CTWAP") != -1) {
                                    apnType = "wap";// cmwap
                                } else if (extraInfo.indexOf("CMNET") != -1 ||
                                        extraInfo.indexOf("UNINET") != -1 ||
                                        extraInfo.indexOf("3GNET") != -1 ||
                                        extraInfo.indexOf("CTNET") != -1) {
                                    apnType = "net";// 3gnet/uninet/ctnet
                                } else {
                                    apnType = "other";
                                }
                            }
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // Wi-Fi changes only the status. Links that are neither mobile nor
                            // Wi-Fi leave networkStatus as it was but still send the notifications
                            // below.
                            networkStatus = NetworkStatus.WIFI;
                        }
                        // Each listener call is wrapped separately, so a failure in AEngine does
                        // not stop NetworkStatusMonitor from being told.
                        try {
                            AEngine.onNetworkStatusChanged(networkStatus);
                        } catch (Throwable t) {
                            // ignore
                        }
                        try {
                            NetworkStatusMonitor.notifyStatusChanged(networkStatus);
                        } catch (Throwable t) {
                            // ignore
                        }
                    } else {
                        // With no active or available network, only NetworkStatusMonitor is
                        // notified here, not AEngine, and apnType keeps its old value.
                        networkStatus = NetworkStatus.NO;
                        TBSdkLog.i(TAG, "NO NETWORK");
                        NetworkStatusMonitor.notifyStatusChanged(networkStatus);
                    }
                }
            }
        };
        ThreadPools.getThreadPool().submit(task);
    }

    /**
     * 获取代理网关ip:port
     *
     * @return null : 没有代理 ； 有则 返回代理
     */
    public static HttpHost getProxyHost() {

        if (appContext == null) {
            return null;
        }
        HttpHost proxyHost = null;

        // Build.VERSION_CODES.HONEYCOMB == 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            NetworkInfo netInfo = null;
            try {
                ConnectivityManager manager =
                        (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (netInfo != null && netInfo.isAvailable()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String host = Proxy.getDefaultHost();
                    int port = Proxy.getDefaultPort();
                    if (host != null) {
                        proxyHost = new HttpHost(host, port);
                    }
                }
            }
        } else {
            String host = System.getProperty("https.proxyHost");
            String port = System.getProperty("https.proxyPort");
            if (!TextUtils.isEmpty(host)) {
                int nPort = Integer.parseInt(port);
                proxyHost = new HttpHost(host, nPort);
            }
        }
        return proxyHost;
    }

    public static boolean isProxyRequired() {
        // On a mobile wap APN the answer is the proxyAllowed switch; otherwise it is the inverse
        // of usesProxy. So Wi-Fi with http.proxyHost set gives false, while mobile on a net APN
        // with no NetContext session gives true.
        if (networkStatus.isMobile() && apnType.equals("wap")) {
            return proxyAllowed;
        } else {
            return !usesProxy();
        }
    }

    public static boolean usesProxy() {
        // True for Wi-Fi with a readable system proxy, or for any mobile link that has a
        // NetContext session or an APN containing wap. NONE and NO always give false, being
        // neither Wi-Fi nor mobile.
        return ((networkStatus == NetworkStatus.WIFI && getWifiProxy() != null)
                || (networkStatus.isMobile() && (NetContext.getSession() != null || apnType
                .contains("wap"))));
    }

    public static HttpHost getWifiProxy() {
        // Only Wi-Fi is considered. Newer releases read the HTTP rather than the HTTPS proxy
        // properties, and a port that fails to parse yields null.
        if (networkStatus == NetworkStatus.WIFI) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                String host = Proxy.getDefaultHost();
                int port = Proxy.getDefaultPort();
                if (host != null) {
                    return new HttpHost(host, port);
                }

            } else {
                try {
                    String host = System.getProperty("http.proxyHost");
                    if (!StringUtils.isEmpty(host)) {
                        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
                        return new HttpHost(host, port);
                    }
                } catch (NumberFormatException e) {
                    // ignore
                }
            }
        }
        return null;
    }

}
