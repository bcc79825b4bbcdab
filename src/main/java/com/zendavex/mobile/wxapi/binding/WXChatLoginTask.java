/*
 * Logs in with a WeChat access token and openid on a background thread and delivers the resulting
 * login token on the main thread. Unlike the other binding tasks, it fetches the API service
 * itself through getInstance and has no onPreExecute hook. Completion and success go to two
 * separate listeners, each set by its own setter before execute. onPostExecute reports onFinished
 * first, then shows a failure toast or passes the token data to onLoginSuccess.
 */
package com.zendavex.mobile.wxapi.binding;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.util.HashMap;
import java.util.Map;

public class WXChatLoginTask extends AsyncTask<String,Void,LoginResponse> {
    final static String TAG = "WXChatLoginTask";
    ZendavexApiService dataService;
    String accessToken;
    String openid;
    Context context;
    LoginFinishListener finishListener;
    LoginSuccessListener successListener;

    public WXChatLoginTask(Context mContext,String access_token,String openid){
        this.context = mContext;
        this.dataService = ZendavexApiService.getInstance(mContext);
        this.accessToken = access_token;
        this.openid = openid;
    }
    @Override
    protected LoginResponse doInBackground(String... strings) {
        LoginResponse result = null;
        try {
            // Every request carries the fixed clientid "2" and version "8.189" as extra options.
            Map<String,String> options = new HashMap<>();
            options.put("clientid","2");
            options.put("version", "8.189");
            String jsonData = dataService.wechatLogin(accessToken, openid, options);
            // the response carries the login token, so its body is not logged
            LogUtils.log(TAG, "result received");

            Gson gson = new Gson();
            result = gson.fromJson(jsonData, LoginResponse.class);
        } catch (Exception e) {
            LogUtils.log(TAG, "getMessageCategory failed.");
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(LoginResponse result) {
        super.onPostExecute(result);

        if (finishListener != null) {
            finishListener.onFinished();
        }

        // A missing reply, from an exception or an empty body, shows the generic WeChat login
        // failure string.
        if (null == result || null == result.getReturn_code()) {
            LogUtils.log(TAG, "empty response");

            String tips = context.getString(R.string.tips_wx_login_failed);
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            return ;
        }

        // Among non-success codes, only ERROR_WECHAT_INFO and NO_BIND_RELATIONSHIP show a toast,
        // and they are matched case-sensitively, unlike the SUCCESS check. Any other code returns
        // without feedback.
        if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
            LogUtils.log(TAG, "empty response");
            if(TextUtils.equals(result.getReturn_code(),"ERROR_WECHAT_INFO")){
                Toast.makeText(context,result.getReturn_msg(),Toast.LENGTH_SHORT).show();
            }
            if(TextUtils.equals(result.getReturn_code(),"NO_BIND_RELATIONSHIP")){
                // Fixed prompt saying this WeChat account is not bound to the app account and
                // asking the user to log in to that account first.
                Toast.makeText(context,"该微信未与示例账户绑定，请先登录示例账户",Toast.LENGTH_SHORT).show();
            }
            return ;
        }

        // A success code without token data still counts as a failed login.
        if(result.getData() == null){
            String tips = context.getString(R.string.tips_wx_login_failed);
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            return ;
        }

        if(successListener != null){
            successListener.onLoginSuccess(result.getData());
        }
    }

    public void setFinishListener(LoginFinishListener wxLoginFinishListener){
        this.finishListener = wxLoginFinishListener;
    }

    public void setSuccessListener(LoginSuccessListener wxLoginSuccessListener){
        this.successListener = wxLoginSuccessListener;
    }

    public interface LoginFinishListener {
        void onFinished();
    }

    public interface LoginSuccessListener{
        void onLoginSuccess(LoginToken loginToken);
    }
}
