// Stand-in for the webank H5 SDK's UserActionPlugin: lets the page close its activity.
package com.webank.mbank.web.plugin;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class UserActionPlugin {

    private final Activity activity;

    public UserActionPlugin(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
