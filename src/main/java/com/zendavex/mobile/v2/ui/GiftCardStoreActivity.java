/*
 * Shows one gift card's details and redeems it with a six-character password. Loading starts in
 * onLoad: a LoadStoreInfoTask fetches card info for the card number passed in the intent, and a
 * successful reply fills storeInfo and redraws the card views. The submit button checks the
 * password and starts a RedeemGiftCardTask. That task's reply opens the shared resultDialog and,
 * on success, also sends a local broadcast. Both tasks read the login token, apiService and
 * giftCardNo, so they rely on init having run before them.
 */
package com.zendavex.mobile.v2.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ShadowImageView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.GiftCardStoreInfoResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.GiftCardStoreInfo;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.dialog.GiftCardResultDialog;

public class GiftCardStoreActivity extends BaseActivity {

    private static final String TAG = "**GiftCardStore";

    /**
     * Card number from the "GiftCardNo" intent extra, sent unchanged with both the info request
     * and the redeem request; it is null if the extra is absent.
     */
    String giftCardNo;

    /**
     * Null until a load succeeds; updateUI draws nothing while it is still null.
     */
    GiftCardStoreInfo storeInfo;

    ZendavexApiService apiService;

    /**
     * Kept so startRedeem can tell whether a redemption is still in flight.
     */
    RedeemGiftCardTask redeemTask;

    /**
     * Kept so a newer load, or onDestroy, can cancel a load that is still running.
     */
    LoadStoreInfoTask storeInfoTask;

    /**
     * One dialog instance, reused for both success and error results.
     */
    GiftCardResultDialog resultDialog;

    /**
     * Set in init; the success path of RedeemGiftCardTask sends the "gift_card_update" action
     * through it, which reaches only receivers registered inside this app process.
     */
    LocalBroadcastManager broadcastManager = null;


    @BindView(R.id.iv_card_logo)
    ShadowImageView ivCardLogo;

    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;

    @BindView(R.id.tv_card_no)
    TextView tvCardNo;

