/*
 * Shows one bound card's details and lets the user ask the server to unbind it. init takes the
 * card from the "WeBankCard" extra and gets the API service. onLoad calls updateUI to fill the
 * name, masked number, limits and logo. The cancel-bind tap runs UnbindCardTask, which calls the
 * service on a worker thread and parses the body into BankBaseResponse. On code 0 it hands the
 * result to showBankParam; otherwise it toasts the server's message after URL-decoding it, or a
 * fallback text when there is none.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankBaseResponse;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.service.response.entity.BankParam;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BankCardDetailActivity extends BaseActivity {
    static final String TAG = "*BankCardDetailActivity";

    /**************************View*******************************/

    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;

    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_limit_single)
    TextView tvLimitSingle;
    @BindView(R.id.tv_limit_day)
    TextView tvLimitDay;

    @BindView(R.id.tv_cancel_bind)
    TextView tvCancelBind;
    /******************************DATA********************************************/

    BankCard card;
    /*****************************EVENT***********************************************/

    CancelBindClickListener cancelBindListener = new CancelBindClickListener();

    /***************************task********************************************/
    ZendavexApiService bankService = null;
    /**
     * Latest unbind request, kept so that a repeated tap cancels an unfinished earlier one before
     * starting anew.
     */
    UnbindCardTask unbindTask = null;

    LocalBroadcastManager broadcastManager = null;

    /***********************************METHOD*****************************************/

    private void requestUnbind() {
        // Offline taps only show a toast; no request is queued for later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (unbindTask != null && AsyncTask.Status.FINISHED != unbindTask.getStatus()
                && !unbindTask.isCancelled()) {
            unbindTask.cancel(true);
        }

        unbindTask = new UnbindCardTask();
        unbindTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Builds the display strings from the card's raw fields: a type label, the branch name prefix
     * and the last four digits of the account number.
     */
    private void updateUI() {
        String local = "";
        String pre = "";
        if (!StringUtils.isEmpty(card.getOtherAcctNo())) {
            // Only numbers longer than four characters are masked. For example, "6222021234567890"
            // (16 chars) gives substring(12) = "7890". A number of four or fewer characters leaves
            // the suffix empty.
            if (card.getOtherAcctNo().length() > 4) {
                pre = card.getOtherAcctNo().substring(card.getOtherAcctNo().length() - 4);
            }
        }

        // Maps the type code to a label by exact string match. Any other code leaves the label
        // empty, so only the branch name shows.
        if (!StringUtils.isEmpty(card.getOtherAcctType())) {
            if ("10".equals(card.getOtherAcctType())) {
                local = getString(R.string.bank_card_type_debit_card);
            } else if ("20".equals(card.getOtherAcctType())) {
                local = getString(R.string.bank_card_type_credit_card);
            } else if ("30".equals(card.getOtherAcctType())) {
                local = getString(R.string.bank_card_type_semi_credit_card);
            }
        }
        local = card.getOtherBranchName() + local;

        tvCardName.setText(local);

        // The format resource receives just the four-digit suffix, never the full number.
        tvCardNo.setText(String.format(getString(R.string.bank_card_detail_no_format), pre));

        // Limits are shown as the server's strings, with no number formatting.
        tvLimitDay.setText(card.getDailyLimit());
        tvLimitSingle.setText(card.getDailySingleLimit());

        // The logo is always the same bundled drawable, whatever the bank.
        Glide.with(mContext).load(R.drawable.icon_wallet_card_manager)
                .into(ivCardLogo);
    }

    /**************************************Override**************************************************/

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        Intent i = getIntent();
        if (i != null) {
            // The hasExtra check keeps card null instead of calling getSerializableExtra when the
            // key is absent.
            if (i.hasExtra("WeBankCard")) {
                card = (BankCard) i.getSerializableExtra("WeBankCard");
            }
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        bankService = ZendavexApiService.getInstance(this);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_card_detail);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));

        if (null != mHeaderLeft) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        }

        if (null != mHeaderRight) {
            mHeaderRight.setVisibility(View.GONE);
        }

        if (null != mHeaderView) {
            mHeaderView.setText(R.string.bank_card_manager_title);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        tvCancelBind.setOnClickListener(cancelBindListener);
    }

    /***************************private**************************************************************/
    private void showBankParam(final BankParam entity) {


    }

    /*********************************************ClickListener********************************************************/

    private class CancelBindClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Dispatching by id means attaching this listener to any other view has no effect.
            if (id == R.id.tv_cancel_bind) {
                requestUnbind();
            }
        }
    }

    /****************************************unbind*************************************************/

    private class UnbindCardTask extends AsyncTask<Void, Void, BankBaseResponse> {

        @Override
        protected BankBaseResponse doInBackground(Void... voids) {
            // The server is identified by binding id, not by the account number shown on screen.
            String cardNo = card == null ? "" : card.getBindingId();
            String body = bankService.unbindWeBankCard(cardNo);
            BankBaseResponse data = null;
            if (body != null) {
                data = new Gson().fromJson(body, BankBaseResponse.class);
            }
            return data;
        }

        @Override
        protected void onPostExecute(BankBaseResponse data) {
            super.onPostExecute(data);
            // A null body gives the user no feedback, neither success nor error.
            if (data == null) {
                return;
            }
            // Code 0 is treated as success. Any other code takes the error branch.
            if (data.getCode() == 0) {
                BankParam param = data.getResult();
                showBankParam(param);
            } else {
                // The message arrives URL-encoded and is decoded as UTF-8 first. For example,
                // "Card+not+found" becomes "Card not found", since URLDecoder turns '+' into a
                // space.
                if (!StringUtils.isEmpty(data.getMsg())) {
                    try {
                        Toast.makeText(mContext, URLDecoder.decode(data.getMsg(), "utf-8"), Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Returning here stops the generic failure toast from following the server's
                    // own message.
                    return;
                }
                // Shown when the server gives a non-zero code with an empty or missing message.
                Toast.makeText(mContext, getString(R.string.bank_card_cancel_bind_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
