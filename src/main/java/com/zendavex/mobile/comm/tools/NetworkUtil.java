/*
 * Network checks that forward to NetworkUtils; isWifi and isWifiConnected are identical, and both
 * return NetworkUtils.isWifi.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;

/**
 * 网络状态，交给{@link NetworkUtils}。
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) { return NetworkUtils.isNetworkAvailable(context); }

    public static boolean isWifi(Context context) { return NetworkUtils.isWifi(context); }

    public static boolean isWifiConnected(Context context) { return NetworkUtils.isWifi(context); }

    /**
     * Returns the current Wi-Fi name without its quotes, or an empty string when it is unknown.
     */
    public static String getWifiSsid(Context context) { return NetworkUtils.getWifiSsid(context); }
}
