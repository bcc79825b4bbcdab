/*
 * Lists the user's bound cards and starts a new binding. onLoad runs CardListTask, which fetches
 * and parses the list on a worker thread, stores it on the application object and then calls
 * updateUI. updateUI rebuilds a RecyclerView from that stored list and caps its height after
 * layout. Tapping a row opens BankCardDetailActivity with the card under "WeBankCard". The bind
 * button runs BankParamTask and passes its parsed result to showBankParam. A local receiver for
 * "BankCardUnbind" is registered in setListener and unregistered in onDestroy; when that broadcast
 * arrives, the screen re-renders from the stored list without fetching again.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankBaseResponse;
import com.zendavex.mobile.service.response.BankCardResponse;
import com.zendavex.mobile.service.response.entity.BankCard;
import com.zendavex.mobile.service.response.entity.BankParam;
import com.zendavex.mobile.v2.ui.adapter.BankCardManagerAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.util.List;

public class BankCardManagerActivity extends BaseActivity implements ReceiverCallback {
    static final String TAG = "*BankCardManagerActivity";

    /**************************View*******************************/

    @BindView(R.id.lyt_container)
    LinearLayout lytContainer;
    @BindView(R.id.lyt_footer)
    LinearLayout lytFooter;
    @BindView(R.id.tv_bind_card)
    TextView tvBindCard;

    /******************************DATA********************************************/

    BankCardManagerAdapter adapter;

    /*****************************EVENT***********************************************/

    BindClickListener bindListener = new BindClickListener();

    /***************************task********************************************/
    ZendavexApiService bankService;
    /**
     * Each task field holds that kind's newest request, so a repeat request can cancel an
     * unfinished earlier one.
     */
    BankParamTask bankParamTask;
    CardListTask cardListTask;

    LocalBroadcastManager broadcastManager = null;

    /**
     * Built with this activity as its callback. It receives only the "BankCardUnbind" action
     * registered in setListener.
     */
    UIBroadcaseReceiver unbindReceiver = new UIBroadcaseReceiver(this);

    /***********************************METHOD*****************************************/

    private void openDetail(BankCard card) {
        // The card travels as a serializable extra under the same key the detail screen reads in
        // init.
        Intent i = new Intent();
        i.setClass(this, BankCardDetailActivity.class);
        i.putExtra("WeBankCard", card);
        startActivity(i);
    }

    /**
     * 请求参数绑定银行卡
     */
    private void requestBankParam() {
        // Offline taps only toast; the bind flow is not started.
        if (!NetworkUtils.isNetworkAvailable(BankCardManagerActivity.this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (bankParamTask != null && AsyncTask.Status.FINISHED != bankParamTask.getStatus()
                && !bankParamTask.isCancelled()) {
            bankParamTask.cancel(true);
        }
        bankParamTask = new BankParamTask();
        bankParamTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void requestCardList() {
        // Same single-request rule as for bank params: an unfinished earlier list request is
        // cancelled before a new one starts.
        if (!NetworkUtils.isNetworkAvailable(BankCardManagerActivity.this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cardListTask != null && AsyncTask.Status.FINISHED != cardListTask.getStatus()
                && !cardListTask.isCancelled()) {
            cardListTask.cancel(true);
        }
        cardListTask = new CardListTask();
        cardListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUI() {
        // Reads the application-wide list rather than a task result, which lets the unbind
        // broadcast re-render without a network call.
        List<BankCard> list = BaseActivity.application.getWeBankCardList();
        // Drops the RecyclerView added by an earlier call so that repeated refreshes do not stack
        // lists in the container.
        int count = lytContainer.getChildCount();
        for (int j = 0; j < count; j++) {
            if (lytContainer.getChildAt(j) instanceof RecyclerView) {
                lytContainer.removeViewAt(j);
            }
        }

        // The same adapter instance is reused across rebuilds, so its click listener from
        // setListener stays attached.
        adapter.setData(list);
        adapter.notifyDataSetChanged();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets a WRAP_CONTENT list report its full content height, which the height
        // cap below relies on.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        final RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_m, true));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Inserted at index 0 so the list sits above the container's other children.
        lytContainer.addView(recyclerView, 0, lp);

        // Measured heights are known only after a layout pass, so the cap is applied from a
        // one-time global layout callback.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because setLayoutParams below triggers another layout, which would
                // otherwise call this again.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Leaves room for one item height below the list. For example, a 1200 px container
                // and a 150 px item height give h = 1050. A list measuring 1400 px is cut to 1050
                // and scrolls, while a 600 px list keeps WRAP_CONTENT.
                int h = lytContainer.getMeasuredHeight() -
                        getResources().getDimensionPixelOffset(R.dimen.bank_card_manager_item_height);
                int h1 = recyclerView.getMeasuredHeight();
                LogUtils.log(TAG, "h1:" + h1);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

                // A zero height (nothing measured yet) leaves the layout params untouched.
                if (h1 > 0 && h1 > h) {
                    lp.height = h;
                    recyclerView.setLayoutParams(lp);
                }
            }
        });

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
        bankService = ZendavexApiService.getInstance(this);
        adapter = new BankCardManagerAdapter(this);

        // Needed before setListener, which registers the unbind receiver through it.
        broadcastManager = LocalBroadcastManager.getInstance(this);

    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each load fetches a fresh list. Later refreshes from the unbind broadcast reuse the
        // stored one instead.
        requestCardList();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        LogUtils.log(this, "BankCardManager receiver: " + action);
        // The unbound binding id is only logged. The list shown is whatever the application store
        // holds when updateUI runs.
        if ("BankCardUnbind".equals(action)) {
            String cardNo = intent.getStringExtra("WeBankUnbind");
            LogUtils.log(TAG, "card bingingId: " + cardNo);
            updateUI();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_card_manager);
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

        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one the broadcast sender uses, or onReceiverCallback is
        // never reached.
        intentFilter.addAction("BankCardUnbind");

        // Paired with the unregisterReceiver call in onDestroy; the receiver stays registered for
        // the activity's whole life.
        broadcastManager.registerReceiver(unbindReceiver, intentFilter);

        tvBindCard.setOnClickListener(bindListener);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BankCard card = adapter.getItem(position);
                // A null item at the tapped position is ignored rather than opening an empty
                // detail screen.
                if (card == null) {
                    return;
                }
                openDetail(card);
            }
        });
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(unbindReceiver);
        // Cancelling keeps a late list result from writing the shared store and rebuilding views
        // for a destroyed screen.
        if (cardListTask != null) {
            cardListTask.cancel(true);
        }
        super.onDestroy();
    }

    /***************************private**************************************************************/
    private void showBankParam(final BankParam entity) {
    }

    /*********************************************ClickListener********************************************************/

    private class BindClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Acts only for the tv_bind_card id.
            if (id == R.id.tv_bind_card) {
                requestBankParam();
            }
        }
    }

    /****************************************bank param*************************************************/

    private class BankParamTask extends AsyncTask<Void, Void, BankBaseResponse> {

        @Override
        protected BankBaseResponse doInBackground(Void... voids) {
            // Runs on a worker thread. A null body yields a null response; malformed JSON makes
            // Gson throw here.
            String body = bankService.bindWeBankCard();
            BankBaseResponse data = null;
            if (body != null) {
                data = new Gson().fromJson(body, BankBaseResponse.class);
            }
            return data;
        }

        @Override
        protected void onPostExecute(BankBaseResponse data) {
            super.onPostExecute(data);
            // A null response gives the user no feedback.
            if (data == null) {
                return;
            }
            BankParam param = data.getResult();
            showBankParam(param);
        }
    }

    /************************************card list************************************************/

    private class CardListTask extends AsyncTask<Void, Void, BankCardResponse> {

        @Override
        protected BankCardResponse doInBackground(Void... voids) {
            String body = bankService.getWeBankCardList();
            BankCardResponse data = null;
            if (body != null) {
                data = new Gson().fromJson(body, BankCardResponse.class);
            }
            return data;
        }

        @Override
        protected void onPostExecute(BankCardResponse data) {
            super.onPostExecute(data);
            // A missing body or result leaves both the stored list and the screen unchanged.
            if (data == null || data.getResult() == null) {
                return;
            }
            // Stores first because updateUI reads the list back from the application object, not
            // from this task.
            BaseActivity.application.setWeBankCardList(data.getResult().getOtherAcctList());
            updateUI();
        }
    }

}
