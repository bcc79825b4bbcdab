/*
 * Lets the user tick gift cards to pay with, and hands the choice back to the caller on back.
 * onLoad shows the list and, when the network is up, starts LoadGiftCardsTask. That task fetches
 * the cards with the stored login token off the main thread and, on success, fills giftCards and a
 * parallel checkedStates list of false values for the adapter. Row checkboxes write into
 * checkedStates, and doBackPressed reads it to return the quoted card numbers and their summed
 * balance with result code 200. A gift_card_update local broadcast reloads the list; a failure or
 * an empty list switches to an empty view with a retry or go-to-buy button.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡选择支付界面
 */
public class SelectGiftcardPayActivity extends BaseActivity implements ReceiverCallback {

    /**
     * Shared by showEmptyState and showErrorState, which differ only in image, texts and what the
     * button does.
     */
    private EmptyView emptyView;
    private PullToRefreshListView listContainer;
    private ListViewEx listView;

    private ZendavexApiService giftCardService = null;
    private LoadGiftCardsTask loadTask = null;
    /**
     * Set in init to the mall info's company number, or to an empty string when the mall info or
     * its number is missing.
     */
    private String companyNo = null;

    /**
     * Filled only in doBackPressed; each entry is a card number wrapped in double quotes.
     */
    private ArrayList<String> selectedCardNos = null;
    /**
     * Sum of the checked cards' remaining balances, accumulated through BigDecimal in
     * doBackPressed.
     */
    private Double selectedTotal = 0.0;

    private GiftCardAdapter adapter = null;
    private List<GiftCard> giftCards = null;
    /**
     * One entry per card in giftCards, at the same index; it is rebuilt with all false each time a
     * non-empty list loads, so a reload clears earlier ticks.
     */
    private ArrayList<Boolean> checkedStates = null;

    private LocalBroadcastManager broadcastManager = null;
    /**
     * Registered for gift_card_update in init and removed in doBackPressed and onDestroy; it
     * forwards each intent to onReceiverCallback.
     */
    private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

    @Override
    protected void doBackPressed() {
        selectedCardNos = new ArrayList<String>();
        if (giftCards == null || giftCards.size() == 0) {
            selectedTotal = 0.0;
        } else {
            // checkedStates exists whenever giftCards is non-empty, because onPostExecute builds
            // it in the same step that stores a non-empty list.
            for (int i = 0; i < checkedStates.size(); i++) {
                if (checkedStates.get(i)) {
                    // Each number keeps its quote characters, so card 1001 is stored as "1001"
                    // with the quotes included.
                    selectedCardNos.add("\"" + giftCards.get(i).getCardNo() + "\"");
                    // The balance string is trimmed and added as BigDecimal onto the running
                    // total, which starts at 0.0; " 12.50" and "7.30" give 19.8. A non-numeric
                    // balance throws NumberFormatException.
                    selectedTotal = BigDecimal.valueOf(selectedTotal)
                            .add(new BigDecimal(giftCards.get(i).getRemainSum().trim())).doubleValue();
                }
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, GiftExchangePayActivity_v2.class);
        intent.putStringArrayListExtra("GiftCardNoList", selectedCardNos);
        intent.putExtra("GiftCardTotalMoney", selectedTotal);
        // Result code 200 carries the card list under GiftCardNoList and the total under
        // GiftCardTotalMoney.
        setResult(200, intent);
        // The receiver is removed before finish, so no gift_card_update reload runs on a closing
        // screen.
        broadcastManager.unregisterReceiver(receiver);
        finish();
    }

    /**
     * Keeps a row's views on the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class GiftCardViewHolder {
        private TextView titleView;
        private TextView noView;
        private TextView moneyView;
        private CheckBox checkBox;
    }

    private class GiftCardAdapter extends BaseAdapter {
        public int getCount() {
            return giftCards.size();
        }

        public Object getItem(int position) {
            return giftCards.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows reuse their holder. Each bind resets the checkbox from checkedStates and
         * sets a new click listener bound to this position, so a recycled checkbox never keeps
         * another row's tick or writes to an old index.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            GiftCardViewHolder holder;
            GiftCard data = giftCards.get(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_giftcardpay_list, null);
                holder = new GiftCardViewHolder();
                holder.checkBox = convertView.findViewById(R.id.item_giftcardpay_checkbox);
                holder.titleView = convertView.findViewById(R.id.item_giftcardpay_title);
                holder.noView = convertView.findViewById(R.id.item_giftcardpay_no);
                holder.moneyView = convertView.findViewById(R.id.item_giftcardpay_money);
                convertView.setTag(holder);
            } else {
                holder = (GiftCardViewHolder) convertView.getTag();
            }
            holder.checkBox.setChecked(checkedStates.get(position));
            holder.titleView.setText(data.getCardName());
            holder.noView.setText(data.getCardNo());
            holder.moneyView.setText("¥" + data.getRemainSum());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    // The checkbox has already toggled when onClick runs, so isChecked is the new
                    // state.
                    checkedStates.set(position, checkBox.isChecked());
                }
            });
            return convertView;
        }
    }

    /**
     * The fetch runs off the main thread, while onPreExecute and onPostExecute wrap it in
     * startLoading and finishLoading on the main thread.
     */
    private class LoadGiftCardsTask extends AsyncTask<Void, Void, GiftCardListResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            startLoading();
        }

