// Stand-in for the JPush SDK's JPushInterface: no push server here; a test can hand it a message to deliver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushInterface {

    private static boolean stopped;
    /** The registration id the last delivered registration gave ("" before one). */
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The id of the registration delivered last ("cn.jpush.android.intent.REGISTRATION"), or "" before one. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Delivers a pushed message the way the SDK does: a broadcast with the SDK's action (e.g.
     * "cn.jpush.android.intent.NOTIFICATION_OPENED") and extras (e.g. "cn.jpush.android.EXTRA")
     * to the app's own receivers. Nothing arrives while push is stopped.
     */
    public static void deliver(Context context, String action, Bundle extras) {
        if (stopped) {
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            registrationId = extras.getString("cn.jpush.android.REGISTRATION_ID", "");
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
