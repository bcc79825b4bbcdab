/*
 * Lets a signed-in user reset a password in two steps: a verification code is sent to the account,
 * then that code is submitted with a new six-digit password. requestCaptcha and submitReset check
 * the input and the network, then each runs one AsyncTask. Each task's background step calls
 * ZendavexApiService with the saved login token and parses the JSON reply with Gson. Results are
 * handled on the UI thread and show the server's message when one is given, otherwise a local
 * string. A Handler-driven countdown keeps the code button disabled after a successful send, and
 * it is cleared on destroy or after a successful reset.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.FocusTipHelper;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.util.regex.Pattern;

public class FindBackPwdActivity extends BaseActivity implements View.OnTouchListener,TextWatcher{
    private ZendavexApiService apiService = null;
    private String mobile = null;

    private TextView title = null;
    private EditText captchaInput = null;
    private EditText newPwdInput = null;
    private EditText repeatPwdInput = null;
    private Button getCaptchaButton = null;
    private Button confirmButton = null;

    private FocusTipHelper focusHelper;

    /**
     * Seconds left on the code button; the runnable counts this down and puts it back to 60 when
     * the count ends.
     */
    private int countdown = 60;
    /**
     * Created with the activity on the main thread, so the runnable runs there and may change the
     * button.
     */
    private Handler handler = new Handler();
    private Runnable countdownRunnable = new Runnable(){
		@Override
        public void run() {
            // Starting at 60, the button shows 60s, 59s, down to 0s, one second apart, which is 61
            // ticks. The next tick finds -1 and takes the else branch.
            if(countdown >= 0)
            {
                getCaptchaButton.setText(countdown + "s");
                countdown--;
                handler.postDelayed(this, 1000);
            }
            else
            {
                // The button stays disabled through the count, because the captcha task disabled
                // it and only this branch or a failed request enables it again.
                getCaptchaButton.setText("获取验证码");
                getCaptchaButton.setEnabled(true);
                handler.removeCallbacks(this);
                // Reset so that the next successful send starts again from 60.
                countdown = 60;
            }
        }
    };

    @Override
    protected void findControls() {
        super.findControls();
        // setContent must have set the layout already, or these lookups return null.
        title = (TextView)findViewById(R.id.activity_findpwdcaptcha_title);
        captchaInput = (EditText)findViewById(R.id.activity_findpwdcaptcha_captcha);
        getCaptchaButton = (Button)findViewById(R.id.activity_findpwdcaptcha_getBtn);
        newPwdInput = (EditText)findViewById(R.id.activity_findpwdcaptcha_new);
        repeatPwdInput = (EditText)findViewById(R.id.activity_findpwdcaptcha_again);
        confirmButton = (Button)findViewById(R.id.activity_findpwdcaptcha_comfirm);
    }

    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(mContext);
        // Read once at start; the mobile value is not refreshed later.
        mobile = application.getUserInfo().getMobile();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Without this, pending ticks would keep running and update the button of a destroyed
        // activity.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Keeps the first three and the last four of eleven characters, so abcdefghijk becomes
        // abc****hijk. A value shorter than 11 characters throws here.
        String begin = mobile.substring(0, 3);
        String end = mobile.substring(7, 11);
        title.setText(begin+"****"+end);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        // Only the two buttons registered in setListener reach a case here; other ids do nothing.
        switch(v.getId())
        {
            case R.id.activity_findpwdcaptcha_getBtn:
                requestCaptcha();
                break;
            case R.id.activity_findpwdcaptcha_comfirm:
                submitReset();
                break;
        }
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.findback_pwd);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_findbackpwdcaptcha);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // These views come from findControls, which must run first.
        getCaptchaButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        newPwdInput.setOnTouchListener(this);
        repeatPwdInput.setOnTouchListener(this);
        captchaInput.setOnTouchListener(this);
        // One watcher serves all three fields, so afterTextChanged uses focus to tell which field
        // changed.
        captchaInput.addTextChangedListener(this);
        newPwdInput.addTextChangedListener(this);
        repeatPwdInput.addTextChangedListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(view.getId())
        {
            case R.id.activity_findpwdcaptcha_captcha:
                // A new helper is built for each touch on a field and bound to that field.
                focusHelper = new FocusTipHelper(this,this,captchaInput);
                captchaInput.requestFocus();
                break;
            case R.id.activity_findpwdcaptcha_new:
                focusHelper = new FocusTipHelper(this,this,newPwdInput);
                newPwdInput.requestFocus();
                break;
            case R.id.activity_findpwdcaptcha_again:
                focusHelper = new FocusTipHelper(this,this,repeatPwdInput);
                repeatPwdInput.requestFocus();
                break;
            default:
                break;
        }
        focusHelper.show();
        // Returning true consumes the touch, so focus moves only through the requestFocus calls
        // above.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // The else-if chain means at most one field's error is cleared: the focused one.
        if(captchaInput.isFocused())
        {
            captchaInput.setError(null);
        }
        else if(newPwdInput.isFocused())
        {
            newPwdInput.setError(null);
        }
        else if(repeatPwdInput.isFocused())
        {
            repeatPwdInput.setError(null);
        }
    }

    private RequestCaptchaTask captchaTask = null;
    private ResetPasswordTask resetTask = null;

    /**
     * 重置密码
     */
    private void submitReset()
    {
        // Checks run in a fixed order and stop at the first failure, which shows a toast and moves
        // focus to that field. The order is: empty code, empty new password, empty repeat, then
        // each value must be exactly six digits, then the two passwords must match.
        String captcha = captchaInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String rptPwd = repeatPwdInput.getText().toString();

        if(captcha == null || captcha.equalsIgnoreCase(""))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_captcha), Toast.LENGTH_LONG).show();
            captchaInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,captchaInput);
            return;
        }

        if(newPwd == null || newPwd.equalsIgnoreCase(""))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_new_pwd), Toast.LENGTH_LONG).show();
            newPwdInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,newPwdInput);
            return;
        }

        if(rptPwd == null || rptPwd.equalsIgnoreCase(""))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_repeat_pwd), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,repeatPwdInput);
            return;
        }

        // Pattern.matches requires the whole string to match, so "12345", "1234567" and "12a456"
        // all fail.
        if(!Pattern.matches("\\d{6}", captcha))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_captcha), Toast.LENGTH_LONG).show();
            captchaInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,captchaInput);
            return;
        }

        if(!Pattern.matches("\\d{6}", newPwd))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_new_pwd), Toast.LENGTH_LONG).show();
            newPwdInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,newPwdInput);
            return;
        }

        if(!Pattern.matches("\\d{6}", rptPwd))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_repeat_pwd), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,repeatPwdInput);
            return;
        }

        // Once only digits remain, ignoring case makes this the same as equals.
        if(!newPwd.equalsIgnoreCase(rptPwd))
        {
            Toast.makeText(mContext, getString(R.string.pwd_set_pwd_different), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusHelper = new FocusTipHelper(this,this,repeatPwdInput);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the network check, so it closes even when no request is
        // sent.
        imm.hideSoftInputFromWindow(repeatPwdInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if(!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }


        // An earlier task gets cancel(true) unless it has both finished and been cancelled; after
        // this the field refers only to the newest task.
        if(resetTask != null && (AsyncTask.Status.FINISHED != resetTask.getStatus() || !resetTask.isCancelled()))
        {
            resetTask.cancel(true);
        }

        // An AsyncTask instance can run only once, so a fresh one is made for each submit. The
        // thread pool executor lets it run alongside the captcha task.
        resetTask = new ResetPasswordTask();
        resetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 请求验证码
     */
    private void requestCaptcha()
    {

        if(!NetworkUtils.isNetworkAvailable(this)) {

            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        captchaInput.requestFocus();

        // Only a task that is still pending or running, and not already cancelled, is cancelled.
        if(captchaTask != null && AsyncTask.Status.FINISHED != captchaTask.getStatus() && !captchaTask.isCancelled()) {

            captchaTask.cancel(true);
        }

        captchaTask = new RequestCaptchaTask();
        captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class RequestCaptchaTask extends AsyncTask<Void, Void, MessageCenterBaseResponse>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            // Blocks a second send while the request is in progress. The button is enabled again
            // on failure, or by the countdown after success.
            getCaptchaButton.setEnabled(false);
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... params) {
            try
            {
                // With no token the method falls through and returns null, which onPostExecute
                // reports the same way as a network or parse error.
                LoginToken token = application.getToken();

                if(token != null)
                {
                    String json = apiService.sendGiftCardVerifyCode(token.getToken_type(), token.getAccess_token());

                    // A reply that Gson cannot parse is caught below and also yields null.
                    return new Gson().fromJson(json, MessageCenterBaseResponse.class);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            dismissDialog();
            if(response == null)
            {
                getCaptchaButton.setEnabled(true);
                Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_get_captcha_failed), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Only the exact return code "SUCCESS" counts as success; any other code,
                // including null, is a failure.
                if(!"SUCCESS".equals(response.getReturn_code()))
                {
                    getCaptchaButton.setEnabled(true);

                    if(StringUtils.isEmpty(response.getReturn_msg()))
                    {
                        Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_get_captcha_failed), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(FindBackPwdActivity.this, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if(StringUtils.isEmpty(response.getReturn_msg()))
                    {
                        Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_captcha_already_send), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(FindBackPwdActivity.this, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                    // The countdown starts only after a confirmed send, and the button stays
                    // disabled through it.
                    handler.post(countdownRunnable);
                }
            }
        }
    }

    private class ResetPasswordTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse>{

        /**
         * Copied from the fields in onPreExecute on the UI thread, so doInBackground never touches
         * views. Edits made after submitting do not change what is sent.
         */
        String captcha;
        String newPassword;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            captcha = captchaInput.getText().toString();
            newPassword = newPwdInput.getText().toString();
        }

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {
            try
            {
                LoginToken token = application.getToken();

                if(token != null)
                {
                    // Sends the code and the new password with the token; the repeat field is only
                    // checked on the device.
                    String json = apiService.setGiftCardPassword(token.getToken_type(),
                            token.getAccess_token(),
                            captcha,
                            newPassword,
                            "1");

                    return new Gson().fromJson(json, GiftCardPwdStatusResponse.class);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            super.onPostExecute(response);
            dismissDialog();
            if(response == null)
            {
                Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_reset_pwd_failed), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Same rule as the code reply: anything but "SUCCESS" is a failure, and a
                // non-empty server message is shown instead of the local one.
                if(!"SUCCESS".equals(response.getReturn_code()))
                {
                    if(StringUtils.isEmpty(response.getReturn_msg()))
                    {
                        Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_reset_pwd_failed), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(FindBackPwdActivity.this, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    if(StringUtils.isEmpty(response.getReturn_msg()))
                    {
                        Toast.makeText(FindBackPwdActivity.this, getString(R.string.tips_reset_pwd_successful), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(FindBackPwdActivity.this, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                    // The countdown is stopped before finish, so no tick stays pending for the
                    // closed screen.
                    handler.removeCallbacks(countdownRunnable);
                    finish();
                }
            }
        }
    }
}
