/*
 * Takes an amount for the current bank card and sends a store-value request. init reads the card
 * from the launching Intent under "WeBankCard", and updateUI shows the card's branch, the last
 * four digits of its account and its daily limit. The card can be replaced by a pick on the
 * card-change screen, which comes back through onActivityResult. Tapping next checks the amount
 * and the network, then runs StoreValueTask. The task reads the text on the UI thread, calls the
 * service on a background thread, parses the JSON reply with Gson and hides the loading view. The
 * view fields are set only once findControls has bound them, so any code that touches them must
 * run after it.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DecimalInputFilter;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankBaseResponse;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.service.response.entity.BankParam;

import java.math.BigDecimal;

public class BankStoreValueActivity extends BaseActivity {

    /**
     * Log tag passed to LogUtils when updateUI finds no card.
     */
    static final String TAG = "*BankStoreValueActivity";
    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tv_card_bank)
    TextView tvCardBank;
    @BindView(R.id.tv_card_note)
    TextView tvCardNote;
    @BindView(R.id.lyt_bank_card_info)
    LinearLayout lytBankCardInfo;
    @BindView(R.id.et_store_value)
    EditText etStoreValue;
    @BindView(R.id.iv_input_delete)
    ImageView ivInputDelete;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Null until init fetches the shared instance; StoreValueTask uses it off the UI thread.
     */
    ZendavexApiService service = null;
    /**
     * Holds the latest task so that a new submit can cancel one still in flight.
     */
    StoreValueTask storeValueTask = null;
    ClickHandler clickHandler = new ClickHandler();
    /**
     * Tags the card-change launch so that onActivityResult can tell its reply apart; the parameter
     * there shadows this field, hence this.requestCode.
     */
    final int requestCode = 0x1000;
    /**
     * Read by the UI thread and by StoreValueTask; null when the Intent had no card or the
     * returned extra was missing.
     */
    BankCard bankCard = null;
    private LocalBroadcastManager broadcastManager = null;

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Called from onPreExecute on the UI thread; hideLoading reverses it.
     */
    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void handleStoreValueResult(BankParam result) {
    }

    private void openStoreResult() {
        String value = etStoreValue.getText().toString();
        if (StringUtils.isEmpty(value)) {
            value = "0.00";
        }

        BigDecimal bigDecimal = new BigDecimal(value);

        Intent intent = new Intent();
        intent.setClass(this, BankStoreResultActivity.class);
        intent.putExtra("WeBankCard", bankCard);
        intent.putExtra("WeBankStoreValue", bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        startActivity(intent);
        finish();
    }

    private void requestStoreValue() {
        // Without a network no task is created, so the loading view never appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older reply never
        // reaches handleStoreValueResult.
        if (storeValueTask != null && AsyncTask.Status.FINISHED != storeValueTask.getStatus() && !storeValueTask.isCancelled()) {
            storeValueTask.cancel(true);
        }

        storeValueTask = new StoreValueTask();
        // THREAD_POOL_EXECUTOR runs tasks in parallel rather than one after another on the default
        // serial executor.
        storeValueTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only emptiness is checked here; the amount's format is shaped as it is typed by the
     * DecimalInputFilter set in setListener.
     */
    private void checkAndSubmit() {
        String amount = etStoreValue.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            Toast.makeText(mContext, getString(R.string.bank_store_value_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        requestStoreValue();
    }

    private class StoreValueTask extends AsyncTask<Void, Void, BankBaseResponse> {
        /**
         * Placeholder that onPreExecute overwrites before doInBackground runs.
         */
        String amount = "0.00";

        @Override
        protected BankBaseResponse doInBackground(Void... voids) {
            // Reads the shared field once, so the whole call uses one card even if
            // onActivityResult swaps it.
            BankCard card = bankCard;
            if (card == null) {
                // A null result makes onPostExecute hide the loading view and do nothing more.
                return null;
            }
            // Blocking network call, allowed here because doInBackground runs on a worker thread.
            String response = service.bankStoreValue(card.getBindingId(), amount);
            if (response == null) {
                return null;
            }
            return new Gson().fromJson(response, BankBaseResponse.class);
        }

        @Override
        protected void onPostExecute(BankBaseResponse response) {
            super.onPostExecute(response);

            // Runs before the null check so that the loading view is dismissed on every completed
            // path.
            hideLoading();

            if (response == null) {
                return;
            }

            handleStoreValueResult(response.getResult());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The EditText may only be read on the UI thread, so the amount is captured here;
            // edits made after submit do not change the request.
            amount = etStoreValue.getText().toString();
            showLoading();
        }
    }

    private void hideLoading() {
        emptyView.setVisibility(View.GONE);
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener serves the three views registered in setListener; any other id falls
            // through and does nothing.
            switch (v.getId()) {
                case R.id.iv_input_delete:
                    if (etStoreValue != null) {
                        etStoreValue.getText().clear();
                    }
                    break;
                case R.id.lyt_bank_card_info:
                    openCardChange();
                    break;
                case R.id.tv_next:
                    checkAndSubmit();
                    break;
            }
        }
    }

    /**
     * Sends the current card along; the chosen card comes back in onActivityResult under the same
     * "WeBankCard" key.
     */
    private void openCardChange() {
        Intent intent = new Intent();
        intent.setClass(this, BankCardChangeActivity.class);
        intent.putExtra("WeBankCard", bankCard);
        startActivityForResult(intent, requestCode);
    }

    /**
     * -1 RESULT_OK
     * 0 RESULT_CANCELED
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code keeps the current card unchanged.
        if (this.requestCode == requestCode && -1 == resultCode) {
            if (data == null) return;

            bankCard = (BankCard) data.getSerializableExtra("WeBankCard");
            updateUI();
        }
    }

    private void updateUI() {
        if (bankCard == null) {
            LogUtils.log(TAG, "store value: empty card");
            return;
        }

        // Shows only the last four digits: "6222021234567890" gives "7890". An account of four or
        // fewer characters, or an empty one, shows "" instead.
        String otherAcctNo = "";
        if (!StringUtils.isEmpty(bankCard.getOtherAcctNo())
                && bankCard.getOtherAcctNo().length() > 4) {
            otherAcctNo = bankCard.getOtherAcctNo().substring(bankCard.getOtherAcctNo().length() - 4);
        }
        // The format string takes the branch name, then the masked account.
        String info = String.format(getString(R.string.bank_card_info_format), bankCard.getOtherBranchName(), otherAcctNo);
        tvCardBank.setText(info);
        tvCardNote.setText(String.format(getString(R.string.bank_card_day_limit_format), bankCard.getDailyLimit()));
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();

        // With no extra, bankCard stays null and updateUI only logs.
        if (getIntent() != null) {
            bankCard= (BankCard) getIntent().getSerializableExtra("WeBankCard");
        }

        service = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_store_value);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));


        if (mHeaderLeft != null) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        }

        if (mHeaderRight != null) {
            mHeaderRight.setVisibility(View.GONE);
        }

        if (mHeaderView != null) {
            mHeaderView.setText(R.string.bank_store_value_title);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        DecimalInputFilter filter = new DecimalInputFilter(2);
        // setFilters replaces every filter already on the field, including any length limit set in
        // the layout.
        etStoreValue.setFilters(new InputFilter[]{filter});

        etStoreValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (StringUtils.isEmpty(s.toString())) {
                    ivInputDelete.setVisibility(View.GONE);
                } else {
                    ivInputDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        lytBankCardInfo.setOnClickListener(clickHandler);
        ivInputDelete.setOnClickListener(clickHandler);
        tvNext.setOnClickListener(clickHandler);
    }
}
