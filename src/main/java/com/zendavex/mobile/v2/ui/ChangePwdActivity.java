/*
 * Lets the user change a six-digit payment password. The three fields are checked in order for
 * being non-empty, being exactly six digits, and the new one matching the repeat. The keyboard is
 * then hidden, the network checked, and an AsyncTask sends the old and new password with the
 * stored login token. The task shows a progress dialog, parses the JSON reply with Gson, toasts
 * the server message or a default text, and finishes the activity only when return_code is
 * SUCCESS. Touching a field shows a focus tip for it, and typing clears the error on the focused
 * field.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.FocusTipHelper;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;

import java.util.regex.Pattern;

/**
 * 修改支付密码处理类
 */
public class ChangePwdActivity extends BaseActivity implements View.OnTouchListener, TextWatcher {

    /**
     * Obtained in init; the task calls changePwd on it synchronously from its background thread.
     */
    private ZendavexApiService changePwdService = null;
    private EditText oldPwdInput = null;
    private EditText newPwdInput = null;
    private EditText repeatPwdInput = null;
    private Button confirmButton = null;

    private String companyNo = null;

    /**
     * Holds the latest tip. Each validation failure or field touch replaces it, and onTouch shows
     * it.
     */
    private FocusTipHelper focusTip;

    /**
     * Only the latest task is kept; submitChangePwd cancels an earlier one before starting
     * another.
     */
    private ChangePwdTask changePwdTask = null;

    private class ChangePwdTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {
        /**
         * Field initializers run when the task is constructed on the UI thread, so both passwords
         * are captured at submit time and later edits do not change the request.
         */
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();

