/*
 * Wraps an AMap location client set up for a single fix. The constructor attaches the listener,
 * and callers then start, stop and finally destroy the client.
 */
package com.lanrorel.tools;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位
 */
public class LocationHelper {
    private AMapLocationClient client;

    public LocationHelper(Context context, AMapLocationListener listener) {
        // Built on the application context, so the client keeps no reference to the calling
        // screen.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroyLocation() {
        client.onDestroy();
    }
}
