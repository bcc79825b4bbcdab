package com.zendavex.mobile.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXAuth;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.wxapi.binding.WXChatLoginTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Login screen: page 0 (LoginMobileFragment) takes the mobile and sends the captcha, page 1
 * (LoginCaptchaFragment) takes the captcha and logs in; the captcha page stores the session and
 * finishes this screen. WeChat login asks the WeChat app for an auth code (answered through
 * WXEntryActivity), turns it into the WeChat token and profile, then logs in with them.
 */
public class LoginActivity_v3 extends BaseActivity {
    static final String LOG_TAG = "*LoginActivity_v3";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    static final String URL_USER_INTRO = "https://go.mall.example/ac/user.html";
    static final String URL_USER_PRIV = "https://go.mall.example/ac/privacy.html";
    static final String URL_VIP_RULE = "https://go.mall.example/ac/vip.html";

    GEViewPager viewPager;
    LoginPagerAdapter pagerAdapter;
    IWXAPI wxApi;
    LocalBroadcastManager broadcastManager;

    private final BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("WeixinAuthResult");
            LogUtils.debug(LOG_TAG, "weixin auth code received");
            if (!StringUtils.isEmpty(code)) {
                new WXAuthTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, code);
            }
        }
    };

    @Override
    protected void init() {
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(wxAuthReceiver, new IntentFilter("com.zendavex.mobile.weixin_auth_result"));
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_login_v3);
    }

    @Override
    protected void findControls() {
        super.findControls();
        viewPager = findViewById(R.id.view_pager);
        // Pages change only through changeNextPage and the back key, never by swiping.
        viewPager.setScanScroll(false);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Called by the mobile page once the captcha request has an outcome: the captcha page shows
     * the number (or the error) and takes over.
     */
    public void changeNextPage(String mobile, String errMsg) {
        pagerAdapter.captchaFragment.setMobile(mobile);
        pagerAdapter.captchaFragment.setErrorInfo(errMsg);
        // showing the page makes it show the tip (or the error) and start the countdown
        viewPager.setCurrentItem(1);
    }

    public void jumpUsrIntro() {
        WebViewActivity.JumpToWeb(this, URL_USER_INTRO);
    }

    public void jumpUsrPriv() {
        GlobalConfig config = application.getConfig();
        WebViewActivity.JumpToWeb(this, config != null && !StringUtils.isEmpty(config.getYsxy_url())
                ? config.getYsxy_url() : URL_USER_PRIV);
    }

    public void jumpVipRule() {
        GlobalConfig config = application.getConfig();
        WebViewActivity.JumpToWeb(this, config != null && !StringUtils.isEmpty(config.getHyxz_url())
                ? config.getHyxz_url() : URL_VIP_RULE);
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Asks the WeChat app for an auth code; the answer comes back as a local broadcast from
     * WXEntryActivity.
     */
    public void getWXAuth() {
        if (!isWXAppInstalled()) {
            Toast.makeText(this, getString(R.string.tips_weixin_not_existed), Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    /**
     * Logs in with the stored WeChat token; a bound account gets its session through the captcha
     * page, an unbound one stays here to log in by mobile (which then binds it).
     */
    public void startWeChatLogin() {
        WXAuth auth = WXUtil.loadAuth(this);
        WXChatLoginTask task = new WXChatLoginTask(this, auth.getAccess_token(), auth.getOpenid());
        task.setFinishListener(new WXChatLoginTask.LoginFinishListener() {
            @Override
            public void onFinished() {
                pagerAdapter.hideProgress();
            }
        });
        task.setSuccessListener(new WXChatLoginTask.LoginSuccessListener() {
            @Override
            public void onLoginSuccess(LoginToken loginToken) {
                pagerAdapter.setLoginToken(loginToken);
            }
        });
        pagerAdapter.showProgress();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the captcha page returns to the mobile page.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(wxAuthReceiver);
        // lets the main screen open the login page again
        broadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.login_show"));
        super.onDestroy();
    }

    /**
     * Turns the WeChat auth code into the WeChat token and profile (both stored by WXUtil).
     */
    class WXAuthTask extends AsyncTask<String, Void, WXUserInfo> {
        @Override
        protected void onPreExecute() {
            pagerAdapter.showProgress();
        }

        @Override
        protected WXUserInfo doInBackground(String... codes) {
            try {
                OkHttpClient client = new OkHttpClient();
                Gson gson = new Gson();
                WXAuth auth = gson.fromJson(get(client, "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                        + WX_APP_ID + "&secret=" + WX_APP_SECRET + "&code=" + codes[0]
                        + "&grant_type=authorization_code"), WXAuth.class);
                if (auth == null || StringUtils.isEmpty(auth.getAccess_token())) {
                    return null;
                }
                WXUtil.saveAuth(LoginActivity_v3.this, auth);
                WXUserInfo userInfo = gson.fromJson(get(client, "https://api.weixin.qq.com/sns/userinfo?access_token="
                        + auth.getAccess_token() + "&openid=" + auth.getOpenid()), WXUserInfo.class);
                if (userInfo == null || StringUtils.isEmpty(userInfo.getOpenid())) {
                    return null;
                }
                WXUtil.saveUser(LoginActivity_v3.this, userInfo);
                return userInfo;
            } catch (Exception e) {
                LogUtils.error(LOG_TAG, "weixin auth failed.");
                e.printStackTrace();
            }
            return null;
        }

        private String get(OkHttpClient client, String url) throws java.io.IOException {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                return response.body() == null ? null : response.body().string();
            }
        }

        @Override
        protected void onPostExecute(WXUserInfo userInfo) {
            pagerAdapter.hideProgress();
            if (userInfo == null) {
                Toast.makeText(LoginActivity_v3.this, getString(R.string.tips_wx_login_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            application.setWxUserInfo(userInfo);
            pagerAdapter.onWeChatLoginSuccess();
            startWeChatLogin();
        }
    }
}
