/*
 * Receives JPush SDK broadcasts and routes each one by its action string. Registration, and a
 * connection change to connected, both send the local broadcast
 * com.zendavex.mobile.jpush_reg_id_update. A custom message or a notification push becomes one
 * system notification posted by showNotification. An opened notification starts
 * MainHomeActivity_v2 with the push's EXTRA JSON parsed into a PushPayload. describeExtras turns
 * the extras bundle into log text, and every path runs in one try block, so any failure ends that
 * broadcast with a logged error.
 */
package com.zendavex.mobile.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.MainHomeActivity_v2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state that a later broadcast reads, so each broadcast is handled on its own.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Reassigned before each send and never read afterwards, so it only serves the send that
     * follows it.
     */
    LocalBroadcastManager localBroadcastManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception is caught and logged. An intent with no extras fails in describeExtras
        // before any branch runs, so it is dropped.
        try {
            Bundle bundle = intent.getExtras();
            JPushLogger.debug(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
            // The local broadcast carries no extras; the registration id is only logged here.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
                localBroadcastManager = LocalBroadcastManager.getInstance(context);
                localBroadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.jpush_reg_id_update"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                LogUtils.info(TAG, describeExtras(bundle));
                // processCustomMessage only logs, so the visible effect of a custom message is the
                // notification posted below.
                processCustomMessage(context, bundle);
                String svTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String svContent = bundle.getString("cn.jpush.android.MESSAGE");
                // An empty or null title falls back to the app name; the notification-received
                // branch has no such fallback.
                showNotification(context, R.drawable.icon, (StringUtils.isEmpty(svTitle) ? context.getString(R.string.app_name) : svTitle), svContent, intent);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的通知");
                JPushLogger.debug(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                String svTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // A notification push carries its text under ALERT, whereas a custom message uses
                // MESSAGE.
                String svContent = bundle.getString("cn.jpush.android.ALERT");
                LogUtils.info(TAG, describeExtras(bundle));
                showNotification(context, R.drawable.icon, svTitle, svContent, intent);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 用户点击打开了通知");
                Intent app = new Intent(context, MainHomeActivity_v2.class);
                // Needed because the activity is started from a receiver's Context, not from an
                // Activity.
                app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.hasExtra("cn.jpush.android.EXTRA")) {
                    String svEXTRA = intent.getStringExtra("cn.jpush.android.EXTRA");
                    if(svEXTRA != null){
                        // Removes every backslash, so an escaped payload such as
                        // {\"view_target\":\"home\"} becomes {"view_target":"home"} before Gson
                        // parses it; a backslash inside a value is removed too.
                        svEXTRA = svEXTRA.replace("\\","");
                    }
                    LogUtils.verbose(TAG, "extra: " + svEXTRA);
                    // Malformed EXTRA throws here and is caught by the outer catch, so the
                    // activity is then not started.
                    PushPayload payload = new Gson().fromJson(svEXTRA, PushPayload.class);
                    // PushPayload is Serializable, which lets it travel as an Intent extra under
                    // the same key.
                    app.putExtra("cn.jpush.android.EXTRA", payload);
                }
                context.startActivity(app);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                JPushLogger.debug(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false, so no broadcast is sent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                JPushLogger.warn(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
                if (connected) {
                    localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    localBroadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.jpush_reg_id_update"));
                }
            } else {
                JPushLogger.debug(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            JPushLogger.error(TAG, "[JPushReceiver] onReceive failed: " + e);
        }

    }

    private void showNotification(Context context, int icon, String title, String content, Intent intent) {
        Intent app = new Intent(context, MainHomeActivity_v2.class);
        if (intent.hasExtra("cn.jpush.android.EXTRA")) {
            String svEXTRA = intent.getStringExtra("cn.jpush.android.EXTRA");
            if(svEXTRA != null){
                svEXTRA = svEXTRA.replace("\\","");
            }
            LogUtils.verbose(TAG, "extra: " + svEXTRA);
            // A malformed EXTRA throws here, so the catch in onReceive drops the broadcast and no
            // notification is posted.
            PushPayload payload = new Gson().fromJson(svEXTRA, PushPayload.class);
            app.putExtra("cn.jpush.android.EXTRA", payload);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent for
        // this activity, with its extras replaced by those of the latest push.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, app, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        LogUtils.debug(TAG, intent.toURI());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "jpush";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26); creating the same id again on later
            // calls does not add a second channel.
            nm.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, channelId).setAutoCancel(true).setSmallIcon(icon).setContentTitle(title).setContentText(content).setContentIntent(contentIntent).build();
        // The fixed id 1 makes each new push replace the notification shown before it instead of
        // stacking.
        nm.notify(1, notification);
    }


    /**
     * Only logs; the bundle is not read.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        JPushLogger.info(TAG, "processCustomMessage");
    }


    /**
     * Builds log text with one line per bundle entry; each line starts with a newline, so an empty
     * bundle gives an empty string.
     */
    private static String describeExtras(Bundle extras) {
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            // These two keys hold an int and a boolean, and getString would return null for them,
            // so each is read with its own type.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line for that key.
                if (TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA"))) {
                    JPushLogger.info(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String json_key = it.next();
                        // For EXTRA {"view_target":"home","openurl":"x"} this appends two lines,
                        // one per JSON key, each labeled with the bundle key.
                        sb.append("\nkey:" + key + ", value: [" + json_key + " - " + json.optString(json_key) + "]");
                    }
                } catch (JSONException e) {
                    JPushLogger.error(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
            }
        }

        return sb.toString();
    }
}
