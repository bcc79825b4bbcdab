// Stand-in for the webank H5 SDK's DevicePlugin: tells the page what DeviceInfo knows of the device.
package com.webank.mbank.web.plugin;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.webank.mbank.web.util.DeviceInfo;

import org.json.JSONObject;

public class DevicePlugin {

    private final Context context;

    public DevicePlugin(Context context, Activity activity) {
        this.context = context;
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return new JSONObject(DeviceInfo.getDeviceInfo(context)).toString();
    }
}
