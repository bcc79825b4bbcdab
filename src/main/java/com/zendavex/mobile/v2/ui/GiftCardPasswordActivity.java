/*
 * Shows whether a gift card password is set and opens the screen to set, change or reset it. The
 * status is a flag string held in the application object. onLoad starts a background PwdStatusTask
 * only when the flag is null, and otherwise redraws at once. The task writes the server status
 * into the flag and then calls updateUI. updateUI turns on only the rows that fit the flag, and
 * onActivityResult redraws after a child screen returns. Views are bound in initControls and
 * released in doRecyle, after the task is cancelled.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.entity.GiftCardPwdStatus;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;

/**
 * 礼品卡密码管理
 *
 */

public class GiftCardPasswordActivity extends BaseActivity {
    /**
     * Obtained in init and used by the task for the status request.
     */
    ZendavexApiService service = null;
    /**
     * The latest status task, kept so that a new load or doRecyle can cancel it.
     */
    PwdStatusTask pwdStatusTask = null;

    @BindView(R.id.tv_password_status)
    TextView tvPasswordStatus;

    @BindView(R.id.lyt_password_set)
    LinearLayout lytPasswordSet;
    @BindView(R.id.lyt_password_change)
    LinearLayout lytPasswordChange;
    @BindView(R.id.lyt_password_reset)
    LinearLayout lytPasswordReset;

    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;

    @BindView(R.id.activity_cart_emptyView)
    EmptyView activityCartEmptyView;

    Unbinder unbinder;


    /**
     * Cancels a previous task that is neither finished nor already cancelled before starting a new
     * one. A cancelled AsyncTask runs onCancelled instead of onPostExecute, so only the newest
     * task updates the flag and the rows.
     */
    private void loadPwdStatus() {

        // start task
        if (pwdStatusTask != null && AsyncTask.Status.FINISHED != pwdStatusTask.getStatus() && !pwdStatusTask.isCancelled()) {

            pwdStatusTask.cancel(true);
        }

        pwdStatusTask = new PwdStatusTask();
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so this
        // request does not wait behind other AsyncTasks.
        pwdStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void doViewClick(View v) {
        Intent intent;
        super.doViewClick(v);
        switch (v.getId()) {
            // Only this branch starts a screen for a result (request code 10), but
            // onActivityResult redraws for every request code.
            case R.id.lyt_password_set:   // 设置密码

                intent = new Intent();
                intent.setClass(mContext, SetPasswordActivity.class);
                // Each target screen receives the extras of mBundle.
                intent.putExtras(mBundle);
                startActivityForResult(intent, 10);
                break;
            case R.id.lyt_password_change:  // 修改密码
                intent = new Intent();
                intent.setClass(mContext, ChangePwdActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.lyt_password_reset:
                intent = new Intent();
                intent.setClass(mContext, FindBackPwdActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void init() {
        super.init();

        service = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void initControls() {
        super.initControls();
        // The views are bound only here, so updateUI, doViewClick and doRecyle depend on
        // initControls having run first.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Redraws for any request code and result, so the rows match whatever the flag holds after
        // the child screen closes.
        updateUI();
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // Only a null flag triggers a server fetch. An empty or any other value is used as it is,
        // without asking the server again.
        if (null == application.getGiftCardPwdFlag()) {

            loadPwdStatus();
        } else {

            updateUI();
        }
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();

        // The cancelled task will not reach onPostExecute, so updateUI cannot touch the views that
        // are released on the next line.
        if (null != pwdStatusTask) {
            pwdStatusTask.cancel(true);
        }

        unbinder.unbind();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.fragment_gift_card_pwd);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        // mHeaderView may be null, so the title is set only when it exists.
        if (null != mHeaderView)
            mHeaderView.setText(R.string.pwd_manager);

    }

    /**
     * Example: with flag "1" the text reads as set, the set row gets no listener, and the change
     * and reset rows send clicks to doViewClick. With a null, empty or "0" flag, only the set row
     * is clickable.
     */
    public void updateUI() {

        if (StringUtils.isEmpty(application.getGiftCardPwdFlag())
            || "0".equals(application.getGiftCardPwdFlag())) {   //未设置密码
            tvPasswordStatus.setText(getResources().getString(R.string.set_pwd_not_set));
            lytPasswordSet.setOnClickListener(this);
            lytPasswordChange.setOnClickListener(null);
            lytPasswordReset.setOnClickListener(null);
        } else {
            tvPasswordStatus.setText(getResources().getString(R.string.set_pwd_has_set));

            lytPasswordSet.setOnClickListener(null);
            lytPasswordChange.setOnClickListener(this);
            lytPasswordReset.setOnClickListener(this);
        }
    }


    /**
     * Fetches the password status off the main thread. It then stores the result in the
     * application flag and redraws on the main thread.
     */
    private class PwdStatusTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... args) {
            try {
                LoginToken mToken = application.getToken();
                MallEntity mallEntity = application.getMallInfo();
                // Without a login token or mall info, no request is sent. The null result then
                // leaves the flag unchanged, but the page still redraws.
                if (null == mToken
                    || null == mallEntity) {
                    return null;
                }

                // Only the token type and the access token are sent. mallEntity is used only in
                // the null check above.
                String response = service.getGiftCardPwdStatus(mToken.getToken_type(), mToken.getAccess_token());

                // An empty body gives a null result without any attempt to parse it.
                if (!StringUtils.isEmpty(response)) {

                    Gson gson = new Gson();
                    return gson.fromJson(response, GiftCardPwdStatusResponse.class);
                }

            } catch (ParseException2 e) {
                // Only ParseException2 is caught here. After it, the method falls through and
                // returns null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            super.onPostExecute(response);

            // A null response or null return data is logged. A return code other than "SUCCESS"
            // skips the flag write without a log. In every case, the page redraws below.
            if (null != response && null != response.getReturn_data()) {

                if (!StringUtils.isEmpty(response.getReturn_code()) && response.getReturn_code().equals("SUCCESS")) {

                    GiftCardPwdStatus returnData = response.getReturn_data();

                    // 设置全局状态值
                    if (StringUtils.isEmpty(returnData.getStatus())) {

                        // An empty status is stored as "0", so updateUI shows "not set". The flag
                        // is then no longer null, so later loads skip the fetch.
                        application.setGiftCardPwdFlag("0");
                    } else {

                        application.setGiftCardPwdFlag(returnData.getStatus());
                    }
                }
            } else {

                LogUtils.info("** GiftCard", "pwd status: empty response or empty return data");
            }


            // Runs for every outcome, so the rows always reflect the current flag even when the
            // fetch failed.
            updateUI();
        }
    }
}
