// Stand-in for the webank H5 SDK's SystemInfoPlugin: tells the page the app's package and version.
package com.webank.mbank.web.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoPlugin {

    private final Context context;

    public SystemInfoPlugin(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getSystemInfo() throws JSONException, PackageManager.NameNotFoundException {
        JSONObject info = new JSONObject();
        info.put("packageName", context.getPackageName());
        info.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        return info.toString();
    }
}
