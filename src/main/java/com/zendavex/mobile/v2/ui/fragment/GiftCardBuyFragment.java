/*
 * Lays out a gift-card purchase screen: a pull-to-refresh list driven by GiftCardBuyAdapter, a
 * quantity label, a total label and a header with only a back button. createView must run before
 * initViews and setListeners, because both use the adapter it creates. Each selection change
 * reported by the adapter calls refreshTotals, which reads the quantity and unit amount back from
 * the adapter. When the view is ready, onResume2 puts the gift_card_buy_disable message into the
 * empty view and makes it visible.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MockDataFactory;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GiftCardBuyFragment extends BaseFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    RecyclerView recyclerView;

    Unbinder unbinder;

    ZendavexApiService apiService;
    GiftCardBuyAdapter adapter;

    List<GiftCard> giftCards;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_buy)
    TextView tvBuy;

    /**
     * Rebuilds both labels from the adapter's current selection rather than from the listener's
     * arguments. The quantity is turned into text before it is inserted into the
     * gift_card_buy_amount format.
     */
    private void refreshTotals() {
        adapter.getSelectedGift();
        int amount = adapter.getSelectedQuantity();

        tvAmount.setText(String.format(activity.getString(R.string.gift_card_buy_amount), amount + ""));

        // The total is unit amount times quantity in BigDecimal, rounded HALF_UP to two decimal
        // places. A unit amount of 50 and a quantity of 3 give "150.00", which
        // StringUtils.formatAmount formats before it goes into profile_coupon_format.
        BigDecimal bd = new BigDecimal(adapter.getSelectedAmount()).multiply(new BigDecimal(amount));
        String total = bd.setScale(2, RoundingMode.HALF_UP).toString();
        total = String.format(activity.getString(R.string.profile_coupon_format), StringUtils.formatAmount(total));
        tvTotal.setText(total);
    }

    LoadGiftCardsTask loadTask;

    private void loadGiftCards() {
        // A previous task that is still pending or running is cancelled before the new one starts.
        // A cancelled AsyncTask does not run onPostExecute, so only the newest load reaches
        // onResume2. THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()
                && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadGiftCardsTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Releases the ButterKnife bindings made in initViews; the bound view fields must not be
        // touched after this.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);

        // The pull-to-refresh widget wraps the real RecyclerView, so the layout manager, spacing
        // decoration and adapter are set on that inner view.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListDecoration(activity, R.dimen.common_space_m));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new GiftCardBuyAdapter(activity);
        apiService = ZendavexApiService.getInstance(activity);
        return inflater.inflate(R.layout.fragment_gift_card_buy, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        onResume2();
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);

        // Pads the inherited header container by the status-bar height so the header content sits
        // below the status bar.
        int sbHeight = StatusBarUtils.getStatusBarHeight(activity);
        headerContainer.setPadding(0, sbHeight, 0, 0);

        headerLeftButton.setVisibility(View.VISIBLE);
        headerRightButton.setVisibility(View.GONE);
        headerLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));

        if (null != headerTitle) headerTitle.setText(R.string.title_header_giftcard_order);
    }

    @Override
    protected void setListeners(View contentView) {
        super.setListeners(contentView);

        // The listener ignores the card, type and quantity it receives and lets refreshTotals read
        // the selection from the adapter.
        adapter.setSelectionListener(new GiftCardBuyAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(GiftCard giftCard, String type, int quantity) {
                refreshTotals();
            }
        });
    }

    // Buying is disabled: always show the notice in the empty view
    @Override
    public void onResume2() {
        super.onResume2();
        emptyView.showError(getString(R.string.gift_card_buy_disable));
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills giftCards off the UI thread from MockDataFactory with a count of 4, then calls
     * onResume2 on the UI thread once the work completes.
     */
    private class LoadGiftCardsTask extends AsyncTask<String, Object, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            onResume2();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            giftCards = MockDataFactory.createMockGiftCards(4);
            return null;
        }
    }
}
