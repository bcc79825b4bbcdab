/*
 * Receives push-service callbacks and links this device's push registration to the logged-in
 * member's account. On a bind callback it empties the BD_USER_CHANNEL_ID preferences and saves the
 * push userId and channelId when errorCode is 0. If a member is also stored, it copies the
 * member's mobile and token into fields and starts BindAccountTask. That task sends a signed form
 * request off the main thread and hands the response string back to the main thread, where the
 * JSON code field decides which outcome is printed. A notification click turns the JSON custom
 * content into a NotificationInfo and opens NotificationTransferActivity_bd with it; the tag,
 * message and unbind callbacks do nothing.
 */
package com.zendavex.mobile.bdpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.Gson;
import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.network.http.HttpClientUtil;
import com.zendavex.mobile.comm.tools.DigestUtil;
import com.zendavex.mobile.comm.tools.SecretKeyUtil;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.entity.NotificationInfo;
import com.zendavex.mobile.v2.ui.NotificationTransferActivity_bd;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import compat.sun.misc.ThreeDesEncode;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private MemberService memberService = null;
    private CMember member = null;
    /**
     * Set in onBind and read later by BindAccountTask on a worker thread, together with mobile
     * below.
     */
    private String token = null;
    /**
     * Starts as the plain mobile number; doBindRequest replaces it first with the encrypted form
     * and then with that form URL-encoded.
     */
    private String mobile = null;

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        preferences = context.getSharedPreferences("BD_USER_CHANNEL_ID", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Clearing before the errorCode check means a failed bind also leaves the file empty, so
        // no ids from an earlier bind remain.
        editor.clear();
        editor.commit();
        // Only errorCode 0 stores the ids and tries the server bind; any other value just leaves
        // the cleared file.
        if (errorCode == 0) {
            editor.putString("bd_userId", userId);
            editor.putString("bd_channelId", channelId);
            editor.commit();
            try {
                memberService = MemberService.getInstance(context);
                member = memberService.getMember();
                // With no stored member the ids stay saved locally but nothing is sent to the
                // server.
                if (member != null) {
                    mobile = member.getMobile();
                    token = member.getToken();
                    // The array order matters: doBindRequest sends params[0] as userId and
                    // params[1] as channelId.
                    new BindAccountTask().execute(new String[]{userId, channelId});
                }
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {

    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {
        String s = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent;
        Log.d(TAG, s);
        // customContent must be JSON matching NotificationInfo; malformed text makes Gson throw,
        // and this method does not catch it.
        NotificationInfo info = new Gson().fromJson(customContent, NotificationInfo.class);
        Intent intent = new Intent();
        // The context here is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, NotificationTransferActivity_bd.class);
        // The parsed info travels under the bd_notification key.
        intent.putExtra("bd_notification", info);
        context.startActivity(intent);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the main thread,
     * so the network call does not block the callback.
     */
    private class BindAccountTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            // execute received a String[], which varargs passes through as the Object[] itself, so
            // this cast succeeds.
            return doBindRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result means the request threw; onBindResult reports it as a failure.
            onBindResult((String) result);
        }

        protected String doBindRequest(String... params) {
            try {
                String address = "https://app.mall.example:3635/mserver/m/mall/bindAppNotification.do";
                // Seventeen digits, from year down to milliseconds; Locale.US keeps the digits
                // ASCII whatever the device locale.
                String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
                // The mobile number is joined with the key from SecretKeyUtil and 3DES-encrypted,
                // overwriting the field.
                mobile = ThreeDesEncode.EncryptionStringData(mobile + SecretKeyUtil.getKey());
                // The digest covers the encrypted mobile before URL encoding, then token, client
                // sign, clientTime and the fixed suffix, in that order; changing any piece or its
                // order changes verifyCode.
                String verifyCode = DigestUtil.digest(mobile + token + "YOUR_CLIENT_SIGN" + clientTime + "|GEAPP");
                // URL encoding happens after the digest, so the mobile value sent differs from the
                // text that was digested.
                mobile = URLEncoder.encode(mobile, "UTF-8");

                List<NameValuePair> bindAccountParams = new ArrayList<NameValuePair>();
                bindAccountParams.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
                bindAccountParams.add(new BasicNameValuePair("token", token));
                bindAccountParams.add(new BasicNameValuePair("mobile", mobile));
                bindAccountParams.add(new BasicNameValuePair("verifyCode", verifyCode));
                bindAccountParams.add(new BasicNameValuePair("clientTime", clientTime));
                bindAccountParams.add(new BasicNameValuePair("userId", params[0]));
                bindAccountParams.add(new BasicNameValuePair("channelId", params[1]));
                bindAccountParams.add(new BasicNameValuePair("deviceType", "3"));
                // Blocking call; a NetworkException or any other exception jumps to the handlers
                // below and the method returns null.
                String bindAccountResponse = HttpClientUtil.request(address, bindAccountParams);
                // Only parameter names are logged, the values carry the user's token
                StringBuilder paramNames = new StringBuilder();
                for (NameValuePair pair : bindAccountParams) {
                    paramNames.append(pair.getName()).append(' ');
                }
                Log.i("发送BDtoken的请求信息", paramNames.toString().trim());
                System.out.println("BD获取绑定请求返回的结果：" + bindAccountResponse);
                return bindAccountResponse;
            } catch (NetworkException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onBindResult(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject entity = new JSONObject(result);
                    // Compared ignoring case, so "OK" and "ok" both count as success; a response
                    // without a code key throws JSONException, which is printed with no outcome
                    // message.
                    if (entity.getString("code").equalsIgnoreCase("ok")) {
                        System.out.println("bd绑定成功！！！！！");
                    } else {
                        System.out.println("bd绑定失败！！！！！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("bd绑定失败！！！！！");
            }
        }

    }

}
