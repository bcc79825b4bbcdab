/*
 * Shows a bank-account authorization screen with two toggleable permission rows, a protocol link
 * and a confirm button. ButterKnife binds the views in findControls, and setListener relies on
 * those bound fields. Confirming starts AuthTask, which posts the login token to the authorization
 * endpoint in the background and parses the reply into a BankAccountRegisterResponse. On the UI
 * thread, code 999999 opens BankWalletActivity, any other nonzero code toasts the server message,
 * and code 0 passes a non-null result to handleBankParam.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankAccountRegisterResponse;
import com.zendavex.mobile.service.response.entity.BankParam;
import com.zendavex.mobile.service.response.entity.LoginToken;

public class BankAuthActivity extends BaseActivity {

    static final String logTag = "BankAuthActivity";

    ZendavexApiService service;

    /**
     * Set from the application singleton in init; getAuthPermission reads the login token through
     * it.
     */
    protected static GEApplication app;

    /**
     * 点击事件监听器
     */
    ClickListener clickListener = new ClickListener();

    @BindView(R.id.lyt_permission_top)
    LinearLayout lytPermissionTop;
    @BindView(R.id.lyt_permission_bottom)
    LinearLayout lytPermissionBottom;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    /**
     * Gates the wallet-opening branch in onActivityResult.
     */
    boolean agreed = false;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_auth);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        if(mHeaderView != null){
            mHeaderView.setText(R.string.bank_auth_title);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tvConfirm.setOnClickListener(clickListener);
        tvUserProtocol.setOnClickListener(clickListener);
        lytPermissionTop.setOnClickListener(clickListener);
        lytPermissionBottom.setOnClickListener(clickListener);
    }

    @Override
    protected void findControls() {
        super.findControls();
        // Fills the @BindView fields through the generated binding; before this they are null, and
        // setListener would fail on them.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        service = ZendavexApiService.getInstance(this);
        app = GEApplication.getInstance();
    }

    /**
     * Opens the wallet screen and closes this one so back does not return here.
     */
    private void openBankWallet() {
        Intent intent = new Intent();
        intent.setClass(this, BankWalletActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(logTag, "onActivityResult");
        // Reacts only to request code 103, and only while agreed is set.
        if(103 == requestCode && agreed){
            openBankWallet();
            finish();
        }
    }

    private void startAuth(){
        // Offline shows a toast and starts no task.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancels an unfinished earlier task so only the latest request reports back.
        if (authTask != null && AsyncTask.Status.FINISHED != authTask.getStatus() && !authTask.isCancelled()) {
            authTask.cancel(true);
        }
        authTask = new AuthTask();
        // Runs on the thread pool so it does not queue behind other AsyncTasks on the default
        // serial executor.
        authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    AuthTask authTask;

    private class AuthTask extends AsyncTask<Void, Void, BankAccountRegisterResponse> {
        @Override
        protected BankAccountRegisterResponse doInBackground(Void... params) {
            try {
                // Any exception, including a JSON parse failure, ends in null, which onPostExecute
                // reports as a network error.
                String result = getAuthPermission();
                LogUtils.info("AuthTask", "result:" + result);
                if (result != null) {
                    return new Gson().fromJson(result, BankAccountRegisterResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(BankAccountRegisterResponse rsp) {
            super.onPostExecute(rsp);
            // Ends the loading state started in onPreExecute before any branch returns.
            finishLoading();
            if (rsp == null) {
                Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                return;
            }

            // Code 999999 goes straight to the wallet without reading the result.
            if (999999 == rsp.getCode()) {
                openBankWallet();
                finish();
            } else {
                if (rsp.getCode() != 0) {
                    Toast.makeText(mContext, rsp.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (rsp.getResult() != null) {
                    handleBankParam(rsp.getResult());
                } else {
                    Toast.makeText(mContext, getString(R.string.bank_auth_empty_url), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }
    }

    private void handleBankParam(BankParam result) {
    }

    public String getAuthPermission() {
        try {
            // Without a login token, empty strings are sent for both the token type and the access
            // token.
            LoginToken token = app.getToken();
            String result = HttpUtil.postWithCookies("https://go.store.example/ajax_session/interface/webank/webank?do=pwdSet",
                    token == null ? "" : token.getToken_type(),
                    token == null ? "" : token.getAccess_token());
            LogUtils.debug(this, "getAuthPermission: " + result);
            return result;
        } catch (ParseException2 e) {
            LogUtils.info(this, "getAuthPermission: " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    private void showProtocol() {

    }

    private void onConfirm() {
        startAuth();
    }

    private void toggleSelected(LinearLayout linearLayout) {
        // Rows with fewer than two children are ignored; otherwise only the first child's selected
        // state flips, so its selector drawable changes.
        if (linearLayout == null || linearLayout.getChildCount() < 2) {
            return;
        }
        View view = linearLayout.getChildAt(0);
        view.setSelected(!view.isSelected());
    }

    /**
     * 监听器类
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    onConfirm();
                    break;
                case R.id.tv_user_protocol:
                    showProtocol();
                    break;

                case R.id.lyt_permission_top:
                    toggleSelected(lytPermissionTop);
                    break;

                case R.id.lyt_permission_bottom:
                    toggleSelected(lytPermissionBottom);
                    break;
            }
        }


    }
}