        public ChangePwdTask() {}

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {
            // Returns null when no login token is stored, or when the call or the JSON parse
            // throws; onPostExecute then shows the generic failure toast.
            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String resString = changePwdService.changePwd(token.getToken_type(),
                            token.getAccess_token(), oldPwd, newPwd);
                    return new Gson().fromJson(resString, GiftCardPwdStatusResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse result) {
            super.onPostExecute(result);
            dismissDialog();
            // There are three outcomes: a null result shows the default failure text; "SUCCESS"
            // shows the server message or the default success text and then finishes; any other
            // code shows the server message or the default failure text. For example, return_code
            // "FAIL" with an empty message shows the default failure string and keeps the screen
            // open.
            boolean isSuccess = false;
            if (result == null) {
                Toast.makeText(mContext, getString(R.string.tips_change_pwd_failed), Toast.LENGTH_SHORT).show();
            } else if ("SUCCESS".equals(result.getReturn_code())) {
                isSuccess = true;
                if (StringUtils.isEmpty(result.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_change_pwd_successful), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (StringUtils.isEmpty(result.getReturn_msg())) {
                    Toast.makeText(mContext, getString(R.string.tips_change_pwd_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            }
            if (isSuccess) {
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute dismisses it.
            showDialog();
        }
    }

    /**
     * Checks stop at the first rule that fails. Each failure toasts the reason, focuses that field
     * and builds a tip for it, checking emptiness for all three fields first, then the six-digit
     * format, then the match.
     */
    private void submitChangePwd() {
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String repeatPwd = repeatPwdInput.getText().toString();
        if (oldPwd == null || oldPwd.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_old_pwd), Toast.LENGTH_LONG).show();
            oldPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, oldPwdInput);
            return;
        }
        if (newPwd == null || newPwd.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_new_pwd), Toast.LENGTH_LONG).show();
            newPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, newPwdInput);
            return;
        }
        if (repeatPwd == null || repeatPwd.equalsIgnoreCase("")) {
            Toast.makeText(mContext, getString(R.string.pwd_set_empty_repeat_pwd), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, repeatPwdInput);
            return;
        }
        // Pattern.matches must match the whole string, so exactly six digits pass: "123456"
        // passes, while "12345", "1234567" and "12a456" fail.
        boolean bValid = Pattern.matches("\\d{6}", oldPwd);
        if (!bValid) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_old_pwd), Toast.LENGTH_LONG).show();
            oldPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, oldPwdInput);
            return;
        }
        bValid = Pattern.matches("\\d{6}", newPwd);
        if (!bValid) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_new_pwd), Toast.LENGTH_LONG).show();
            newPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, newPwdInput);
            return;
        }
        bValid = Pattern.matches("\\d{6}", repeatPwd);
        if (!bValid) {
            Toast.makeText(mContext, getString(R.string.pwd_set_invalid_repeat_pwd), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, repeatPwdInput);
            return;
        }
        // By this point all three values are six digits, so ignoring case changes nothing; a
        // mismatch sends focus to the repeat field.
        if (!newPwd.equalsIgnoreCase(repeatPwd)) {
            Toast.makeText(mContext, getString(R.string.pwd_set_pwd_different), Toast.LENGTH_LONG).show();
            repeatPwdInput.requestFocus();
            focusTip = new FocusTipHelper(ChangePwdActivity.this, ChangePwdActivity.this, repeatPwdInput);
            return;
        }
        // The keyboard is hidden only after every check passes, so on a failed check it stays up
        // for the correction.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(repeatPwdInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancels the previous task unless it has both finished and been cancelled. A running task
        // is interrupted and its result is not delivered to onPostExecute; cancelling a task that
        // already finished has no effect.
        if (changePwdTask != null && !(AsyncTask.Status.FINISHED == changePwdTask.getStatus() && changePwdTask.isCancelled())) {
            changePwdTask.cancel(true);
        }
        changePwdTask = new ChangePwdTask();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the serial default executor.
        changePwdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // One watcher serves all three fields and ignores the Editable argument, so focus decides
        // which field's error is cleared.
        if (oldPwdInput.isFocused()) {
            oldPwdInput.setError(null);
        } else if (newPwdInput.isFocused()) {
            newPwdInput.setError(null);
        } else if (repeatPwdInput.isFocused()) {
            repeatPwdInput.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        // The confirm button's id leads to submitChangePwd; super has already run the base
        // handling for every id.
        switch (v.getId()) {
            case R.id.activity_changepwd_comfirm:
                submitChangePwd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        oldPwdInput = (EditText) findViewById(R.id.activity_changepwd_old);
        newPwdInput = (EditText) findViewById(R.id.activity_changepwd_new);
        repeatPwdInput = (EditText) findViewById(R.id.activity_changepwd_again);
        confirmButton = (Button) findViewById(R.id.activity_changepwd_comfirm);
    }

    @Override
    protected void init() {
        super.init();
        changePwdService = ZendavexApiService.getInstance(mContext);
        // Uses the mall info's company number when it is present and non-empty, otherwise an empty
        // string.
        companyNo = (BaseActivity.application.getMallInfo() != null && !StringUtils.isEmpty(BaseActivity.application.getMallInfo().getCompany_no())) ? BaseActivity.application.getMallInfo().getCompany_no() : "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each password field gets a fresh tip and focus. Returning true consumes the touch, so
        // the EditText's own touch handling does not run.
        switch (v.getId()) {
            case R.id.activity_changepwd_old:
                focusTip = new FocusTipHelper((Activity) mContext, mContext, oldPwdInput);
                oldPwdInput.requestFocus();
                break;
            case R.id.activity_changepwd_new:
                focusTip = new FocusTipHelper((Activity) mContext, mContext, newPwdInput);
                newPwdInput.requestFocus();
                break;
            case R.id.activity_changepwd_again:
                focusTip = new FocusTipHelper((Activity) mContext, mContext, repeatPwdInput);
                repeatPwdInput.requestFocus();
                break;
            default:
                break;
        }
        focusTip.show();
        return true;
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_changepwd);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.set_pwd_title);
        mHeaderLeft.setVisibility(View.VISIBLE);
        // Shows the back icon on the left and hides the right header control.
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Uses the views found in findControls, so it must run after them. Confirm clicks go to
        // this activity, and doViewClick dispatches them by id.
        confirmButton.setOnClickListener(this);
        oldPwdInput.setOnTouchListener(this);
        newPwdInput.setOnTouchListener(this);
        repeatPwdInput.setOnTouchListener(this);
        oldPwdInput.addTextChangedListener(this);
        newPwdInput.addTextChangedListener(this);
        repeatPwdInput.addTextChangedListener(this);
    }

}
