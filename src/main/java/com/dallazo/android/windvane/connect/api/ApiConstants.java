/*
 * String constants for request parameter keys such as "appKey", "sid" and "sign", plus the
 * separators "&" and "-". Several keys are shorter than their constant names (VERSION is "v",
 * TIMESTAMP is "t", SESSION_ID is "sid"), so the text that is actually sent cannot be read off the
 * constant name.
 */
package com.dallazo.android.windvane.connect.api;

public class ApiConstants {

    public static final String AMPERSAND = "&";
    public static final String APP_SECRET = "appSecret";
    public static final String APP_KEY = "appKey";
    public static final String API = "api";
    public static final String VERSION = "v";
    public static final String IMEI = "imei";
    public static final String IMSI = "imsi";
    public static final String DEVICE_ID = "deviceId";
    public static final String DATA = "data";
    public static final String TIMESTAMP = "t";
    public static final String ECODE = "ecode";
    public static final String SESSION_ID = "sid";
    public static final String TTID = "ttid";
    public static final String SIGN = "sign";
    public static final String WUA = "wua";
    public static final String RET = "ret";
    public static final String WV_VERSION = "wvVersion";

    public static final String DASH = "-";
    public static final String BIZ_TYPE = "biztype";

}
