/*
 * Static holders for configuration properties and device identifiers. All start null and nothing
 * here sets them.
 */
package com.lanrorel.initmtop;

import java.util.Properties;

/**
 * 设备与配置信息
 */
public class DeviceInfo {
    public static Properties configProperties;
    public static String logSetting;
    public static String modeSetting;
    public static String imei;
    public static String macAddress;
    public static String telephonyDeviceId;
    public static String deviceId;
}
