package com.zendavex.ipoint.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * The share picture of "share and earn": the same picture, with the reward line.
 */
public class GenerateShareEarnImageTask extends GenerateShareImageTask {

    public GenerateShareEarnImageTask(Context context, String shareJson, GenerateImageListener listener) {
        super(context, shareJson, listener);
    }

    @Override
    protected String caption(JSONObject json) {
        return "分享赚：好友通过此图下单，你得奖励";
    }
}
