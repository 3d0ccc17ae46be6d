/*
 * Reads three device identifiers: the Wi-Fi MAC, the telephony device ID and the hardware serial.
 * Each read sits in its own try block, so a RuntimeException such as a SecurityException from a
 * missing permission is logged and becomes null instead of reaching the caller.
 */
package com.dallazo.android.windvane.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备标识：取不到（无权限或无此硬件）时返回 null
 */
public class DeviceUtils {

    public static String getMacAddress(Context context) {
        try {
            // Uses the application context for the Wi-Fi service; a missing service or missing
            // connection info gives null.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (RuntimeException e) {
            LogUtil.logWarn("DeviceUtils", "getMacAddress: " + e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            LogUtil.logWarn("DeviceUtils", "getImei: " + e);
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNumber(Context context) {
        try {
            // API 26 and above need Build.getSerial(); older releases read the static Build.SERIAL
            // field.
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            // Build.UNKNOWN marks a serial that is not available and is reported as null, like the
            // other failures.
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (RuntimeException e) {
            LogUtil.logWarn("DeviceUtils", "getSerialNumber: " + e);
            return null;
        }
    }
}
