/*
 * Reports whether the GPS location provider is enabled, returning false when there is no
 * LocationManager service. Only the provider setting is checked.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS开关状态。
 */
public final class GpsUtil {

    private GpsUtil() {
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
