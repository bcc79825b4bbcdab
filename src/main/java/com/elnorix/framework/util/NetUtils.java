/*
 * Network helpers: one reports whether any network is connected, and the other turns a URL's query
 * into a key/value map, using extractQuery to cut out the query text.
 */
package com.elnorix.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class NetUtils {

    /**
     * Returns the text between the first and second '?', or null when nothing follows the first
     * '?'.
     */
    private static String extractQuery(String url){
        url = url.trim();
        String[] querys = url.split("[?]");
        if(url.length()>1&&querys.length>1&&querys[1]!=null){
            return querys[1];
        }
        return null;
    }

    /**
     * 判断手机网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or with no network in the CONNECTED state, the answer is
        // false.
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState()== NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Map<String, String> parseQueryParams(String urlPath) {
        Map<String, String> mapRequest = new HashMap<>();
        // 参数序列
        String queryString = extractQuery(urlPath);
        if(queryString==null){
            return mapRequest;
        }
        // 参数列表
        String[] paramsArray = queryString.split("[&]");
        // 参数
        String[] params = null;
        // For "/p?a=1&b=x%20y&c" the map holds a="1", b="x y" and c="". A malformed escape makes
        // decode throw, which ends the loop and returns the pairs already read.
        try {
            for (String param : paramsArray) {
                // Limit 2 splits only at the first '=', so "a=b=c" maps a to "b=c". A bare key
                // maps to "", and empty pieces from "&&" are skipped.
                params = param.split("[=]", 2);
                if (params.length > 1) {
                    // Only values are URL-decoded, as UTF-8, and a later duplicate key replaces
                    // the earlier value.
                    mapRequest.put(params[0], URLDecoder.decode(params[1], "utf-8"));
                } else if (!params[0].isEmpty()) {
                    mapRequest.put(params[0], "");
                }
            }
        } catch (Exception e) { }
        return mapRequest;
    }
}
