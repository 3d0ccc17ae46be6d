/*
 * Reads device identifiers and can end the app process. The MAC, IMEI and telephony device id
 * getters cache their result in static fields of DeviceInfo. They query the device only while the
 * cached value is empty and MyApplication.context is set, so with a null context they return
 * whatever DeviceInfo already holds. getDeviceIdentifier tries the serial number first and falls
 * back to the cached telephony id.
 */
package com.lanrorel.initmtop;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanrorel.MyApplication;
import com.dallazo.android.windvane.util.DeviceUtils;

/**
 * 系统工具类
 * 
 */
public final class SystemUtils {


    /**
     * 杀死进程
     */
    public static void killApp() {
        // Kills the calling process by its own pid, so nothing after this call in the app should
        // be relied on to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 取得MAC地址
     * 
     * @return MAC地址
     */
    public static String getMacAddress() {
        // An empty or null result is not kept, so the next call asks the device again.
        if (!StringUtils2.isNotEmpty(DeviceInfo.macAddress) && null != MyApplication.context) {
            DeviceInfo.macAddress = DeviceUtils.getMacAddress(MyApplication.context);
        }
        return DeviceInfo.macAddress;
    }

    /**
     * 取得IMEI号
     * 
     * @return String
     */
    public static String getImei() {
        if (!StringUtils2.isNotEmpty(DeviceInfo.imei) && null != MyApplication.context) {
            DeviceInfo.imei = DeviceUtils.getImei(MyApplication.context);
        }
        return DeviceInfo.imei;
    }

    /**
     * 取得手机id号
     * 
     * @return String
     */
    public static String getTelephonyDeviceId() {
        if (!StringUtils2.isNotEmpty(DeviceInfo.deviceId) && null != MyApplication.context) {
            DeviceInfo.deviceId = ((TelephonyManager) MyApplication.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return DeviceInfo.deviceId;
    }

    /**
     * 取得手机串号
     */
    public static String getDeviceIdentifier() {
        // The serial number is not cached and is read on every call, with no null check on the
        // context.
        String mDeviceIdentifier = DeviceUtils.getSerialNumber(MyApplication.context);
        if (!StringUtils2.isNotEmpty(mDeviceIdentifier)) {
            mDeviceIdentifier = getTelephonyDeviceId();
        }
        return mDeviceIdentifier;
    }

}
