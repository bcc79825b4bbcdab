/*
 * Sends an unbind request for the social account tied to the stored login token on a background
 * thread and reports back on the main thread. The calls run in order: onPreExecute, which sends
 * onStarted, then doInBackground, then onPostExecute. The listener therefore has to be set before
 * execute. The server's return message is the payload both for a failure toast and for onSuccess.
 */
package com.zendavex.mobile.wxapi.binding;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

public class WXRelieveBindTask extends AsyncTask<String,Void,MessageCenterBaseResponse> {
    final static String TAG = "WXRelieveBindTask";
    ZendavexApiService dataService;
    RelieveBindListener listener;
    LoginToken token;
    Context context;

    public WXRelieveBindTask(Context mContext, ZendavexApiService mDataSvc, LoginToken token){
        this.context = mContext;
        this.dataService = mDataSvc;
        this.token = token;
    }
    @Override
    protected MessageCenterBaseResponse doInBackground(String... strings) {
        // Stays null on any exception thrown by the call or the parsing.
        MessageCenterBaseResponse result = null;
        try {
            // The platform argument "1" matches the one the bind task sends.
            String jsonData = dataService.unbindSocial("1", token.getAccess_token(), token.getToken_type());
            LogUtils.log(TAG, "result=" + jsonData);

            Gson gson = new Gson();
            result = gson.fromJson(jsonData, MessageCenterBaseResponse.class);
        } catch (Exception e) {
            LogUtils.log(TAG, "getMessageCategory failed.");
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(MessageCenterBaseResponse result) {
        super.onPostExecute(result);
        if (listener != null)
            listener.onFinished();
        // Empty or unparsed replies end quietly, and the caller only sees onFinished.
        if (null == result || null == result.getReturn_code()) {
            LogUtils.log(TAG, "empty response");
            return ;
        }

        // The check is case-insensitive, so "Success" also counts. Any other code, including an
        // empty one, toasts the message.
        if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
            LogUtils.log(TAG, "empty response");
            String msg=result.getReturn_msg();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return ;
        }

        if(listener != null){
            listener.onSuccess(result.getReturn_msg());
        }
    }

    public void setListener(RelieveBindListener callBackListener){
        this.listener = callBackListener;
    }

    public interface RelieveBindListener{
        void onStarted();
        void onFinished();
        void onSuccess(String msg);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener != null)
            listener.onStarted();
    }

}
