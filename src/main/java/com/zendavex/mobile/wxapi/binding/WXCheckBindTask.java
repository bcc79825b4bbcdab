/*
 * Asks the server, off the main thread, whether the logged-in account has a social binding, and
 * returns the binding entity on the main thread. Only the stored token's access token and type are
 * sent. The listener must be set before execute to receive onStarted. onPostExecute sends
 * onFinished whenever a listener exists, then toasts the server message for a non-success code or
 * passes the data entity to onSuccess.
 */
package com.zendavex.mobile.wxapi.binding;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.WXCheckBindResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

public class WXCheckBindTask extends AsyncTask<String,Void,WXCheckBindResponse> {
    /**
     * The tag value is the same one the unbind task uses, so log lines from both appear under one
     * tag.
     */
    final static String LOG_TAG = "WXRelieveBindTask";
    ZendavexApiService dataService;
    CheckBindListener listener;
    LoginToken token;
    Context context;

    public WXCheckBindTask(Context mContext, ZendavexApiService mDataSvc, LoginToken token){
        this.context = mContext;
        this.dataService = mDataSvc;
        this.token = token;
    }
    @Override
    protected WXCheckBindResponse doInBackground(String... strings) {
        // Null if the request or Gson parsing throws, which makes onPostExecute return after
        // onFinished without a toast.
        WXCheckBindResponse result = null;
        try {
            String jsonData = dataService.checkSocialBind(token.getAccess_token(), token.getToken_type());
            LogUtils.log(LOG_TAG, "result=" + jsonData);

            Gson gson = new Gson();
            result = gson.fromJson(jsonData, WXCheckBindResponse.class);
        } catch (Exception e) {
            LogUtils.log(LOG_TAG, "getMessageCategory failed.");
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(WXCheckBindResponse result) {
        super.onPostExecute(result);
        if (listener != null)
            listener.onFinished();
        if (null == result || null == result.getReturn_code()) {
            LogUtils.log(LOG_TAG, "empty response");
            return ;
        }

        // SUCCESS matches in any letter case.
        if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
            LogUtils.log(LOG_TAG, "empty response");
            String msg=result.getReturn_msg();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return ;
        }

        if(listener != null){
            // The entity is passed as parsed, with no null check on it here.
            listener.onSuccess(result.getData());
        }
    }

    public void setListener(CheckBindListener callBackListener){
        this.listener = callBackListener;
    }

    public interface CheckBindListener{
        void onStarted();
        void onFinished();
        void onSuccess(WXCheckBindResponse.WXCheckBindEntity entity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(listener != null)
            listener.onStarted();
    }
}
