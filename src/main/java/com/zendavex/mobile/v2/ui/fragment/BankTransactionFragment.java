/*
 * Lists bank transactions of one type, page by page, in a pull-to-refresh list grouped under day
 * headers. onViewReady starts an AsyncTask that fetches the current page on a background thread
 * and parses the JSON with Gson. Back on the main thread, the task appends the rows to the
 * adapter's list, tagging each with a day label that SectionDecoration draws as a header.
 * Pull-down resets page to 1 and clears the rows, pull-up increments page, and both then go
 * through onViewReady. The fields page, transactionType and dataLoaded are shared between those
 * listeners and the task.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BankTransactionResponse;
import com.zendavex.mobile.service.response.entity.BankTransaction;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.BankTransactionAdapter;
import com.zendavex.mobile.v2.ui.decoration.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

public class BankTransactionFragment extends BaseFragment {
    @BindView(R.id.refresh_view)
    PullToRefreshRecyclerView refreshView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Taken from refreshView in initViews; null before that.
     */
    RecyclerView recyclerView;
    ZendavexApiService bankService;
    BankTransactionAdapter adapter;

    /**
     * Holds the latest request; requestData cancels it if it is still running before starting
     * another.
     */
    BankTransactionQueryTask queryTask;

    /**
     * Must be set through setTransactionType before the view is ready; while it is empty,
     * onViewReady shows a toast and loads nothing.
     */
    String transactionType = "";

    int pageSize = 20;
    /**
     * The 1-based page number sent to the service; the refresh and load-more listeners and
     * showFailureState change it.
     */
    int page = 1;
    /**
     * The first visible row and its top offset in pixels, captured before the list is rebound and
     * applied again afterwards.
     */
    int scrollOffset = 0;
    int scrollPosition = 0;
    /**
     * Set by the first response of any outcome, so onViewStart stops requesting once a load has
     * finished.
     */
    boolean dataLoaded = false;

    /*
     * Save scroll position during header rendering
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (null == layoutManager)
            return;

        // The first laid-out child is the top row on screen; its top is negative when it is partly
        // scrolled off, e.g. -30 when its top 30 px are hidden.
        View topView = layoutManager.getChildAt(0); //item to display
        if (null != topView) {
            scrollOffset = topView.getTop(); //child top..parent padding
            scrollPosition = layoutManager.getPosition(topView); //child position
        }
    }

    /*
     * Hide empty view
     */
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Gives each transaction a day label from its createTime, parsed with the pattern
     * yyyyMMddHHmmss and formatted as month and day. The objects themselves are changed and
     * returned in a new list in the same order. A list that StringUtils.isEmptyList reports as
     * empty yields null, which onPostExecute treats as nothing to add.
     */
    private List<BankTransaction> addGroupTags(List<BankTransaction> orderInfoList) {
        if (StringUtils.isEmptyList(orderInfoList)) {
            return null;
        }

        List<BankTransaction> orderInfoListEx = new ArrayList<>();

        for (int i = 0; i < orderInfoList.size(); i++) {
            BankTransaction bankTransaction = orderInfoList.get(i);
            String createTime = DateUtils.format3(DateUtils.parseDate(bankTransaction.getCreateTime(), "yyyyMMddHHmmss"), "MM月dd日");
            bankTransaction.setGroupTag(createTime);

            orderInfoListEx.add(orderInfoList.get(i));
        }

        return orderInfoListEx;
    }

    /*
     * Restore scroll position after header rendering
     */
    private void restoreScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (null == layoutManager)
            return;

        if (layoutManager!=null && scrollPosition>=0)
        {
            // Puts the saved row back at the saved offset: position 12 at -30 px shows row 12 with
            // its top 30 px hidden, as before the rebind.
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    /*
     * Failed or empty response: the empty view and stop load-more apply only when no rows are
     * listed; otherwise the rows stay and the page is stepped back so pull-up asks for it again.
     */
    private void showFailureState() {
        if (StringUtils.isEmptyList(adapter.getData())) {
            showEmptyView();
            refreshView.setPullLoadEnabled(false);
        } else if (page > 1) {
            // E.g. load-more moved page from 2 to 3 and that request failed: page returns to 2, so
            // the next pull-up requests page 3 again.
            page--;
        }
    }

    /*
     * Show empty view
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);

        refreshView.setPullRefreshEnabled(true); // 下拉刷新
        refreshView.setPullLoadEnabled(false);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bank_transaction, container, false);
        // The service and adapter are created here because BaseFragment.setupView calls createView
        // before initViews and setListeners, and setListeners attaches this adapter.
        bankService = ZendavexApiService.getInstance(activity);
        adapter = new BankTransactionAdapter(activity);

        return v;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Reached from BaseFragment.setupView, from onViewStart and from both pull listeners;
        // without a transaction type no request is made.
        if (!StringUtils.isEmpty(transactionType)) {
            requestData();
        } else {
            Toast.makeText(activity, getString(R.string.bank_transaction_invalid_type), Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * Set list/element listeners
    */
    @Override
    protected void setListeners(View view) {
        super.setListeners(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Each header comes from the row's groupTag; an empty list or a position past the end
        // yields null.
        recyclerView.addItemDecoration(new SectionDecoration(activity, new SectionDecoration.SectionCallback() {
            @Override
            public String getSectionName(int pos) {
                if (StringUtils.isEmptyList(adapter.getData()))
                    return null;
                if (pos >= adapter.getData().size())
                    return null;

                BankTransaction info = adapter.getData().get(pos);
                return info.getGroupTag();
            }
        }));

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A refresh starts over at page 1 and drops the saved scroll state. The rows are
                // cleared in place so that the next response fills an empty list instead of
                // appending to the old one.
                page = 1;
                scrollOffset = 0;
                scrollPosition = 0;

                //清除之前的
                if (adapter.getData() != null) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }

                onViewReady();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<RecyclerView> refreshView) {
                // Advances to the next page, whose rows are appended; if that request fails,
                // showFailureState steps page back.
                page++;

                onViewReady();
            }
        });
    }

    @Override
    public void onViewStart() {
        super.onViewStart();
        // Requests only when the fragment is visible to the user, its view exists and no response
        // has arrived yet. Returning to a fragment whose first load already finished does nothing.
        if (getUserVisibleHint() && viewCreated && !this.dataLoaded)
        {
            onViewReady();
        }
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    private void requestData() {
        // Without a network only a toast is shown and no task starts.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // An unfinished task that is not yet cancelled is cancelled with interruption; AsyncTask
        // then skips its onPostExecute, so only the newest task updates the list.
        if (queryTask != null && AsyncTask.Status.FINISHED != queryTask.getStatus() && !queryTask.isCancelled()) {
            queryTask.cancel(true);
        }

        queryTask = new BankTransactionQueryTask();
        // THREAD_POOL_EXECUTOR runs this in parallel with other AsyncTasks instead of queuing it
        // on the serial default executor.
        queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class BankTransactionQueryTask extends AsyncTask<Void, Void, BankTransactionResponse> {

        @Override
        protected BankTransactionResponse doInBackground(Void... params) {
            try {
                // Reads page, pageSize and transactionType on the background thread when it runs.
                // Null JSON or any exception, parse errors included, ends in a null result.
                String responseJson = bankService.getBankTransactions(transactionType, page, pageSize);
                if (responseJson != null) {
                    return new Gson().fromJson(responseJson, BankTransactionResponse.class);
                }
            } catch (Exception e) {
                LogUtils.info(TAG, "BankTransaction query failed:" + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(BankTransactionResponse response) {
            super.onPostExecute(response);

            // Both pull indicators are completed whichever gesture started the request. The empty
            // view is hidden first; the outcome below decides whether to show it again.
            hideEmptyView();
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();

            dataLoaded = true;

            // No response (a network error or exception) or no result: handled as a failure.
            if (response == null
                    || (response != null && response.getResult() == null)) {

                showFailureState();
                return;
            }

            // A non-zero code is a failure reported by the service; its message is shown and the
            // case is then handled like a missing response.
            if (response.getCode() != 0) {
                Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                showFailureState();
                return;
            }

            //Show pull-load-more button
            List<BankTransaction> data = response.getResult().getSimpleTranferLogList();
            if (data != null) {
                // A full page means more rows may follow: with pageSize 20, 20 rows enable pull-up
                // and 13 rows disable it.
                if (data.size() >= pageSize) {
                    refreshView.setPullLoadEnabled(true);
                }
                else
                {
                    refreshView.setPullLoadEnabled(false);
                }
            } else {
                refreshView.setPullLoadEnabled(false);
            }

            //Show order list
            List<BankTransaction> dataList = adapter.getData();
            List<BankTransaction> dataResultEx = addGroupTags(data);

            // The adapter's own list is extended in place, so earlier pages stay above the new
            // rows; e.g. page 1 gave 20 rows and page 2 gives 7, so the list holds 27.
            if (dataList == null) dataList = new ArrayList<>();
            if (dataResultEx != null) dataList.addAll(dataResultEx);

            // Empty only when no rows were listed and none arrived.
            if (StringUtils.isEmptyList(dataList)) {
                showEmptyView();
            } else {
                adapter.setData(dataList);

                // Setting a new layout manager and the adapter again resets scrolling to the top,
                // so the top row is saved before and restored after.
                saveScrollPosition();
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                restoreScrollPosition();
            }
        }
    }
}
