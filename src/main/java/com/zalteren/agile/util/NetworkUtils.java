/*
 * Reports whether the device has a connected active network, using the ConnectivityManager reached
 * through the application context that Agile holds; it returns false when the service or the
 * active network info is missing.
 */
package com.zalteren.agile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalteren.agile.frame.Agile;

/**
 * 网络状态工具。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean checkNetworkIsConnected() {
        ConnectivityManager manager = (ConnectivityManager) Agile.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
