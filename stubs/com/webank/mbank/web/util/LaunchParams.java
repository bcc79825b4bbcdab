// Stand-in for the webank H5 SDK's LaunchParams: reads the page address and debug flag the H5 activity was started with.
package com.webank.mbank.web.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class LaunchParams {

    private String appUrl;
    private boolean debug;

    /** False when the extras carry no page address to open. */
    public boolean parse(Context context, Bundle extras) {
        if (extras == null) {
            return false;
        }
        appUrl = extras.getString("KEY_APP_URI");
        debug = extras.getBoolean("KEY_DEBUG", false);
        return !TextUtils.isEmpty(appUrl);
    }

    public String getAppUrl() {
        return appUrl;
    }

    public boolean isDebug() {
        return debug;
    }
}
