// Stand-in for Baidu push's FrontiaPushMessageReceiver: turns the push service's broadcasts (a message, a clicked notification) into the callbacks.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    private static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    /**
     * Only message and click broadcasts reach callbacks here; Baidu's receiver also reports bind,
     * unbind and tag results through onBind and the tag methods.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"),
                    intent.getStringExtra("extra_extra_custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"),
                    intent.getStringExtra("extra_extra_custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
