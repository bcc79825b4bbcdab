/*
 * Shows the signed-in user's gift cards in a pull-to-refresh list. A background task fetches the
 * list with the stored login token. On the UI thread it keeps the new cards and pushes them into
 * the adapter through onResume2. The list reloads when the view is ready, on pull-down, and
 * whenever a local broadcast with action gift_card_update arrives; the receiver is registered in
 * setListeners and unregistered in onRecycle. Tapping a card opens its detail screen, and tapping
 * a position past the cards opens the purchase history.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftCardBuyHistoryActivity;
import com.zendavex.mobile.v2.ui.GiftCardDetailActivity;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBagAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.util.List;

public class GiftCardBagFragment extends BaseFragment {
    @BindView(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * The list inside pullToRefreshRecyclerView, taken in initViews after binding.
     */
    RecyclerView recyclerView;

    Unbinder unbinder;

    ZendavexApiService apiService;
    GiftCardLoadTask loadTask;

    GiftCardBagAdapter adapter;

    /**
     * Last loaded cards; null until a load returns a response, and a failed load keeps the
     * previous value.
     */
    List<GiftCard> cards;
    LocalBroadcastManager broadcastManager;


    /**
     * Reloads the cards on gift_card_update broadcasts; an empty action is ignored.
     */
    UIBroadcaseReceiver updateReceiver = new UIBroadcaseReceiver(new ReceiverCallback() {
        @Override
        public void onReceiverCallback(Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("gift_card_update")) {
                loadCards();
            }
        }
    });

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Positions below cards.size() map to a card; any other position, and every position
            // while cards is empty, opens the purchase history. For example, with 3 cards,
            // position 3 opens the history.
            if (!StringUtils.isEmptyList(cards) && position < cards.size()) {
                openCardDetail(cards.get(position));
            } else {
                // go gift card buy history
                openBuyHistory();
            }
        }
    };

    private void openCardDetail(GiftCard info) {
        Intent intent = new Intent();
        intent.setClass(activity, GiftCardDetailActivity.class);
        // The detail screen receives only the card number, under the GiftCardNo extra.
        intent.putExtra("GiftCardNo", info.getCardNo());
        startActivity(intent);
    }

    private void openBuyHistory() {
        Intent intent = new Intent();
        intent.setClass(activity, GiftCardBuyHistoryActivity.class);
        startActivity(intent);
    }

    private void loadCards() {
        // A previous load not yet finished is cancelled so only the newest result updates the
        // list.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        loadTask = new GiftCardLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Undoes the registration made in setListeners, then clears the ButterKnife view fields.
        broadcastManager.unregisterReceiver(updateReceiver);
        unbinder.unbind();
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // The adapter attached below is the one createView builds; onResume2 later fills it with
        // cards.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDecoration(activity, R.dimen.common_space_l, true));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new GiftCardBagAdapter(activity);
        apiService = ZendavexApiService.getInstance(activity);

        broadcastManager = LocalBroadcastManager.getInstance(activity);

        return inflater.inflate(R.layout.fragment_gift_card_bag, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadCards();
    }

    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        // Pads the header by the status bar height so its content starts below the status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        headerContainer.setPadding(0, statusBarHeight, 0, 0);
        headerLeftButton.setVisibility(View.VISIBLE);
        headerRightButton.setVisibility(View.GONE);
        headerLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        if (headerTitle != null) {
            headerTitle.setText(R.string.gift_card_title);
        }
    }

    @Override
    protected void setListeners(View parentView) {
        super.setListeners(parentView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("gift_card_update");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // through the same manager reach it.
        broadcastManager.registerReceiver(updateReceiver, filter);

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads the whole list; the task's onPostExecute ends the refresh
                // animation.
                loadCards();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
                return;
            }
        });
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // Null-checked because onPostExecute can call this after unbind has cleared the view
        // fields.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Sets the click listener again and gives the adapter the current cards, which may still
        // be null, before redrawing.
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setData(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class GiftCardLoadTask extends AsyncTask<Void, Void, GiftCardListResponse> {

        @Override
        protected GiftCardListResponse doInBackground(Void... voids) {
            try {
                // Without a stored token no request is made and the task returns null, leaving the
                // current cards unchanged.
                LoginToken token = BaseFragment.app.getToken();
                if (token != null) {
                    String str = apiService.getGiftCardList(token.getToken_type(), token.getAccess_token());
                    Gson gson = new Gson();
                    return gson.fromJson(str, GiftCardListResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(GiftCardListResponse response) {
            super.onPostExecute(response);
            // Stops the refresh indicator and stamps the update time even when the load failed.
            if (pullToRefreshRecyclerView != null) {
                pullToRefreshRecyclerView.onRefreshComplete();
                pullToRefreshRecyclerView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
            }
            if (response != null) {
                cards = response.getData();
            }
            // Calls onResume2 to push the cards into the adapter, even after a failed load.
            onResume2();
        }
    }
}
