// Plain stand-in for the AMap location SDK (the device's location, not rebuilt): only the members this app calls.
package com.amap.api.location;

/** A location result; this host has no location, so every result is the "network location failed" error. */
public class AMapLocation {
    /** No cell or wifi information to locate by. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return "";
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
