/*
 * Reads location state from LocationManager. It can return the freshest cached fix across enabled
 * providers, the distance between two points, and whether GPS or network location is on, and it
 * can open the system location settings. It only reads cached fixes and never requests a new one.
 */
package com.elnorix.framework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 系统定位工具。
 */
public final class LocationUtil {

    private LocationUtil() {
    }

    /**
     * 各定位来源中最新的一次已知位置，没有时返回null(需已获得定位权限)
     */
    @SuppressLint("MissingPermission")
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) returns only enabled providers.
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A provider that refuses for lack of permission is skipped instead of ending the
                // whole lookup.
                location = null;
            }
            // Keeps the fix with the latest timestamp; e.g. a GPS fix from a minute ago loses to a
            // network fix from ten seconds ago.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * 两个经纬度之间的距离，单位米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // With a one-slot array, distanceBetween writes only the distance into results[0] and no
        // bearings.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is on.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Activity activity, int requestCode) {
        // The settings screen's return is delivered to the activity's onActivityResult with this
        // requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
