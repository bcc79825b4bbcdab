// Stand-in for the jxccp customer-service IM SDK's JXImManager: there is no IM server, so it only remembers its app key.
package com.jxccp.im.chat.manager;

import android.content.Context;

public class JXImManager {

    private static final JXImManager INSTANCE = new JXImManager();

    private String appKey;

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }
}
