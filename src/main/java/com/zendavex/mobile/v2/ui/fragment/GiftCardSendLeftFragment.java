/*
 * Lists the user's gift cards, lets the user pick some, and passes the picked cards to the hosting
 * GiftCardSendActivity_v2 as the next step of sending. loadGiftCards starts a GiftCardListTask
 * that fetches and parses the list on a worker thread. Its onPostExecute hands the full list to
 * the activity, keeps only cards whose canGive is set and not "0", and then calls onResume2 to
 * rebind the adapter and the totals. The selection lives in the adapter as a SparseArray keyed by
 * list position, so it is cleared before every reload. updateTotals turns that selection into the
 * count and total labels.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftCardSendActivity_v2;
import com.zendavex.mobile.v2.ui.adapter.GiftCardSendAdapter_v2;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡发送
 */
public class GiftCardSendLeftFragment extends BaseFragment {

    // UI references
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_card_send_cancel)
    Button btnCardSendCancel;
    @BindView(R.id.btn_send_ok)
    Button btnSendOk;
    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * ButterKnife binding created in initViews and released in onRecycle; after that the bound
     * view fields are null.
     */
    Unbinder unbinder;

    ZendavexApiService apiClient;
    /**
     * Latest list request, kept so that a new load can cancel one that is still running.
     */
    GiftCardListTask loadTask;

    LocalBroadcastManager broadcastManager;

    LinearLayoutManager layoutManager;
    GiftCardSendAdapter_v2 adapter;

    /**
     * Cards shown in the list after filtering; item click positions index into this list, and
     * onResume2 passes it to the adapter.
     */
    List<GiftCard> giftCards;
    SparseArray<GiftCard> giftCardCache;

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // The receiver is registered in setListeners, so it is unregistered here before the view
        // bindings are dropped.
        broadcastManager.unregisterReceiver(updateReceiver);
        unbinder.unbind();
    }

    @Override
    protected void onOtherClick(View view) {
        super.onOtherClick(view);

        int id = view.getId();
        if (R.id.btn_card_send_cancel == id) {
            activity.finish();

        } else if (R.id.btn_send_ok == id) {
            // At least one card must be selected before moving on; otherwise a toast is shown and
            // the page stays.
            if (adapter.getSelectedCards().size() == 0) {
                Toast.makeText(activity, getString(R.string.gift_card_select_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            //切换下一步
            ((GiftCardSendActivity_v2) activity).changeNextPage(adapter.getSelectedCards());
        }
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Only pull-to-refresh is used, since the whole list arrives in a single request.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDecoration(activity, R.dimen.common_space_l, true));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container,
                              final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_card_send_left, container, false);
        // Non-view helpers are built here because initViews attaches layoutManager and adapter to
        // the RecyclerView and needs them to exist already.
        apiClient = ZendavexApiService.getInstance(activity);
        layoutManager = new LinearLayoutManager(activity);
        adapter = new GiftCardSendAdapter_v2();
        giftCards = new ArrayList<>();
        giftCardCache = new SparseArray<>();
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        return view;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadGiftCards();
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);

        // 注册广播
        IntentFilter iFilter = new IntentFilter();
        // The same action string is checked again inside updateReceiver, so the two must stay
        // identical.
        iFilter.addAction("gift_card_update");
        broadcastManager.registerReceiver(updateReceiver, iFilter);

        // 其他点击事件
        btnCardSendCancel.setOnClickListener(this);
        btnSendOk.setOnClickListener(this);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row toggles it. If the position is already a key it is removed,
                // otherwise the card at that position is stored. Tapping row 2 twice adds and then
                // removes it. Keys are positions in the filtered giftCards, so every reload path
                // clears the selection first.
                SparseArray<GiftCard> cards = adapter.getSelectedCards();
                if (cards.indexOfKey(position) >= 0) {
                    cards.remove(position);
                } else {
                    cards.put(position, giftCards.get(position));
                }
                LogUtils.debug("** GiftCard", "send click item: " + position + ", flag=" + cards.get(position));
                // Only the tapped row is redrawn, so it can show its new selected state.
                adapter.notifyItemChanged(position);
                // 更新合计项
                updateTotals();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清楚历史选中的数据源
                adapter.clearSelection();
                // Clearing first keeps old positions from pointing at different cards once the new
                // list arrives.
                loadGiftCards();
            }
        });
    }

    /**
     * 礼品卡更新广播
     */
    UIBroadcaseReceiver updateReceiver = new UIBroadcaseReceiver(new ReceiverCallback() {
        @Override
        public void onReceiverCallback(final Intent intent) {
            final String action = intent.getAction();
            // Intents without an action are ignored.
            if (StringUtils.isEmpty(action)) return;
            //更新数据列表
            if (action.equals("gift_card_update")) {
                // No reload is started while the fragment is detached.
                if (!isDetached()) {
                    //清楚历史选中的数据源
                    adapter.clearSelection();
                    loadGiftCards();
                }
            }
        }
    });

    @Override
    public void onResume2() {
        super.onResume2();
        // Also called at the end of every load. Any call that finds cards clears the selection, so
        // the totals drop back to zero.
        if (StringUtils.isListEmpty(giftCards)) {
            showEmptyView();
        } else {
            hideEmptyView();
            //清楚历史选中的数据源
            adapter.clearSelection();
            //更新卡片详情
            adapter.setData(giftCards);
            adapter.notifyDataSetChanged();
        }
        // Runs in both branches so the labels always match the adapter's current selection.
        updateTotals();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void removeUnavailableCards() {
        // Walks backwards so that removing index i does not shift the elements still to be
        // checked. With canGive values "1", "0", "" the indexes 2 and 1 are removed and only index
        // 0 remains.
        for (int i = giftCards.size() - 1; i >= 0; i--) {
            if (StringUtils.isEmpty(giftCards.get(i).getCanGive())
                    || "0".equals(giftCards.get(i).getCanGive())) {
                giftCards.remove(i);
            }
        }
    }

    private void showEmptyView() {
        emptyView.setTextColor(R.color.text_color_dddddd);
        emptyView.showMessageSized(getString(R.string.gift_card_send_empty),
                R.drawable.icon_gift_card_empty_v2,
                getResources().getDimensionPixelOffset(R.dimen.gift_card_empty_width),
                getResources().getDimensionPixelOffset(R.dimen.gift_card_empty_height));
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载礼品卡列表
     */
    private void loadGiftCards() {
        // Cancels only a task that is still pending or running and not already cancelled.
        // AsyncTask calls onCancelled rather than onPostExecute for a cancelled task, so a stale
        // response cannot overwrite the list.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new GiftCardListTask();
        // The thread pool executor lets this run alongside other AsyncTasks instead of queuing on
        // the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 更新合计项
     */
    private void updateTotals() {
        // Counts only non-null entries and adds their remaining sums exactly with BigDecimal.
        SparseArray<GiftCard> cards = adapter.getSelectedCards();
        int amount = 0;
        BigDecimal decimal = new BigDecimal("0");
        for (int i = 0; i < cards.size(); i++) {
            int key = cards.keyAt(i);
            if (cards.get(key) != null) {
                amount++;
                decimal = decimal.add(new BigDecimal(cards.get(key).getRemainSum()));
            }
        }
        // Rounds half up to whole units before formatting, so 12.50 + 30.25 = 42.75 shows as 43
        // and 10.5 shows as 11.
        String total = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        total = StringUtils.formatNumber(total);
        tvTotal.setText(String.format(getString(R.string.profile_coupon_format), total));
        tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), String.valueOf(amount)));
    }

    /**
     * One-shot fetch of the gift card list. A new instance is created for each load because an
     * AsyncTask runs only once.
     */
    private class GiftCardListTask extends AsyncTask<Void, Void, GiftCardListResponse> {

        @Override
        protected void onPreExecute() {
            // The bound view may already be cleared by onRecycle, hence the null check.
            if (lytLoading != null) {
                lytLoading.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected GiftCardListResponse doInBackground(Void... voids) {
            GiftCardListResponse response = null;

            try {
                // With no token no request is made and null is returned, which the UI treats as an
                // empty list.
                LoginToken token = app.getToken();
                if (token != null) {
                    String json = apiClient.getGiftCardList(token.getToken_type(), token.getAccess_token());
                    response = new Gson().fromJson(json, GiftCardListResponse.class);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(GiftCardListResponse response) {
            super.onPostExecute(response);
            if (lytLoading != null) {
                lytLoading.setVisibility(View.GONE);
            }
            // The loading indicator is hidden first, then the rest is skipped if the fragment is
            // leaving.
            if (isRemoving() || isDetached()) return;

            // A null view field means the bindings are already cleared, so there is nothing left
            // to update.
            if (smartRefreshLayout == null) return;
            smartRefreshLayout.finishRefresh();

            // The list is cleared before anything is added, so a null or empty response leaves it
            // empty and shows the empty view.
            if (giftCards != null)
                giftCards.clear();

            if (response != null) {
                // The activity receives the unfiltered list before removeUnavailableCards runs, so
                // it also gets cards that cannot be given.
                if (!StringUtils.isListEmpty(response.getData())) {
                    //保存数据至右页数据列表
                    ((GiftCardSendActivity_v2) activity).CardDetail2SendRight(response.getData());
                    giftCards.addAll(response.getData());
                    //过滤不可转赠的卡
                    removeUnavailableCards();
                }
            }
            // Re-renders the list, empty view and totals from the new giftCards.
            onResume2();
        }
    }
}
