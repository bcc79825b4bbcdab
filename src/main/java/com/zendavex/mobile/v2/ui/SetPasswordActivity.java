/*
 * Lets a logged-in user set a six-digit password by requesting an SMS verification code, entering
 * the password twice plus the code, and submitting them. Base-class hooks build the screen:
 * setContent sets the layout, findControls binds views, setListener wires clicks and touches, and
 * onLoad pre-fills the mobile number from the stored login token. Clicks go through doViewClick to
 * requestCaptcha or submitPassword, and each starts its own AsyncTask on the thread pool after
 * cancelling an earlier one that is still running. A successful code request starts
 * countdownRunnable on the shared handler. A successful submit stores the returned status and
 * closes the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.FocusTipHelper;
import com.zendavex.mobile.comm.tools.KeyboardUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.util.regex.Pattern;

/**
 * 功能描述：设置密码界面
 */

public class SetPasswordActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * The view fields below are filled by ButterKnife.bind in findControls and stay null until
     * then.
     */
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_repeat)
    EditText etPasswordRepeat;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_captcha)
    Button btnCaptcha;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Set once in init; both tasks call it from background threads and rely on it being non-null.
     */
    ZendavexApiService apiService = null;
    /**
     * The most recent task of each kind, kept so that a new request can cancel one that is still
     * running.
     */
    SetPasswordTask setPasswordTask = null;
    CaptchaTask captchaTask = null;

    /**
     * Seconds left before the code button is enabled again; countdownRunnable decrements it and
     * resets it to 60 when it finishes.
     */
    int countdown = 60;//获取短信验证码倒计时
    /**
     * Created with the activity on the main thread, so countdownRunnable runs where it may update
     * btnCaptcha.
     */
    Handler handler = new Handler();
    /**
     * Replaced on each handled touch or failed validation with a helper bound to the field that
     * should take input.
     */
    FocusTipHelper keyboardHelper;

    /**
     * 功能描述：获取验证码倒计时
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows every value from 60 down to 0, so one cycle displays 61 labels, one per
            // second, before the else branch runs; the button stays disabled from
            // CaptchaTask.onPreExecute throughout.
            if (countdown >= 0) {
                btnCaptcha.setText(countdown + "s");

                countdown--;
                // Reposting itself keeps the tick going until countdown drops below zero.
                handler.postDelayed(this, 1000);
            } else {
                // When the countdown ends, the label and button are restored and the count resets
                // to 60, so the next successful request starts a full cycle.
                btnCaptcha.setText("获取验证码");
                btnCaptcha.setEnabled(true);
                handler.removeCallbacks(this);
                countdown = 60;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it no longer posts updates to the button of a destroyed
        // activity.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The mobile field is filled only when a token with a non-empty mobile exists; otherwise
        // it keeps the layout's content.
        LoginToken loginToken = application.getToken();
        if (loginToken != null) {
            if (!StringUtils.isEmpty(loginToken.getMobile())) {
                etMobile.setText(loginToken.getMobile());
            }
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        // This fills the @BindView fields; setListener and onLoad dereference them, so binding
        // must have happened before they run.
        ButterKnife.bind(this);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_set_password);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.set_pwd_title);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity is the click listener; doViewClick below dispatches these clicks by view
        // id.
        btnCaptcha.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // Only these two fields get the touch handler; etPasswordRepeat and etMobile keep their
        // default touch behaviour.
        etPassword.setOnTouchListener(this);
        etCaptcha.setOnTouchListener(this);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        // Any other id falls through with no action here.
        switch (v.getId()) {
            case R.id.btn_captcha:
                this.requestCaptcha();
                break;
            case R.id.btn_commit:
                this.submitPassword();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch builds a new helper for the touched field, focuses that field and shows the
        // helper's keyboard.
        switch (v.getId()) {
            case R.id.et_captcha:
                keyboardHelper = new FocusTipHelper((Activity) mContext, mContext, etCaptcha);
                etCaptcha.requestFocus();

                keyboardHelper.showKeyboard();
                break;
            case R.id.et_password:
                keyboardHelper = new FocusTipHelper(this, this, etPassword);
                etPassword.requestFocus();

                keyboardHelper.showKeyboard();
                break;
        }
        // Returning true consumes each touch, so the EditText's own touch handling, such as cursor
        // placement, does not run.
        return true;
    }

    /**
     * 功能描述：提交新密码
     */
    private void submitPassword() {
        // Checks run in a fixed order and stop at the first failure: password empty, password not
        // six digits, repeat empty, repeat not six digits, mismatch, code empty, code not six
        // digits. For example, the password "12345" fails the digit match, and the repeat is never
        // examined.
        String captcha = etCaptcha.getText().toString();
        String password = etPassword.getText().toString();
        String passwordRepeat = etPasswordRepeat.getText().toString();

        if (password == null || password.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_pwd), Toast.LENGTH_LONG).show();
            etPassword.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etPassword);
        } else if (!Pattern.matches("\\d{6}", password)) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_pwd), Toast.LENGTH_LONG).show();
            etPassword.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etPassword);
        } else if (passwordRepeat == null || passwordRepeat.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_repeat_pwd), Toast.LENGTH_LONG).show();
            etPasswordRepeat.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etPasswordRepeat);
        } else if (!Pattern.matches("\\d{6}", passwordRepeat)) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_repeat_pwd), Toast.LENGTH_LONG).show();
            etPasswordRepeat.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etPasswordRepeat);
        } else if (!password.equals(passwordRepeat)) {
            Toast.makeText(mContext, getString(R.string.pwd_set_pwd_different), Toast.LENGTH_LONG).show();
            etPasswordRepeat.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etPasswordRepeat);
        } else if (captcha == null || captcha.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_captcha), Toast.LENGTH_LONG).show();
            etCaptcha.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etCaptcha);
        } else if (!Pattern.matches("\\d{6}", captcha)) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_captcha), Toast.LENGTH_LONG).show();
            etCaptcha.requestFocus();

            keyboardHelper = new FocusTipHelper(this, this, etCaptcha);
        } else {
            // All checks have passed, so the soft input is hidden before the network call.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // submitNewPassword hides the keyboard and checks the network again before starting
            // the task.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                return;
            }

            this.submitNewPassword();
        }
    }

    /**
     * 功能描述：获取验证码
     */
    private void requestCaptcha() {
        // The network is checked first, then the mobile field must be non-empty; the request
        // itself sends only the login token, not this number.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        String mobile = etMobile.getText().toString();

        if (!StringUtils.isNotEmpty(mobile)) {
            Toast.makeText(mContext, getString(R.string.tips_empty_mobile), Toast.LENGTH_SHORT).show();
            return;
        }

        // Focus moves to the code field so the user can type the code once it arrives.
        etCaptcha.requestFocus();

        // An earlier task is cancelled only while it is still pending or running; cancel(true) may
        // interrupt its background thread, and a cancelled task gets onCancelled instead of
        // onPostExecute.
        if (null != captchaTask && AsyncTask.Status.FINISHED != captchaTask.getStatus() && !captchaTask.isCancelled()) {
            captchaTask.cancel(true);
        }
        captchaTask = new CaptchaTask();
        // THREAD_POOL_EXECUTOR lets this task run in parallel with SetPasswordTask instead of
        // queuing behind it on the serial executor.
        captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 功能描述：通知服务端设置新密码
     */
    private void submitNewPassword() {
        KeyboardUtils.hideSoftInput(mContext);

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Same cancel-then-replace rule as in requestCaptcha, so only the newest submit reaches
        // onPostExecute.
        if (null != setPasswordTask && AsyncTask.Status.FINISHED != setPasswordTask.getStatus() && !setPasswordTask.isCancelled()) {
            setPasswordTask.cancel(true);
        }
        setPasswordTask = new SetPasswordTask();
        setPasswordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 功能描述：设置密码请求数据源
     */
    private class SetPasswordTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {
        /**
         * Both values are copied from the fields on the main thread in onPreExecute, so
         * doInBackground never reads views.
         */
        String captcha;
        String password;

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {
            try {
                // Returns null when no token is stored or when the call or JSON parsing throws;
                // onPostExecute treats null as failure.
                LoginToken loginToken = application.getToken();
                if (loginToken != null) {
                    String response = apiService.setGiftCardPassword(
                            loginToken.getToken_type(),
                            loginToken.getAccess_token(),
                            this.captcha,
                            this.password,
                            "0");
                    return new Gson().fromJson(response, GiftCardPwdStatusResponse.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.captcha = etCaptcha.getText().toString();
            this.password = etPassword.getText().toString();
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            dismissDialog();

            // The flag is set to "0" before the result is examined, so every outcome leaves "0"
            // unless the success branch overwrites it.
            application.setGiftCardPwdFlag("0");
            if (response == null) {
                Toast.makeText(mContext, getString(R.string.tips_set_pwd_failed), Toast.LENGTH_SHORT).show();
            } else if (!"SUCCESS".equals(response.getReturn_code())) {
                if (StringUtils.isEmpty(response.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_set_pwd_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (StringUtils.isEmpty(response.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_set_pwd_successful), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }

                // On success the flag takes the status from return_data, which therefore must be
                // present in a SUCCESS response; the countdown then stops and the screen closes.
                application.setGiftCardPwdFlag(response.getReturn_data().getStatus());
                handler.removeCallbacks(countdownRunnable);
                finish();

            }
        }
    }

    /**
     * 功能描述：获取动态验证码请求
     */
    private class CaptchaTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {
        @Override
        protected MessageCenterBaseResponse doInBackground(Void... params) {
            try {
                LoginToken loginToken = application.getToken();
                if (loginToken != null) {
                    String response = apiService.sendGiftCardVerifyCode(
                            loginToken.getToken_type(),
                            loginToken.getAccess_token());
                    return new Gson().fromJson(response, MessageCenterBaseResponse.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is disabled so it cannot be tapped again while the request runs; on
            // success countdownRunnable enables it again later.
            showDialog();
            btnCaptcha.setEnabled(false);
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            dismissDialog();
            // The failure paths re-enable the button at once, while the success path leaves it
            // disabled for the countdown.
            if (response == null) {
                btnCaptcha.setEnabled(true);
                Toast.makeText(mContext, getString(R.string.tips_get_captcha_failed), Toast.LENGTH_SHORT).show();
            } else if (!"SUCCESS".equals(response.getReturn_code())) {
                btnCaptcha.setEnabled(true);
                if (StringUtils.isEmpty(response.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_get_captcha_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (StringUtils.isEmpty(response.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_captcha_already_send), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }

                // Starts the countdown immediately; because each cycle ends by resetting countdown
                // to 60, every successful request shows "60s" first.
                handler.post(countdownRunnable);
            }
        }
    }
}
