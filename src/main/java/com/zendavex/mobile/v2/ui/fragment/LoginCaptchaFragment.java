/*
 * Runs the captcha step of phone login: a send button with a 59-second countdown, an SMS code
 * request, and a login submitted once the code view holds six digits. Two AsyncTasks do the
 * network work on the thread pool and report back on the main thread through errorMessage, which
 * updateUI turns into an error tip or a fresh countdown. On success the token is stored, a local
 * broadcast and an EventBus event announce the login, and the host activity finishes; in WeChat
 * mode a WeChat login task runs first.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.ipoint.http.BusEvent;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.ValidateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.captchaview.CaptchaView;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.LoginResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.wxapi.task.WXLoginTask;
import com.zendavex.mobile.xversion.ui.activity.RegistActivity_v4;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginCaptchaFragment extends BaseFragment {
    static final String TAG = "*LoginCaptchaFragment";
    /**
     * What-code for handler messages whose obj is an SMS code string; handleMessage ignores any
     * other code.
     */
    static final int MSG_SMS_CODE = 0x99;

    @BindView(R.id.tv_captcha_tip)
    TextView tvCaptchaTip;
    @BindView(R.id.tv_captcha_send)
    TextView tvCaptchaSend;
    @BindView(R.id.cv_captcha)
    CaptchaView cvCaptcha;
    @BindView(R.id.tv_user_intro)
    TextView tvUserIntro;
    @BindView(R.id.tv_user_priv)
    TextView tvUserPriv;
    @BindView(R.id.img_login_bg)
    ImageView imgBackground;
    @BindView(R.id.card_wx_head)
    CardView cardContainer;
    @BindView(R.id.text_wx_name)
    TextView textWXName;
    @BindView(R.id.img_login_wx_header)
    ImageView imgWXHead;
    @BindView(R.id.tv_user_vip)
    TextView tvVipRule;
    /**
     * Set by findControls and released in doRecyle; the bound view fields are null after unbind.
     */
    Unbinder unbinder;

    /**
     * Set through setMobile; used for the tip text, both requests, the register extras and the
     * saved preference.
     */
    String mobile = "";
    /**
     * Empty means the last captcha request succeeded; updateUI branches on this.
     */
    String errorMessage = "";
    /**
     * Seconds left before the send button is re-enabled; startCountdown sets 59 and each
     * CountdownTask tick subtracts one.
     */
    int countdown;
    ZendavexApiService apiService;

    /**
     * One shared instance, so removeCallbacks can cancel every pending tick.
     */
    CountdownTask countdownTask = new CountdownTask();
    /**
     * Kept so a new request can cancel one that is still running.
     */
    CaptchaSendTask captchaSendTask = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment;
     * countdown ticks and SMS codes are both handled there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SMS_CODE) {
                onSmsCodeReceived((String) msg.obj);
            }
        }
    };

    LocalBroadcastManager broadcastManager = null;
    /**
     * Set by showWeChatInfo; makes a successful captcha login continue into wxLogin instead of
     * finishing straight away.
     */
    private boolean isWeChatLogin;

    /**
     * Stamps the token with the current mobile, stores it in the API service and the application,
     * remembers the mobile under logmobile, and records when the first expiry warning is due. A
     * null token is ignored.
     */
    private void saveLoginToken(LoginToken result) {
        if (null == result) {
            return;
        }

        result.setMobile(this.mobile);

        apiService.saveLoginInfo(result);

        BaseFragment.mApp.setToken(result);

        // 保存登录手机号
        SharedPreferences mobilePref = mContext.getSharedPreferences("mobile_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor mobileEditor = mobilePref.edit();
        mobileEditor.putString("logmobile", mobile);
        mobileEditor.apply();

        // 过期前7天的时间点（秒）
        long curTime = new Date().getTime() / 1000;
        // expires_in is taken as seconds: with now at 1,000,000 and expires_in 2,592,000 the
        // result is 1,000,000 + 2,592,000 − 604,800 = 2,987,200, seven days before expiry. A
        // non-numeric value throws NumberFormatException from Long.parseLong.
        long firstWarningTime = curTime + (Long.parseLong(result.getExpires_in()) - 60 * 60 * 24 * 7);

        SharedPreferences loginPref = mContext.getSharedPreferences("login_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = loginPref.edit();
        // commit writes synchronously, unlike the apply above, so both the removal and the new
        // value are written before the method returns.
        loginEditor.remove("login_saved");
        loginEditor.commit();
        loginEditor.putLong("login_saved", firstWarningTime);
        loginEditor.commit();
    }

    /**
     * Cancels pending countdown ticks so none touches the UI after the activity closes, then
     * announces the login and finishes the host. broadcastManager is set in init, so init must
     * have run first.
     */
    private void finishLoginAndNotify() {
        handler.removeCallbacks(countdownTask);

        Intent intent = new Intent("com.zendavex.mobile.login_status_changed");
        intent.putExtra("MemberStatus", 1);
        broadcastManager.sendBroadcast(intent);

        // 登录成功
        EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
        // 关闭登录界面
        mContext.finish();
    }

    /**
     * Reads the newest row of the changed SMS URI, or the inbox when none is given, pulls a
     * six-digit code from its body and posts it to the handler, so onSmsCodeReceived runs on the
     * handler's thread. Exceptions are only logged, and the cursor is always closed.
     */
    private void readSmsCode(Uri smsUri) {
        Cursor cursor = null;
        try {

            LogUtils.debug(TAG, "uri:" + smsUri);

            Uri uri = smsUri == null ? Uri.parse("content://sms/inbox") : smsUri;
            // 跳过尚未入库的原始短信
            if (uri.toString().contains("content://sms/raw"))
                return;
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // 取第一条短信记录
                if (cursor.moveToFirst()) {
                    // 获取短信内容
                    String message = cursor.getString(cursor.getColumnIndex("body"));
                    LogUtils.debug(TAG, "message:" + message);

                    if (StringUtils.isEmpty(message)) {
                        return;
                    }

                    // The length 6 matches the six-digit check that submitLogin applies.
                    String authCode = StringUtils.extractCode(mContext, message, 6);

                    if (!StringUtils.isEmpty(authCode)) {
                        LogUtils.debug(TAG, "send message:" + authCode);
                        // sendToTarget delivers the message to handleMessage, which routes it by
                        // MSG_SMS_CODE.
                        handler.obtainMessage(MSG_SMS_CODE, 0, 0, authCode).sendToTarget();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    // 使用注册页面完成注册
    private void jumpToRegister(int regStep) {
        // Passes the mobile and the given step to the registration screen, then closes this
        // screen.
        Intent intent = new Intent();
        intent.setClass(mContext, RegistActivity_v4.class);
        intent.putExtra("RegisterMobile", mobile);
        intent.putExtra("RegisterStep", regStep);
        startActivity(intent);

        // 关闭登录页面
        mContext.finish();
    }

    /**
     * Checks network and mobile format, with a toast on failure, then replaces any send task still
     * in flight with a fresh one; its onPreExecute disables the send button until the reply
     * arrives.
     */
    private void requestCaptcha() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext,
                    getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (ValidateUtils.isEmpty(this.mobile) || !ValidateUtils.isMobile(this.mobile)) {
            Toast.makeText(mContext,
                    getString(R.string.tips_empty_mobile),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (null != this.captchaSendTask) {
            // A finished or already cancelled task is left alone; cancel(true) may interrupt its
            // worker thread.
            if (AsyncTask.Status.FINISHED != this.captchaSendTask.getStatus() && !this.captchaSendTask.isCancelled()) {
                this.captchaSendTask.cancel(true);
            }
        }

        captchaSendTask = new CaptchaSendTask();
        captchaSendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called when the code view reports a complete code. Network, a valid mobile and a code of
     * exactly six digits are all required: for example, 12345 or 12a456 gets the captcha toast and
     * no request.
     */
    private void submitLogin() {
        LogUtils.trace(this, "user login");


        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        String captcha = cvCaptcha.getVerifyCode();

        if (ValidateUtils.isEmpty(this.mobile) || !ValidateUtils.isMobile(this.mobile)) {
            Toast.makeText(mContext, getString(R.string.tips_empty_mobile),
                    Toast.LENGTH_LONG).show();
            return;
        } else if (ValidateUtils.isEmpty(captcha) || !ValidateUtils.isNumeric(captcha) || captcha.length() != 6) {
            Toast.makeText(mContext, getString(R.string.tips_empty_captcha),
                    Toast.LENGTH_LONG).show();
            return;
        }

        new CaptchaLoginTask(captcha).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs the WeChat login with the stored WeChat profile and the token held by the application,
     * so it must follow saveLoginToken; its callbacks drive the loading indicator and, on success,
     * the same finish path as captcha login.
     */
    private void wxLogin() {
        WXUserInfo wxUserInfo = WXUtil.loadUserInfo(mContext);
        LoginToken token = BaseFragment.mApp.getToken();
        WXLoginTask task = new WXLoginTask(mContext, apiService, token, wxUserInfo);
        task.setCallback(new WXLoginTask.WXLoginCallback() {
            @Override
            public void onLoadingFinish() {
                finishLoading();
            }

            @Override
            public void onLoadingStart() {
                startLoading();
            }

            @Override
            public void onSuccess(String mobile) {
                // 登录成功
                finishLoginAndNotify();

                //埋点 微信登录
                BiEventTracker.getInstance()
                        .getReporter()
                        .trackLogin("微信", true, "",
                                "", GEApplication.getInstance().getMallInfo());
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * While countdown is positive, the button is disabled, has no listener and shows the seconds
     * left; at zero or below it is re-armed with this fragment as listener. A detached fragment
     * only cancels pending ticks.
     */
    private void updateSendButton() {
        if (!isAdded()) {
            handler.removeCallbacks(countdownTask);
            return;
        }

        if (countdown > 0) {
            String text = String.format(
                    getString(R.string.login_captcha_send_counter),
                    countdown);
            tvCaptchaSend.setOnClickListener(null);
            tvCaptchaSend.setEnabled(false);
            tvCaptchaSend.setText(text);
            tvCaptchaSend.setTextColor(mContext.getResources().getColor(R.color.border_btn_login));
        } else {

            tvCaptchaSend.setOnClickListener(this);
            tvCaptchaSend.setEnabled(true);
            tvCaptchaSend.setText(getString(R.string.login_captcha_send));

            tvCaptchaSend.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    public void resetCaptchaView() {
        this.cvCaptcha.clearCode();
    }

    public void refreshUI() {
        updateUI();
    }

    /**
     * Saves the token and finishes the same way as a captcha login, but reports the WeChat channel
     * to analytics; a null token is ignored.
     */
    public void onLoginSuccess(LoginToken token) {
        if (null == token) {
            return;
        }

        // save token
        saveLoginToken(token);

        // 登录成功
        finishLoginAndNotify();

        //埋点 微信登录
        BiEventTracker.getInstance()
                .getReporter()
                .trackLogin("微信", true, "",
                        "", GEApplication.getInstance().getMallInfo());
    }

    /**
     * unbind nulls the bound view fields; a second call throws IllegalStateException.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();
        unbinder.unbind();
    }

    /**
     * Each listener is this fragment, so all clicks land here. The send button first clears any
     * typed code. The other three cases cast the host to LoginActivity_v3, and any other host
     * throws ClassCastException.
     */
    @Override
    protected void doViewClick(View view) {
        super.doViewClick(view);
        switch (view.getId()) {
            case R.id.tv_captcha_send:
                cvCaptcha.clearCode();
                requestCaptcha();
                break;
            case R.id.tv_user_intro:
                ((LoginActivity_v3) mContext).jumpUsrIntro();
                break;
            case R.id.tv_user_priv:
                ((LoginActivity_v3) mContext).jumpUsrPriv();
                break;
            case R.id.tv_user_vip:
                ((LoginActivity_v3) mContext).jumpVipRule();
                break;
            default:
                break;
        }
    }

    /**
     * Must run before setListener or any UI method, since they all dereference the bound views.
     */
    @Override
    protected void findControls(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Fills the code view only when the code differs from what is already there, so a repeated SMS
     * notification does not clear and re-enter the same code. A null captcha throws
     * NullPointerException.
     */
    public void onSmsCodeReceived(String captcha) {
        if (!captcha.equals(this.cvCaptcha.getVerifyCode())) {
            this.cvCaptcha.clearCode();
            this.cvCaptcha.setVerifyCode(captcha);
        }
    }

    /**
     * Inflates without attaching to the container, and fetches the API service and the broadcast
     * manager that later steps rely on.
     */
    @Override
    protected View init(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_login_captcha,
                container,
                false);

        apiService = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);

        return view;
    }

    /**
     * Switches to the WeChat look and sets the flag that makes a later successful login chain into
     * wxLogin. It needs bound views and a stored WeChat profile.
     */
    public void showWeChatInfo() {
        isWeChatLogin = true;

        imgBackground.setImageResource(R.drawable.login_bg_wx);

        WXUserInfo userInfo = WXUtil.loadUserInfo(mContext);
        cardContainer.setVisibility(View.VISIBLE);
        textWXName.setVisibility(View.VISIBLE);

        Glide.with(mContext)
                .load(userInfo.getHeadimgurl())
                .apply(new RequestOptions().circleCrop())
                .into(imgWXHead);
        textWXName.setText(userInfo.getNickname());
    }

    /**
     * Example: 59 is shown at once; after 58 one-second ticks it shows 1, and the 59th tick
     * reaches 0, re-arms the button and stops. Removing before posting keeps a single chain of
     * ticks when this is called again.
     */
    public void startCountdown() {
        countdown = 59;
        resetCaptchaView();
        updateSendButton();

        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Completing every digit in the code view calls submitLogin directly.
     */
    @Override
    protected void setListener(View rootView) {
        super.setListener(rootView);
        tvCaptchaSend.setOnClickListener(this);

        cvCaptcha.setOnCodeFinishListener(new CaptchaView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String captcha) {
                LogUtils.debug(TAG, "verify code complete: " + captcha);
                // 执行登录操作
                submitLogin();
            }
        });

        tvUserIntro.setOnClickListener(this);
        tvUserPriv.setOnClickListener(this);
        tvVipRule.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only when the page becomes visible after its view was built, so each showing
        // redraws the tip and, with no error set, restarts the countdown.
        LogUtils.debug(TAG, "visible:" + isVisibleToUser + ", viewInit:" + bViewInit + ", loadInit:" + bLoadInit);

        // refresh the UI when the fragment is visible
        if (isVisibleToUser && bViewInit) {
            refreshUI();
        }
    }

    /**
     * With errorMessage set, the tip turns orange, shows the error and enables the send button for
     * a retry; with none, it names the mobile and starts a new countdown. It does nothing while
     * detached.
     */
    @Override
    public void updateUI() {
        if (!isAdded()) {
            return;
        }

        String text;
        if (!StringUtils.isEmpty(errorMessage)) {
            text = String.format(getString(R.string.login_tip_error_info_format), errorMessage);
            tvCaptchaTip.setTextColor(getResources().getColor(R.color.global_orange));
            tvCaptchaSend.setEnabled(true);

            Toast.makeText(mContext, this.errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            text = String.format(getString(R.string.login_captcha_tip), mobile);
            tvCaptchaTip.setTextColor(getResources().getColor(R.color.black));
            startCountdown();
        }

        tvCaptchaTip.setText(text);
    }

    /**
     * Ticks once a second on the handler and stops rescheduling at zero or once the fragment is
     * detached.
     */
    class CountdownTask implements Runnable {
        @Override
        public void run() {
            countdown--;
            updateSendButton();

            if (countdown > 0 && isAdded()) {
                handler.postDelayed(countdownTask, 1000);
            } else {
                handler.removeCallbacks(countdownTask);
            }
        }
    }

    /**
     * Requests an SMS code for mobile and parses the JSON reply; any exception yields null. A null
     * reply or an empty return_code maps to the generic failure text, any code other than SUCCESS
     * (case ignored) maps to the server message or the generic text, and SUCCESS clears
     * errorMessage and shows a toast.
     */
    class CaptchaSendTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {

        @Override
        protected MessageCenterBaseResponse doInBackground(String... strings) {
            try {
                String result = apiService.getLoginCaptcha(mobile);
                LogUtils.info(TAG, "result=" + result);
                return new Gson().fromJson(result, MessageCenterBaseResponse.class);
            } catch (Exception e) {
                LogUtils.info(TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse result) {
            super.onPostExecute(result);

            // Runs before the isAdded check, so the loading indicator is cleared even when the
            // fragment has already left.
            finishLoading();
            if (!isAdded()) {
                return;
            }

            if (result == null || StringUtils.isEmpty(result.getReturn_code())) {
                LogUtils.info(TAG, "empty response or return code");
                errorMessage = getString(R.string.tips_get_captcha_failed);

                BiEventTracker.getInstance()
                        .getReporter()
                        .trackResult("登录", false, errorMessage, true, GEApplication.getInstance().getMallInfo());
            } else if (!"SUCCESS".equalsIgnoreCase(result.getReturn_code())) {
                LogUtils.info(TAG, "error code: " + result.getReturn_code()
                        + ", error msg:" + result.getReturn_msg());

                if (!StringUtils.isEmpty(result.getReturn_msg())) {
                    errorMessage = result.getReturn_msg();
                } else {
                    errorMessage = getString(R.string.tips_get_captcha_failed);
                }

                BiEventTracker.getInstance()
                        .getReporter()
                        .trackResult("登录", false, errorMessage, true, GEApplication.getInstance().getMallInfo());
            } else {
                errorMessage = "";
                // Toast success
                Toast.makeText(mContext, result.getReturn_msg(),
                        Toast.LENGTH_SHORT)
                        .show();

                BiEventTracker.getInstance()
                        .getReporter()
                        .trackResult("登录", true, errorMessage, true, GEApplication.getInstance().getMallInfo());
            }

            // Shows the error tip, or on success starts the countdown.
            updateUI();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();

            tvCaptchaSend.setEnabled(false);
        }
    }

    /**
     * Sends mobile, the six-digit code and fixed client parameters on the thread pool; any
     * exception yields null.
     */
    class CaptchaLoginTask extends AsyncTask<String, Void, LoginResponse> {
        String captchaCode;

        public CaptchaLoginTask(String captchaCode) {
            this.captchaCode = captchaCode;
        }

        @Override
        protected LoginResponse doInBackground(String... strings) {
            try {
                Map params = new HashMap<>();
                params.put("clientid", "2");
                params.put("version", "8.103");
                String result = apiService.login(mobile, captchaCode, params);
                LogUtils.info(TAG, "result=" + result);
                return new Gson().fromJson(result, LoginResponse.class);
            } catch (Exception e) {
                LogUtils.info(TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(LoginResponse result) {
            super.onPostExecute(result);

            finishLoading();
            // Cleared first, so a success leaves no stale error behind for a later updateUI.
            errorMessage = "";

            // Order matters: a code other than SUCCESS or REGISTER_UNFINISHED is an error carrying
            // the server message, then a null reply or missing data is a generic failure, and
            // anything else with data saves the token. For example, FAIL with an empty message
            // shows the generic login-failed text.
            if (result != null && result.getReturn_code() != null
                    && !"SUCCESS".equalsIgnoreCase(result.getReturn_code())
                    && !"REGISTER_UNFINISHED".equalsIgnoreCase(result.getReturn_code())) {
                LogUtils.info(TAG, "empty response");

                errorMessage = result.getReturn_msg();
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.tips_login_failed);
                }
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

                updateUI();

                BiEventTracker.getInstance()
                        .getReporter()
                        .trackLogin("验证码", false, errorMessage, "",
                                GEApplication.getInstance().getMallInfo());
            } else if (result == null || result.getData() == null) {
                LogUtils.info(TAG, "empty response");
                errorMessage = getString(R.string.tips_login_failed);
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

                updateUI();

                BiEventTracker.getInstance()
                        .getReporter()
                        .trackLogin("验证码", false, errorMessage, "",
                                GEApplication.getInstance().getMallInfo());
            } else {
                // In WeChat mode the saved token feeds wxLogin, and the screen closes only once
                // that task succeeds.
                if (isWeChatLogin) {
                    // 登录成功
                    saveLoginToken(result.getData());
                    wxLogin();
                } else {
                    // 登录成功
                    saveLoginToken(result.getData());
                    finishLoginAndNotify();

                    BiEventTracker.getInstance()
                            .getReporter()
                            .trackLogin("验证码", true, "",
                                    "", GEApplication.getInstance().getMallInfo());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }
    }

    /**
     * Passes each content change and its URI to readSmsCode; the Handler given to the constructor
     * decides which thread onChange runs on.
     */
    class SmsObserver extends ContentObserver {

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            readSmsCode(uri);
        }
    }
}
