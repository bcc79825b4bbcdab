package com.zendavex.mobile.comm.tools;

import android.content.Context;

/**
 * 网络状态，交给{@link NetworkUtils2}。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) { return NetworkUtils2.isNetworkAvailable(context); }

    public static boolean isConnected(Context context) { return NetworkUtils2.isNetworkAvailable(context); }

    public static String getHost(String url) { return NetworkUtils2.getHost(url); }
}
