/*
 * Uses one eagerly created instance, reached through getInstance, to turn each push operation
 * result into an info log line under the "JPush" tag. The four handlers differ only in the label
 * they put before the message.
 */
package com.zendavex.mobile.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push service's alias, tag and mobile-number operations and logs them.
 */
public class PushResultDispatcher {

    private static final String TAG = "JPush";
    private static final PushResultDispatcher INSTANCE = new PushResultDispatcher();

    public static PushResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // The message is joined by string concatenation, so its toString text is what gets logged,
        // and a null message logs as "null".
        JPushLogger.info(TAG, "alias operation result: " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushLogger.info(TAG, "check tag operation result: " + jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushLogger.info(TAG, "mobile number operation result: " + jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushLogger.info(TAG, "tag operation result: " + jPushMessage);
    }
}
