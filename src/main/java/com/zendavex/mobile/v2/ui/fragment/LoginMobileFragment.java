/*
 * Drives the mobile-number step of login: the user ticks the agreement box, types a number and
 * taps the captcha button, which validates the number and runs a CaptchaTask on the thread pool to
 * request a code. While the task runs the number field is disabled. When it finishes, a NO_USER
 * reply opens a register prompt; other replies are tracked and the number and any error text go to
 * the hosting LoginActivity_v3 through changeNextPage. The host is reached by casting mContext, so
 * the fragment must live inside that activity. A WeChat path shows the stored WeChat profile and
 * sets wxLoggedIn, which is sent to registration and read back from its result to resume WeChat
 * login.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.ValidateUtils;
import com.zendavex.mobile.analytics.bi.core.base.track.event.BiEventTracker;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.dialog.ConfirmDialog;
import com.zendavex.mobile.wxapi.WXUserInfo;
import com.zendavex.mobile.wxapi.WXUtil;
import com.zendavex.mobile.xversion.ui.activity.RegistActivity_v4;
import com.elnorix.framework.util.ToastUtils;

public class LoginMobileFragment extends BaseFragment{

    static final String LOG_TAG = "*LoginMobileFragment";
    /** 注册Activity对应的Request值 */
    private static final int REQUEST_REGISTER = 99;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_captcha)
    Button btnCaptcha;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.tv_user_intro)
    TextView tvUserIntro;
    @BindView(R.id.tv_user_priv)
    TextView tvUserPriv;
    @BindView(R.id.img_shadow)
    ImageView imgShadow;
    @BindView(R.id.img_login_bg)
    ImageView imgBackground;
    @BindView(R.id.lyt_other_way_container)
    LinearLayout otherWayContainer;
    @BindView(R.id.card_wx_head)
    CardView cardContainer;
    @BindView(R.id.text_wx_name)
    TextView textWXName;
    @BindView(R.id.img_login_wx_header)
    ImageView imgWXHead;

    @BindView(R.id.tv_user_vip)
    TextView tvVipRule;

    @BindView(R.id.checkbox)
    CheckBox checkBox;


    /**
     * Set in findControls and used by doRecyle, which calls unbind without a null check, so
     * findControls must have run before teardown.
     */
    Unbinder unbinder = null;

    ZendavexApiService apiClient;
    /**
     * Holds at most one live request: requestCaptcha cancels an unfinished earlier task before
     * replacing this reference, and doRecyle cancels it on teardown.
     */
    CaptchaTask captchaTask;

    /** 是否使用微信授权，默认false */
    private boolean wxLoggedIn;
    /** 注册用户的弹出框 */
    ConfirmDialog confirmDialog;


    /**
     * 从弹出框前往注册页面
     */
    private void startRegister(int type){
        Intent intent = new Intent();
        intent.setClass(mContext, RegistActivity_v4.class);
        // Passes the typed number so the registration screen receives it, plus the caller's step
        // value, which is 0 from the register dialog.
        intent.putExtra("RegisterMobile", etMobile.getText().toString());
        intent.putExtra("RegisterStep", type);
        // The WeChat flag is sent here and expected back in the result extras, where
        // onActivityResult reads it to decide whether to resume WeChat login.
        intent.putExtra("RegisterIsWeiXin", wxLoggedIn);
        // Started from the fragment so the result is delivered to this fragment's onActivityResult
        // under REQUEST_REGISTER.
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    /**
     * 显示未注册弹出框
     */
    private void showRegisterDialog(){
        /** 对话框 */
        confirmDialog.setMessage(getString(R.string.login_need_register));
        // The single dialog created in init is reused, so each call replaces its message and both
        // button listeners before showing it again.
        confirmDialog.setPositiveButton(getString(R.string.login_register_button_go), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BiEventTracker.getInstance().getReporter()
                        .trackClick("注册—弹窗", getString(R.string.login_register_button_go), mApp.getMallInfo());
                startRegister(0);   // 开始注册流程
                confirmDialog.cancel(); // 关闭弹出对话框
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.login_register_button_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BiEventTracker.getInstance().getReporter()
                        .trackClick("注册—弹窗", getString(R.string.login_register_button_cancel), mApp.getMallInfo());
                confirmDialog.cancel();
            }
        });
        confirmDialog.show();
    }

    /**
     * 启动获取验证码的过程
     */
    private void requestCaptcha(){
        // Checks run in order: network first, then a non-empty, valid mobile number; each failure
        // shows a toast and starts no task.
        if(NetworkUtils.isNetworkAvailable(mContext)){
            String mobile = etMobile.getText().toString();
            // 判读mobile合法性
            if(!ValidateUtils.isEmpty(mobile) && ValidateUtils.isMobile(mobile)){
                // An earlier task that is still pending or running is cancelled so only the newest
                // request drives the UI; cancel(true) may interrupt its network call, and a
                // cancelled AsyncTask does not reach onPostExecute.
                if(null!=captchaTask && AsyncTask.Status.FINISHED!=captchaTask.getStatus() && !captchaTask.isCancelled()){
                    captchaTask.cancel(true);
                }
                captchaTask = new CaptchaTask(mobile);
                // Uses the shared thread pool instead of the default serial executor, so the
                // request does not queue behind other AsyncTasks.
                captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                Toast.makeText(mContext, getString(R.string.tips_empty_mobile), Toast.LENGTH_SHORT).show();
                // Focus goes back to the field so the user can correct the number.
                etMobile.requestFocus();
            }
        }else{
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示微信登录用户的头像和昵称
     */
    public void showWeChatLogin(){
        // Set before the UI changes so a later startRegister forwards the WeChat flag to
        // registration.
        wxLoggedIn = true;
        imgBackground.setImageResource(R.drawable.login_bg_wx); // 顶部背景图
        otherWayContainer.setVisibility(View.GONE); // 不显示其它登录方式
        // Profile data comes from locally stored WeChat info; its avatar URL and nickname fill the
        // card below.
        WXUserInfo wxUserInfo = WXUtil.loadUserInfo(mContext);  // 获取用户信息
        cardContainer.setVisibility(View.VISIBLE);  // 显示卡片
        textWXName.setVisibility(View.VISIBLE);     // 显示微信名（用户名）
        // Glide loads the avatar asynchronously and circleCrop renders it as a circle in
        // imgWXHead.
        Glide.with(mContext).load(wxUserInfo.getHeadimgurl())
                .apply(new RequestOptions().circleCrop())
                .into(imgWXHead);   // 显示微信头像
        textWXName.setText(wxUserInfo.getNickname());   // 显示微信用户名
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Cancelling before unbinding keeps a pending task from reaching onPostExecute, which uses
        // etMobile and would find it null once the views are unbound.
        if (captchaTask != null) {
            captchaTask.cancel(true);
        }
        // Sets every bound view field to null.
        unbinder.unbind();
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        switch (v.getId()){
            case R.id.btn_captcha:
                // A captcha is requested only after the agreement box is ticked; otherwise a toast
                // asks the user to read and tick it.
                if (checkBox.isChecked() ) {
                    LogUtils.log(this, "vip captcha clicked.");
                    BiEventTracker.getInstance().getReporter().trackClick("登录", "获取验证码", mApp.getMallInfo());
                    requestCaptcha();
                }else {
                    ToastUtils.showToast("请先阅读最下方协议并勾选。");
                }

                break;
            // The agreement links and the WeChat icon hand off to the hosting LoginActivity_v3,
            // reached by casting mContext.
            case R.id.tv_user_vip:
                ((LoginActivity_v3) mContext).jumpVipRule();
                break;
            case R.id.tv_user_intro:
                ((LoginActivity_v3) mContext).jumpUsrIntro();
                break;
            case R.id.tv_user_priv:
                ((LoginActivity_v3) mContext).jumpUsrPriv();
                break;
            // The click is tracked first, then the activity starts WeChat authorization.
            case R.id.iv_login_wx:
                BiEventTracker.getInstance().getReporter().trackClick("登录", "微信登录", mApp.getMallInfo());
                ((LoginActivity_v3) mContext).getWXAuth();
                break;

        }
    }

    @Override
    protected void findControls(View view) {
        // Binds the annotated view fields and keeps the Unbinder for doRecyle.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_mobile, container, false);
        // Creates the API client used by CaptchaTask and the one ConfirmDialog that
        // showRegisterDialog reuses.
        apiClient = ZendavexApiService.getInstance(mContext);
        confirmDialog = new ConfirmDialog(mContext);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled registration leaves this screen
        // unchanged.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_REGISTER:
                    // Reads back the flag that startRegister sent; a missing extra counts as
                    // false.
                    boolean bWeChat = data.getBooleanExtra("RegisterIsWeiXin", false);
                    if(bWeChat){    // 如果注册的过程需要wx授权（从wx启动的注册流程），那么继续上次的微信登录流程
                        ((LoginActivity_v3) mContext).startWeChatLogin();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // 如果无法使用微信登录，则不显示wx图标
        if( !((LoginActivity_v3) mContext).isWXAppInstalled() ) {
            // Hides the whole container of other login ways, not just the WeChat icon, when the
            // host reports WeChat is not installed.
            otherWayContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener(View parent) {
        super.setListener(parent);
        // The fragment itself is the click listener for the five tappable views; their ids are
        // handled in doViewClick.
        btnCaptcha.setOnClickListener(this);
        tvVipRule.setOnClickListener(this);
        tvUserIntro.setOnClickListener(this);
        tvUserPriv.setOnClickListener(this);
        ivLoginWx.setOnClickListener(this);
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Eleven characters counts as a complete number: the button gets the highlighted
                // background and shadow, and the event is tracked each time the length reaches 11.
                // Any other length, such as 12 after an extra keystroke, restores the grey style.
                // Only the look changes; the button stays clickable and requestCaptcha validates
                // on its own.
                if(11 == editable.length()){
                    BiEventTracker.getInstance().getReporter().trackClick("登录", "验证码输入", mApp.getMallInfo());
                    btnCaptcha.setBackgroundResource(R.drawable.bg_corner48dp_fe9600_gradient);
                    imgShadow.setVisibility(View.VISIBLE);
                }else{
                    btnCaptcha.setBackgroundResource(R.drawable.bg_radius50dp_ebebeb);
                    imgShadow.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility hint together with the base class's view and load flags.
        LogUtils.debug(LOG_TAG, "visible:"+isVisibleToUser + ", viewInit:"+bViewInit + ", loadInit:"+bLoadInit);
    }

    /**
     * 获取验证码的异步线程
     */
    class CaptchaTask extends AsyncTask<String, Void, MessageCenterBaseResponse> {
       /**
        * The number is fixed when the task is built; the execute parameters are not used.
        */
       String mobile;

       public CaptchaTask(String mobile){
           this.mobile = mobile;
       }

        @Override
        protected MessageCenterBaseResponse doInBackground(String... params) {
            // Stays null when the API returns null or anything throws, and onPostExecute treats
            // null as a failure.
            MessageCenterBaseResponse response = null;
            String json;
            try {
                Gson gson = new Gson();
                // Blocking network call, run on the worker thread.
                json = apiClient.getRegisterCaptcha(mobile);
                LogUtils.info(LOG_TAG, "result="+json);
                if (null != json) {
                    // Gson maps the raw JSON onto the response type; a malformed body throws, is
                    // caught below and leaves the response null.
                    response = gson.fromJson(json, MessageCenterBaseResponse.class);
                }
            }catch (Exception e){
                LogUtils.info(LOG_TAG, "getMessageCategory failed.");
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            // Undoes onPreExecute by stopping the progress indicator and re-enabling the number
            // field before any branch, including the early NO_USER return.
            finishLoading();
            etMobile.setEnabled(true);

            // Stays empty on success, so changeNextPage gets an empty error when a code was sent.
            String errMsg = "";
            // Four outcomes: a null response or empty return code is a generic failure; NO_USER
            // shows the register dialog; SUCCESS toasts the server message; any other code reports
            // the server message, or the generic text when that is empty. For example, code FAIL
            // with an empty message reports tips_get_captcha_failed.
            if(null==response || StringUtils.isEmpty(response.getReturn_code())){
                LogUtils.info(LOG_TAG, "empty response or return code");
                errMsg = getString(R.string.tips_get_captcha_failed);
                BiEventTracker.getInstance().getReporter().trackResult("登录", false, errMsg, false, GEApplication.getInstance().getMallInfo());
                BiEventTracker.getInstance().getReporter().trackLogin("验证码", false, errMsg, "", GEApplication.getInstance().getMallInfo());
            }else {
                // Return codes are compared ignoring case, so no_user matches as well.
                if("NO_USER".equalsIgnoreCase(response.getReturn_code())){
                    LogUtils.info(LOG_TAG, "no user return code");
                    showRegisterDialog();
                    // Returning here skips changeNextPage, so the host is not told to move on.
                    return;
                }else{
                    if("SUCCESS".equalsIgnoreCase(response.getReturn_code())){
                        LogUtils.info(LOG_TAG, "successful");
                        Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                        BiEventTracker.getInstance().getReporter().trackResult("登录", true, "", false, GEApplication.getInstance().getMallInfo());
                    }else{
                        if(StringUtils.isEmpty(response.getReturn_msg())) {
                            errMsg = getString(R.string.tips_get_captcha_failed);
                        }else{
                            errMsg = response.getReturn_msg();
                        }
                        BiEventTracker.getInstance().getReporter().trackResult("登录", false, errMsg, false, GEApplication.getInstance().getMallInfo());
                        BiEventTracker.getInstance().getReporter().trackLogin("验证码", false, errMsg, "", GEApplication.getInstance().getMallInfo());
                    }
                }
            }

            ((LoginActivity_v3) mContext).changeNextPage(mobile, errMsg);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading(); // 启动进度条
            etMobile.setEnabled(false); // 不允许再次随意输入
        }
    }
}
