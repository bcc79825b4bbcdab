/*
 * Runs a gift-card home screen that loads the user's cards on a background AsyncTask and shows
 * them in a RecyclerView. An empty view is shown in place of the list when there are no cards. A
 * load starts in onLoad, on pull-to-refresh, and on the local broadcast "gift_card_update";
 * reloadCards cancels any unfinished earlier load. The cards field is the state shared between the
 * task's onPostExecute, updateUI and useCard. Six tiles route through doViewClick to send, scan
 * help, buy history, a purchase web page, card use and records. init must run before setListener,
 * because setListener uses broadcastManager, layoutManager and adapter.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.adapter.GiftCardMainAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡入口界面
 */
public class GiftCardMainActivity_v2 extends BaseActivity implements ReceiverCallback {

    /**
     * These views are assigned by ButterKnife.bind in findControls.
     */
    @BindView(R.id.lyt_send)
    LinearLayout lytSend;

    @BindView(R.id.lyt_store)
    LinearLayout lytStore;

    @BindView(R.id.lyt_history)
    LinearLayout lytHistory;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.lyt_mine)
    LinearLayout lytMine;

    @BindView(R.id.lyt_use)
    LinearLayout lytUse;

    @BindView(R.id.lyt_buy)
    LinearLayout lytBuy;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;

    LocalBroadcastManager broadcastManager;

    ZendavexApiService api;

    GiftCardMainAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Holds the most recently started load. reloadCards replaces it each time, after cancelling it
     * if it is still running.
     */
    GiftCardListTask loadTask;

    /**
     * Stays null until a load returns a response. It is replaced only when the response is
     * non-null, so a failed load keeps the previous list.
     */
    List<GiftCard> cards;

    UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int layoutPosition) {
            // Reads the GiftCard stored on the clicked item view under R.id.gift_card_entity;
            // openCardDetail needs that card to be non-null.
            Object tag = v.getTag(R.id.gift_card_entity);
            openCardDetail((GiftCard) tag);
        }
    };

    private void openScanHelp() {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardScanHelpActivity.class);
        startActivity(intent);
    }

    //赠送
    private void openSendCard() {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardSendActivity_v2.class);
        startActivity(intent);
    }

    private void openStoreCard(String cardNo) {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardStoreActivity.class);
        intent.putExtra("GiftCardNo", cardNo);
        // Request code 17 is the one onActivityResult checks for.
        startActivityForResult(intent, 17);
    }

    private void openSetPassword() {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardPasswordActivity.class);
        startActivity(intent);
    }

    private void openRecords() {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a new dialog on each call. Both buttons close it, and only the positive button goes
     * on to GiftCardPasswordActivity.
     */
    private void showPasswordDialog() {
        final TypedAlertDialog dialog = new TypedAlertDialog(mContext);
        dialog.setMessageText(getString(R.string.setpwd_title));
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openSetPassword();
            }
        });
        dialog.show();
    }

    private void reloadCards() {

        // Only a task that has not finished and is not already cancelled gets cancel(true). A
        // cancelled AsyncTask does not run onPostExecute, so a stale result cannot overwrite
        // cards.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new GiftCardListTask();
        // The thread pool executor starts the new load without waiting behind the serial default
        // executor, where a cancelled task could still be queued.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showEmptyView() {
        // Sizes the empty-state image at 285 by 330 dp, converted to pixels for this screen.
        emptyView.setImageResSized(R.drawable.gift_card_empty, DensityUtils.dp2px(this, 285.0F), DensityUtils.dp2px(this, 330.0F));
        emptyView.setVisibility(View.VISIBLE);
    }

    private void useCard() {
        // Only a flag of exactly "1" allows use. For example, "2" shows the password prompt here,
        // while GiftCardMainActivity treats "2" as set.
        if (TextUtils.equals(application.getGiftCardPwdFlag(), "1")) {
            if (!StringUtils.isListEmpty(cards)) {
                // Uses only the first loaded card. A null or empty list, or a null first card,
                // does nothing.
                GiftCard card = cards.get(0);
                if (card != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, GiftCardBarcodeActivity.class);
                    intent.putExtra("GiftCardBarcodeContent", card.getQrCodeStr());
                    startActivity(intent);
                }
            }
        } else {
            showPasswordDialog();
        }
    }

    private void openBuyCard() {
        Intent intent = new Intent();
        intent.putExtra("url", "https://m.giftshop.example/cardbuy");
        // Besides the fixed URL, the intent carries IS_FROM_GIFT_CARD_PAY_KEY set to true for
        // WebViewActivity.
        intent.putExtra(WebViewActivity.IS_FROM_GIFT_CARD_PAY_KEY, true);
        intent.setClass(this, WebViewActivity.class);
        startActivity(intent);
    }

    private void openCardDetail(GiftCard card) {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardDetailActivity.class);
        intent.putExtra("GiftCardNo", card.getCardNo());
        // Greeting messages are copied in list order. The "GiftCardGreetings" extra is left out
        // entirely when the card has none.
        if (!StringUtils.isListEmpty(card.getGreeting_text())) {
            ArrayList<String> greetings = new ArrayList<>();
            for (GiftCard.GreetingText text : card.getGreeting_text()) {
                greetings.add(text.getMsg());
            }
            intent.putStringArrayListExtra("GiftCardGreetings", greetings);
        }
        startActivity(intent);
    }


    private void updateUI() {
        // When the list is null or empty, the adapter is not touched, so it keeps whatever rows it
        // last received.
        if (StringUtils.isListEmpty(cards)) {
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setData(cards);
            adapter.notifyDataSetChanged();
        }
    }


    private void openBuyHistory() {
        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardBuyHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Inner class, so its callbacks read and write the activity's fields directly. doInBackground
     * runs off the UI thread, and the other two methods run on it.
     */
    private class GiftCardListTask extends AsyncTask<Void, Void, GiftCardListResponse> {

        @Override
        protected void onPreExecute() {
            // The null checks guard against the binding having been cleared before the task
            // reports back.
            if (lytLoading != null) {
                lytLoading.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GiftCardListResponse response) {
            super.onPostExecute(response);

            if (lytLoading != null) {
                lytLoading.setVisibility(View.GONE);
            }

            // This is called after every load, including loads not started by a pull.
            smartRefreshLayout.finishRefresh();


            // A null response, meaning no token or a failed request or parse, leaves cards as it
            // was before updateUI runs.
            if (response != null) {
                cards = response.getData();
            }

            updateUI();
        }

        @Override
        protected GiftCardListResponse doInBackground(Void... voids) {
            try {
                LoginToken token = application.getToken();
                // With no login token, the method returns null without calling the API.
                if (token != null) {
                    String result = api.getGiftCardList(token.getToken_type(), token.getAccess_token());
                    Gson gson = new Gson();
                    // Any exception from the request or from Gson parsing is caught, and the
                    // method returns null.
                    return gson.fromJson(result, GiftCardListResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void doHeaderRightClick(View v) {
        super.doHeaderRightClick(v);
        // The header's right button shows the set-password text from setHeader and opens the
        // password screen.
        openSetPassword();
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        int viewId = v.getId();
        if (R.id.lyt_send == viewId) {
            openSendCard();
        } else if (R.id.lyt_store == viewId) {
            // The store tile opens the scan help screen, not GiftCardStoreActivity.
            openScanHelp();
        } else if (R.id.lyt_history == viewId) {
            openBuyHistory();
        } else if (R.id.lyt_buy == viewId) {
            openBuyCard();
        } else if (R.id.lyt_use == viewId) {
            useCard();
        } else if (R.id.lyt_mine == viewId) {
            openRecords();
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        adapter = new GiftCardMainAdapter(mContext);
        api = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request 17 results. Null data or an empty "result" string is ignored, and a
        // non-empty value opens the store screen with it as the card number.
        if (17 == requestCode) {
            if (data != null) {
                LogUtils.debug(this, "bar code callback");
                String barCode = data.getStringExtra("result");
                if (StringUtils.isStringEmpty(barCode)) {
                    LogUtils.warn(this, "empty barcode scan result");
                    return;
                }
                openStoreCard(barCode);
            }
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The load runs asynchronously, so updateUI here still sees the old cards. On first open
        // that is null, and the empty view shows until the task finishes.
        reloadCards();
        updateUI();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        // Comparing from the literal side makes a null action simply fail to match.
        if ("gift_card_update".equals(intent.getAction())) {
            reloadCards();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_main_v2);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        mHeaderRight.setText(R.string.gift_card_header_set_pwd);
        mHeaderRight.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mHeaderRight.setVisibility(View.VISIBLE);
        mHeaderView.setText(R.string.gift_card_main_title);
        mHeaderView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    @Override
    protected void setListener() {
        super.setListener();
        //接收广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gift_card_update");
        // Registered here and unregistered in doRecyle with the same receiver instance.
        broadcastManager.registerReceiver(receiver, intentFilter);

        lytSend.setOnClickListener(this);
        lytStore.setOnClickListener(this);
        lytHistory.setOnClickListener(this);
        lytMine.setOnClickListener(this);
        lytUse.setOnClickListener(this);
        lytBuy.setOnClickListener(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_l, true));
        recyclerView.setAdapter(adapter);

        // Load-more is turned off, so the only gesture the layout reports is pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadCards();
            }
        });
    }
}