        @Override
        protected GiftCardListResponse doInBackground(Void... param) {
            try {
                // Without a token no request is made and null is returned, which onPostExecute
                // shows as the error state; an exception from the request or from JSON parsing
                // also gives null.
                LoginToken token = BaseActivity.application.getToken();
                if (token != null) {

                    String res = giftCardService.getGiftCards(token.getToken_type(), token.getAccess_token());
                    return new Gson().fromJson(res, GiftCardListResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(GiftCardListResponse result) {
            super.onPostExecute(result);
            // A null result and a missing data list both lead to the error state.
            if (result == null || result.getData() == null) {
                showErrorState();
            } else {
                // Only an exact, case-sensitive "SUCCESS" counts; any other code shows the error
                // state and the server's return message.
                boolean isSuccess = result.getReturn_code().equals("SUCCESS") ? true : false;
                if (isSuccess) {
                    giftCards = result.getData();
                    if (giftCards.size() > 0) {
                        checkedStates = new ArrayList<Boolean>();
                        for (int i = 0; i < giftCards.size(); i++) {
                            checkedStates.add(false);
                        }
                        adapter = new GiftCardAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        // An empty list replaces giftCards but leaves checkedStates and any
                        // earlier adapter untouched; the empty view covers the list.
                        showEmptyState();
                    }
                } else {
                    showErrorState();
                    Toast.makeText(SelectGiftcardPayActivity.this, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on every outcome that reaches onPostExecute, so the loading started in
            // onPreExecute is ended.
            finishLoading();
        }
    }

    private void loadGiftCards() {
        // A task that is still pending or running, and not yet cancelled, is cancelled with
        // interruption; a cancelled AsyncTask skips onPostExecute, so a superseded task does not
        // update the list.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadGiftCardsTask();
        loadTask.execute();
    }

    private void showEmptyState() {
        listContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImg(getResources().getDrawable(R.drawable.gift_card_null));
        emptyView.showError(getString(R.string.usefulGiftcardNull));
        emptyView.getBtn().setBackgroundResource(R.drawable.cart_cash_btn);
        emptyView.setRetryButton(getString(R.string.go_tobuy), getResources().getColor(R.color.white));
        emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectGiftcardPayActivity.this, GiftCardMainActivity.class);

                // Passes this activity's mBundle extras on unchanged to the gift card main screen.
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    private void showErrorState() {
        listContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImg(getResources().getDrawable(R.drawable.error));
        emptyView.showError(getString(R.string.cart_service));
        emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
        emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
        emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline. When online it starts a new load and shows the
                // list at once, before the result arrives; a failed load then switches back to the
                // error state in onPostExecute.
                if (NetworkUtils.isNetworkAvailable(SelectGiftcardPayActivity.this)) {
                    loadGiftCards();
                    listContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void findControls() {
        super.findControls();
        emptyView = findViewById(R.id.emptyView);
        listContainer = findViewById(R.id.activity_select_giftcard_pay_pulltorefreshlistview);
        // Both pull gestures are off, so reloads come only from onLoad, the retry button and the
        // gift_card_update broadcast.
        listContainer.setPullLoadEnabled(false);
        listContainer.setPullRefreshEnabled(false);
        listView = listContainer.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(R.drawable.list_selector);
    }

    @Override
    protected void init() {
        super.init();
        companyNo = "";
        if (BaseActivity.application.getMallInfo() != null) {
            if (!StringUtils.isEmpty(BaseActivity.application.getMallInfo().getCompany_no())) {
                companyNo = BaseActivity.application.getMallInfo().getCompany_no();
            }
        }
        // The registration made here is removed in doBackPressed or in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("gift_card_update");
        broadcastManager.registerReceiver(receiver, filter);
        giftCardService = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        listContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Both views are reset first, so a reload starts from the list view; with no network the
        // error state and a toast show and no task starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorState();
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
        } else {
            loadGiftCards();
        }
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        // A broadcast reload goes through onLoad, so it repeats the network check and resets the
        // views.
        if (intent.getAction().equalsIgnoreCase("gift_card_update")) {
            onLoad();
        }
    }

    @Override
    protected void onDestroy() {
        // broadcastManager stays null until init runs, hence the check.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_select_giftcard_pay);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.selectGiftcardPayHeader);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }
}
