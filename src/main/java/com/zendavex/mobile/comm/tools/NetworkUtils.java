/*
 * Network state helpers. Connectivity checks go to NetUtils, Wi-Fi detection reads the active
 * network from ConnectivityManager, the Wi-Fi name comes from WifiManager, and the host helpers
 * compare URLs by their parsed Uri host.
 */
package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elnorix.framework.util.NetUtils;

/**
 * 网络状态工具；是否联网交给{@link NetUtils#isNetworkConnected(Context)}。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * isNetworkAvailable, isNetworkConnected and isConnected are three names for the same NetUtils
     * call.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }

    /**
     * 当前活动网络是否为已连接的Wi-Fi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The network must be both connected and Wi-Fi, so a Wi-Fi network that is still
        // connecting, or an active mobile network, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前Wi-Fi名称(去掉两端引号)，取不到时返回""
     */
    public static String getWifiSsid(Context context) {
        // WifiManager is taken from the application context, not from the context passed in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        // Android wraps UTF-8 SSIDs in double quotes, e.g. "Home" becomes Home; the length check
        // keeps a lone quote character from counting as both ends.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * url的主机名，不能解析时返回null
     */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * 两个url的主机名是否相同（不分大小写）
     */
    public static boolean isSameHost(String url, String other) {
        String host = getHost(url);
        return host != null && host.equalsIgnoreCase(getHost(other));
    }
}
