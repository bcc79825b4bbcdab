// Stand-in for the webank H5 SDK's DeviceInfo: what the page may know of the device; the IMEI is never read.
package com.webank.mbank.web.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    /** Reading the IMEI needs a phone permission the app does not hold, so it is always empty. */
    public static String getImei(Context context) {
        return "";
    }

    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        return info;
    }
}