    @BindView(R.id.tv_card_sum)
    TextView tvCardSum;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.rlt_gift_card_info)
    RelativeLayout rltGiftCardInfo;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;

    private void showSuccessDialog(int iconRedId, String errMsg, String errCode) {
        // A redemption that ends after the screen has closed is still broadcast, but shows no dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The button closes the dialog and then finishes the activity, so after a success the
        // screen goes away.
        resultDialog.showWithBottomMessage(iconRedId,
                errMsg, errCode,
                new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.cancel();
                    finish();
                }
            });
        // Cancelling the dialog clears the password field; the button above cancels first, so this
        // runs just before finish.
        resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                etPassword.getText().clear();
            }
        });
        // Neither the back key nor an outside tap dismisses it, which leaves the button as the way
        // out.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    private void showErrorDialog(int iconRedId, String errMsg, String errCode) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Unlike the success dialog, this button only closes the dialog and the activity stays
        // open for another attempt.
        resultDialog.showWithBottomMessage(iconRedId,
                errMsg, errCode,
                new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.cancel();
                }
            });
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    private class RedeemGiftCardTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

        /**
         * Captured at click time, so later edits to the field do not change this request.
         */
        private String password;

        public RedeemGiftCardTask(String string) {
            password = string;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... voids) {

            // Any exception, including a network or JSON parse failure, is caught and becomes a
            // null result; a missing token also yields null.
            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String response = apiService.chargeRechargeCard(
                            token.getToken_type(),
                            token.getAccess_token(),
                            giftCardNo,
                            password);

                    Gson gson = new Gson();
                    // Parsed as GiftCardListResponse but returned as its MessageCenterBaseResponse
                    // type, because onPostExecute reads only the return code and message.
                    GiftCardListResponse resp = gson.fromJson(response, GiftCardListResponse.class);

                    return resp;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse baseResponse) {
            super.onPostExecute(baseResponse);

            // Null covers no token, a thrown exception or an empty body; the user then gets both a
            // toast and the generic failure dialog.
            if (baseResponse == null) {
                LogUtils.log(TAG, "empty response");
                Toast.makeText(mContext, getResources().getString(R.string.err_empty_object), Toast.LENGTH_SHORT).show();
                showErrorDialog(R.drawable.icon_gift_card_error, getString(R.string.gift_card_store_failed), "");
                return;
            }

            // Only a present, non-SUCCESS code counts as failure, compared ignoring case; a null
            // code takes the success branch. Example: "fail" opens the error dialog, while
            // "success" or null broadcasts and opens the success dialog.
            if (baseResponse.getReturn_code() != null
                    && !"SUCCESS".equalsIgnoreCase(baseResponse.getReturn_code())) {
                LogUtils.log(TAG, "error: " + baseResponse.getReturn_msg());
                showErrorDialog(R.drawable.icon_gift_card_error,  baseResponse.getReturn_msg(), "");
            }
            else {
                broadcastManager.sendBroadcast(new Intent("gift_card_update"));
                showSuccessDialog(R.drawable.icon_gift_card_resp_ok, baseResponse.getReturn_msg(), "");
            }
        }
    }

    private class LoadStoreInfoTask extends AsyncTask<Void, Void, GiftCardStoreInfoResponse> {

        @Override
        protected GiftCardStoreInfoResponse doInBackground(Void... voids) {

            try {
                LoginToken token = application.getToken();
                if (token != null) {
                    String response = apiService.getRechargeCardInfo(
                            token.getToken_type(),
                            token.getAccess_token(),
                            giftCardNo);

                    Gson gson = new Gson();
                    GiftCardStoreInfoResponse resp = gson.fromJson(response, GiftCardStoreInfoResponse.class);

                    return resp;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GiftCardStoreInfoResponse baseResponse) {
            super.onPostExecute(baseResponse);

            // A reply without data is treated like no reply, even when it carries an error code,
            // so only a toast appears and the card views keep their current content.
            if (baseResponse == null || baseResponse.getData() == null) {
                LogUtils.log(TAG, "empty response");
                Toast.makeText(mContext, getResources().getString(R.string.err_empty_object), Toast.LENGTH_SHORT).show();
                return;
            }

            // A failure here only toasts the server message; no dialog opens and storeInfo is left
            // unchanged.
            if (baseResponse.getReturn_code() != null
                    && !"SUCCESS".equalsIgnoreCase(baseResponse.getReturn_code())) {
                LogUtils.log(TAG, "empty response");
                Toast.makeText(mContext, baseResponse.getReturn_msg(), Toast.LENGTH_SHORT).show();
            }
            else {
                // This branch is the only place that fills storeInfo and refreshes the views.
                storeInfo = baseResponse.getData();
                updateUI();
            }
        }
    }

    private void startRedeem(String pwd) {
        // While an earlier task is still running, the new request is ignored so the earlier
        // result is still shown and broadcast.
        if (redeemTask != null && AsyncTask.Status.FINISHED != redeemTask.getStatus() && !redeemTask.isCancelled()) {
            return;
        }
        // Runs on the shared thread pool instead of the default serial executor, so it does not
        // wait behind a running info load.
        redeemTask = new RedeemGiftCardTask(pwd);
        redeemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadStoreInfo() {
        // Single-task rule: a still-running load is cancelled before a new one
        // starts.
        if (storeInfoTask != null && AsyncTask.Status.FINISHED != storeInfoTask.getStatus() && !storeInfoTask.isCancelled()) {
            // cancel(true) may interrupt the worker thread; a cancelled AsyncTask delivers
            // onCancelled instead of onPostExecute, so its old result is never applied.
            storeInfoTask.cancel(true);
        }
        storeInfoTask = new LoadStoreInfoTask();
        storeInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUI() {
        if (storeInfo == null) {
            return;
        }
        // Loads the logo as a bitmap, centre-cropped, into the shadow view's own target rather
        // than into the view itself.
        Glide.with(mContext)
                .asBitmap()
                .load(storeInfo.getCardLogo())
                .apply(new RequestOptions().centerCrop())
                .into(ivCardLogo.getTarget());

        // The amount is inserted through the profile_coupon_format resource, so that string's
        // format specifier must match the type that getAmount returns.
        String strAmount = String.format(mContext.getString(R.string.profile_coupon_format), storeInfo.getAmount());
        tvCardSum.setText(strAmount);
        tvCardTitle.setText(storeInfo.getCardName());
        tvCardNo.setText(storeInfo.getCardNo());
    }

    @Override
    protected void findControls() {
        super.findControls();

        // Fills every @BindView field; this must happen before any method touches those views.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();

        // Created once here and reused for every redemption result.
        resultDialog = new GiftCardResultDialog(mContext);

        giftCardNo = getIntent().getStringExtra("GiftCardNo");

        apiService = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    @Override
    protected void initControls() {
        super.initControls();

        // Example: on a 1080 px wide screen where dp_12 resolves to 36 px, the width is 1080 - 144
        // = 936 and the height set below is 599.
        int leftMarginInt = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = (int) (screenWidth - leftMarginInt * 4);

        // card image keeps a fixed height-to-width ratio of 0.64
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCardLogo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.64f);
        ivCardLogo.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending info result from reaching a screen that is being destroyed.
        if (storeInfoTask != null) {
            storeInfoTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // Each onLoad call starts a fresh info request, replacing any request still running.
        loadStoreInfo();
    }

    @Override
    protected void setContent() {
        super.setContent();

        setContentView(R.layout.activity_gift_card_store);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderView.setText(R.string.gift_card_tab_store);

    }

    @Override
    protected void setListener() {
        super.setListener();

        // Empty input shows the entry hint toast, any length other than 6 shows the length tip,
        // and exactly 6 characters start a redemption. Example: "12345" gets the tip and "123456"
        // is submitted.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = etPassword.getText().toString();
                if (StringUtils.isEmpty(pwd)) {
                    Toast.makeText(mContext, getString(R.string.gift_card_store_card_pwd_hint), Toast.LENGTH_SHORT).show();
                } else {
                    if (pwd.length() == 6) {
                        startRedeem(pwd);
                    } else {
                        Toast.makeText(mContext, getString(R.string.gift_card_store_pwd_tip), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
