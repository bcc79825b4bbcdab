/*
 * Sends a social-account bind request on a background thread and reports the result on the main
 * thread. The constructor stores the context, API service, login token and user info. setListener
 * has to run before execute, or onStarted from onPreExecute is skipped. doInBackground passes the
 * union id with the token's access token and type, and parses the JSON reply with Gson.
 * onPostExecute calls onFinished first whenever a listener is set, then either toasts the server
 * message on a non-success code or hands that message to onSuccess.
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
import com.zendavex.mobile.wxapi.WXUserInfo;

public class WXBindTask extends AsyncTask<String,Void,MessageCenterBaseResponse> {
    final static String TAG = "WXBindTask";
    ZendavexApiService dataService;
    WXUserInfo wxUserInfo;
    LoginToken token;
    Context context;
    BindCallback listener;

    public WXBindTask(Context mContext, ZendavexApiService mDataSvc, LoginToken token,
                       WXUserInfo wxInfo){
        this.context = mContext;
        this.dataService = mDataSvc;
        this.token = token;
        this.wxUserInfo = wxInfo;
    }
    @Override
    protected MessageCenterBaseResponse doInBackground(String... strings) {

        // Remains null if the request or parsing throws, and onPostExecute then ends without a
        // toast.
        MessageCenterBaseResponse result = null;
        try {
            String jsonData = dataService.bindSocial("1",wxUserInfo.getUnionid(),token.getAccess_token(),
                    token.getToken_type());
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
        // A null result ends here silently, after onFinished has already been sent, so the caller
        // gets no onSuccess.
        if (null == result || null == result.getReturn_code()) {
            LogUtils.log(TAG, "empty response");
            return ;
        }

        // Case is ignored, so "success" also passes.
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

    public void setListener(BindCallback callBackListener){
        this.listener = callBackListener;
    }

    public interface BindCallback{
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
