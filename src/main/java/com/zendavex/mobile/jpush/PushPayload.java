/*
 * Holds the two fields Gson reads from a push's EXTRA JSON, and is Serializable so JPushReceiver
 * can put it into an activity Intent as an extra.
 */
package com.zendavex.mobile.jpush;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushPayload implements Serializable {
    @SerializedName("view_target")
    String viewTarget;
    @SerializedName("openurl")
    String openUrl;


    public String getOpenUrl() {
        return openUrl;
    }

    public String getViewTarget() {
        return viewTarget;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setViewTarget(String viewTarget) {
        this.viewTarget = viewTarget;
    }
}
