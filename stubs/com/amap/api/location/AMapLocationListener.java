// Plain stand-in for the AMap location SDK (the device's location, not rebuilt): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
