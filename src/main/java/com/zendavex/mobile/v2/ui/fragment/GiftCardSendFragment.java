/*
 * Lists the user's gift cards that can be given away and lets the user pick some of them to send.
 * GiftCardListTask loads the cards through ZendavexApiService and keeps only those whose canGive
 * is "1" in giftCards. onResume2 then hands that list to GiftCardSendAdapter. The adapter's
 * selected positions index into giftCards: item clicks recount the selection and its total, and
 * the send button collects the selected cards for GiftCardSentActivity. Pull-to-refresh and a
 * local "gift_card_update" broadcast both reload the list; the broadcast clears the selection
 * first.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendavex.mobile.comm.tools.LogUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftCardSentActivity;
import com.zendavex.mobile.v2.ui.SetPasswordActivity;
import com.zendavex.mobile.v2.ui.adapter.GiftCardSendAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GiftCardSendFragment extends BaseFragment {

    @BindView(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    RecyclerView recyclerView;

    Unbinder unbinder;

    ZendavexApiService apiService;
    GiftCardListTask loadTask;

    /**
     * The cards shown by the adapter. This field stays null until a load returns data, and
     * positions in the adapter's selection are indexes into it.
     */
    List<GiftCard> giftCards;
    GiftCardSendAdapter adapter;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Held in a field so the button listeners created in sendGiftCards can cancel the dialog they
     * belong to.
     */
    TypedAlertDialog confirmDialog = null;

    /**
     * Keeps list order and drops every card whose canGive is empty or anything other than "1". For
     * example, canGive values "1", "0", "1" keep the first and third cards.
     */
    private List<GiftCard> filterGivable(List<GiftCard> giftCards) {
        List<GiftCard> target = new ArrayList<>();
        for (int i = 0; i < giftCards.size(); i++) {
            GiftCard gc = giftCards.get(i);
            if (!StringUtils.isEmpty(gc.getCanGive()) && "1".equals(gc.getCanGive())) {
                target.add(gc);
            }
        }
        return target;
    }

    private void openSetPassword() {
        Intent intent = new Intent();
        intent.setClass(activity, SetPasswordActivity.class);
        startActivity(intent);
    }

    private void sendGiftCards() {
        ArrayList<GiftCard> sents = new ArrayList<>();
        SparseBooleanArray selectedGifts = adapter.getSelectedStates();
        // The sparse array can hold positions whose value is false, so each entry's value is
        // checked, not just its key. The positions refer to giftCards, the list the adapter was
        // given in onResume2.
        for (int i = 0; i < selectedGifts.size(); i++) {
            int position = selectedGifts.keyAt(i);
            if (selectedGifts.get(position)) {
                sents.add(giftCards.get(position));
            }
        }

        // An empty selection shows a toast and returns before the password check.
        if (StringUtils.isEmptyList(sents)) {
            LogUtils.debug(this, "sent list is empty");
            Toast.makeText(activity, "请选择要赠送的金喜卡", Toast.LENGTH_LONG).show();
            return;
        }

        // Sending needs a gift-card password. An empty or "0" flag in app opens a dialog whose
        // positive button opens SetPasswordActivity, and nothing is sent.
        if (StringUtils.isEmpty(app.getGiftCardPwdFlag()) || "0".equals(app.getGiftCardPwdFlag())) {
            confirmDialog = new TypedAlertDialog(activity);
            confirmDialog.setMessageText(getString(R.string.setpwd_title));
            confirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.cancel();
                }
            });
            confirmDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.cancel();
                    openSetPassword();
                }
            });
            confirmDialog.show();
        } else {
            // With a password set, the selected cards go to GiftCardSentActivity as a parcelable
            // list under the key "GiftCardSentList". FLAG_ACTIVITY_SINGLE_TOP reuses that activity
            // if it is already on top.
            Intent intent = new Intent();
            intent.setClass(activity, GiftCardSentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putParcelableArrayListExtra("GiftCardSentList", sents);
            activity.startActivity(intent);
        }
    }

    private void loadGiftCards() {
        // A load that is still running is cancelled so only the newest response replaces
        // giftCards.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()
                && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new GiftCardListTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Cancelling the task keeps its onPostExecute away from unbound views. The receiver
        // registered in setListeners is removed here as its pair.
        if (loadTask != null) loadTask.cancel(true);
        localBroadcastManager.unregisterReceiver(updateReceiver);
        unbinder.unbind();
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);

        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDecoration(activity, R.dimen.common_space_l, true));
        recyclerView.setAdapter(adapter);
    }

    LocalBroadcastManager localBroadcastManager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new GiftCardSendAdapter(activity);
        apiService = ZendavexApiService.getInstance(activity);
        // The broadcast manager must exist before setListeners registers updateReceiver on it.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        return inflater.inflate(R.layout.fragment_gift_card_send, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        loadGiftCards();
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        int sbHeight = StatusBarUtils.getStatusBarHeight(activity);
        headerContainer.setPadding(0, sbHeight, 0, 0);

        headerLeftButton.setVisibility(View.VISIBLE);
        headerRightButton.setVisibility(View.GONE);
        headerLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));

        if (null != headerTitle) headerTitle.setText(R.string.gift_card_send_title);
    }

    /**
     * Created together with the fragment, so the same instance is registered in setListeners and
     * unregistered in onRecycle. An intent with no action is ignored.
     */
    UIBroadcaseReceiver updateReceiver = new UIBroadcaseReceiver(new ReceiverCallback() {
        @Override
        public void onReceiverCallback(Intent intent) {
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) return;

            if (action.equals("gift_card_update")) {
                // The selection is cleared first because its positions point into a list that the
                // reload is about to replace.
                adapter.clearSelection();
                loadGiftCards();
            }
        }
    });

    @Override
    protected void setListeners(View contentView) {
        super.setListeners(contentView);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gift_card_update");
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting both labels to "0" directly matches the cleared selection without
                // walking the adapter.
                adapter.clearSelection();
                tvTotal.setText(String.format(getString(R.string.profile_coupon_format), "0"));
                tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), "0"));
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGiftCards();
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Recounts from scratch on every click: each selected position adds one to the
                // count and its card's remainSum to the total. Selected cards with remainSum 30.5
                // and 20 give a count of 2 and a sum of 50.5. That sum rounds HALF_UP to whole
                // units as "51" before formatAmount formats it.
                SparseBooleanArray array = adapter.getSelectedStates();
                BigDecimal b = new BigDecimal("0");
                int amount = 0;
                for (int i = 0; i < array.size(); i++) {
                    int pos = array.keyAt(i);
                    if (array.get(pos)) {
                        amount++;
                        b = b.add(new BigDecimal(giftCards.get(pos).getRemainSum()));
                    }
                }

                tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), amount + ""));
                String total = StringUtils.formatAmount(b.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                tvTotal.setText(String.format(getString(R.string.profile_coupon_format), total));
            }
        });

        // Pulling down reloads the whole list through loadGiftCards.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadGiftCards();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    /**
     * Hides the empty view, gives the adapter the current giftCards, redraws the list and sets
     * both labels to "0". It runs after every load, whether or not the load returned cards.
     */
    @Override
    public void onResume2() {
        super.onResume2();

        emptyView.setVisibility(View.GONE);

        adapter.setData(giftCards);
        adapter.notifyDataSetChanged();

        tvTotal.setText(String.format(getString(R.string.profile_coupon_format), "0"));
        tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), "0"));
    }

    private class GiftCardListTask extends AsyncTask<Void, Void, GiftCardListResponse> {

        @Override
        protected GiftCardListResponse doInBackground(Void... voids) {
            try {
                LoginToken token = app.getToken();

                if (null == token) return null;
                String data = apiService.getGiftCardList(token.getToken_type(),
                        token.getAccess_token());

                Gson gson = new Gson();
                return gson.fromJson(data, GiftCardListResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(GiftCardListResponse response) {
            super.onPostExecute(response);

            // Ends the refresh animation and stamps the last-updated label with the current time,
            // whatever the result.
            pullToRefreshRecyclerView.onRefreshComplete();
            pullToRefreshRecyclerView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));

            // The old list is emptied first. If the response is null or has no data, giftCards
            // keeps that emptied list, or stays null on a first load, so onResume2 shows no cards.
            if (null != giftCards) giftCards.clear();
            if (null != response && !StringUtils.isEmptyList(response.getData())) {
                giftCards = filterGivable(response.getData());
            }
            onResume2();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
