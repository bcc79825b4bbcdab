/*
 * Shows whether a gift-card password is set and offers the matching actions: set when it is not,
 * change or reset when it is. The state lives in app's gift-card password flag, which
 * GiftCardSendFragment also reads before sending. On view ready, a null flag starts PwdStatusTask.
 * That task fetches the status through ZendavexApiService, stores it in app and calls onResume2. A
 * non-null flag goes straight to onResume2, which turns the flag into status text and wires click
 * handling on only the rows that fit that state.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.FocusTipHelper;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.entity.GiftCardPwdStatus;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.ChangePwdActivity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.FindBackPwdActivity;
import com.zendavex.mobile.v2.ui.SetPasswordActivity;

public class GiftCardPwdFragment extends BaseFragment {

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
    FocusTipHelper focusHelper;

    ZendavexApiService apiService = null;

    PwdStatusTask pwdStatusTask = null;

    /**
     * A still-running earlier fetch is cancelled so its onPostExecute cannot also write the flag.
     * The new task runs on the shared thread pool.
     */
    private void loadPwdStatus() {
        if (pwdStatusTask != null && AsyncTask.Status.FINISHED != pwdStatusTask.getStatus()
                && !pwdStatusTask.isCancelled()) {
            pwdStatusTask.cancel(true);
        }
        pwdStatusTask = new PwdStatusTask();
        pwdStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Cancelling before the unbind keeps a pending onPostExecute from calling onResume2 on
        // views that are about to be released.
        if (pwdStatusTask != null) pwdStatusTask.cancel(true);
        unbinder.unbind();
    }

    /**
     * Each row opens its own screen with fragmentArgs copied in as extras. Only the set-password
     * screen is started for a result, under SET_PASSWORD, so returning from it triggers
     * onActivityResult and redraws the rows.
     */
    @Override
    protected void onOtherClick(View v) {
        super.onOtherClick(v);

        Intent intent;
        switch (v.getId()) {
            case R.id.lyt_password_set:
                intent = new Intent();
                intent.setClass(activity, SetPasswordActivity.class);
                intent.putExtras(fragmentArgs);
                startActivityForResult(intent, SET_PASSWORD);
                break;
            case R.id.lyt_password_change:
                intent = new Intent();
                intent.setClass(activity, ChangePwdActivity.class);
                intent.putExtras(fragmentArgs);
                startActivity(intent);
                break;
            case R.id.lyt_password_reset:
                intent = new Intent();
                intent.setClass(activity, FindBackPwdActivity.class);
                intent.putExtras(fragmentArgs);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiService = ZendavexApiService.getInstance(activity);
        return inflater.inflate(R.layout.fragment_gift_card_pwd, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // A null flag means the status has not been fetched yet. Any stored value skips the
        // network call, including the "0" written after an empty status.
        if (null == app.getGiftCardPwdFlag()) {
            loadPwdStatus();
        } else {
            onResume2();
        }
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        int sbHeight = StatusBarUtils.getStatusBarHeight(activity);
        headerContainer.setPadding(0, sbHeight, 0, 0);

        headerLeftButton.setVisibility(View.VISIBLE);
        headerRightButton.setVisibility(View.GONE);
        headerLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));

        if (null != headerTitle) headerTitle.setText(R.string.pwd_manager);
    }

    @Override
    protected void setListeners(View contentView) {
        super.setListeners(contentView);
    }

    @Override
    public void onResume2() {
        super.onResume2();

        String pwdFlag = app.getGiftCardPwdFlag();
        // Any flag other than empty or "0" counts as set. For example, "1" shows set_pwd_has_set
        // and wires only change and reset, while "0" shows set_pwd_not_set and wires only set.
        // Passing null as the listener stops the unavailable rows from responding to taps.
        if (!StringUtils.isEmpty(pwdFlag) && !"0".equals(pwdFlag)) {
            tvPasswordStatus.setText(getResources().getString(R.string.set_pwd_has_set));
            lytPasswordSet.setOnClickListener(null);
            lytPasswordChange.setOnClickListener(this);
            lytPasswordReset.setOnClickListener(this);
        } else {
            tvPasswordStatus.setText(getResources().getString(R.string.set_pwd_not_set));
            lytPasswordSet.setOnClickListener(this);
            lytPasswordChange.setOnClickListener(null);
            lytPasswordReset.setOnClickListener(null);
        }
    }

    /**
     * Redraws for any request code and result code, using the flag that app currently holds; the
     * status is not fetched again here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //刷新
        this.onResume2();
    }

    /**
     * Request code for the set-password screen started in onOtherClick; onActivityResult does not
     * compare against it.
     */
    private static final int SET_PASSWORD = 10;

    private class PwdStatusTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {

        /**
         * Runs off the UI thread. It returns null when the login token or mall info is missing,
         * when the API returns empty text, or when the call throws ParseException2. Otherwise Gson
         * maps the JSON onto GiftCardPwdStatusResponse. The mall info is only checked for presence
         * and is not sent.
         */
        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... args) {
            try {
                LoginToken token = app.getToken();
                MallEntity mall = app.getMallInfo();

                if (null == token || null == mall) return null;
                String data = apiService.getGiftCardPwdStatus(token.getToken_type(), token.getAccess_token());
                if (!StringUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    return gson.fromJson(data, GiftCardPwdStatusResponse.class);
                }
            } catch (ParseException2 e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            super.onPostExecute(response);

            // A null response or null return_data only logs a warning and leaves the flag as it
            // was. The flag is written only when return_code is exactly "SUCCESS".
            if (null == response || null == response.getReturn_data()) {
                LogUtils.warn("*BaseFragment", "pwd status: empty response or empty return data");
            } else {
                if (!StringUtils.isEmpty(response.getReturn_code())
                        && response.getReturn_code().equals("SUCCESS")) {
                    GiftCardPwdStatus data = response.getReturn_data();

                    // An empty status is stored as "0". The flag therefore becomes non-null, so
                    // later onViewReady calls skip the fetch while onResume2 still shows the
                    // not-set state.
                    if (StringUtils.isEmpty(data.getStatus())) {
                        app.setGiftCardPwdFlag("0");
                    } else {
                        app.setGiftCardPwdFlag(data.getStatus());
                    }
                }
            }
            // Runs on every outcome, so the rows are redrawn even when the fetch failed.
            onResume2();
        }
    }
}
