package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.jpush.PushPayload;
import com.zendavex.mobile.service.response.entity.NotificationInfo;

/**
 * Opened when the user taps a Baidu push notification: hands its link and sub-module to the home
 * screen as a push payload, which opens the link (or the home tab) the way a JPush tap does.
 */
public class NotificationTransferActivity_bd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, MainHomeActivity_v2.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationInfo info = (NotificationInfo) getIntent().getSerializableExtra("bd_notification");
        if (info != null) {
            PushPayload payload = new PushPayload();
            payload.setOpenUrl(info.get_url());
            payload.setViewTarget(info.getSubmodule());
            home.putExtra("cn.jpush.android.EXTRA", payload);
        }
        startActivity(home);
        finish();
    }
}
