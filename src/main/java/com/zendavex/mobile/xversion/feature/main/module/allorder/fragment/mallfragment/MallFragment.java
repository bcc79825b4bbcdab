/*
 * Shows a card's transactions as a paged list grouped under month headers. Each fetch runs on a
 * background AsyncTask that calls the API for the current pageIndex, parses the JSON and, on
 * success, appends the filtered rows to the adapter's own list. A pull down, or a broadcast that a
 * review changed, clears that list and reloads from page 1, while a pull up asks for the next
 * page. findControls must run before onLoad, because it creates the adapter, API client, prefs and
 * receiver that the rest of the class uses.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.mallfragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.network.exception.RequestException;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.comm.tools.AppLogger;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.TransactionListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.TransactionDetailActivity;
import com.zendavex.mobile.v2.ui.adapter.TransactionAdapter;
import com.zendavex.mobile.v2.ui.decoration.SectionDecoration;
import com.zendavex.mobile.v2.ui.dialog.EvaluatePopupDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {

    static final String LOG_TAG = "*TransactionActivity_v2";

    /**
     * 消费记录来源页，页面类型参数，用于区分是待评价页，还是账单记录页
     */
    public static final int PAGE_TYPE_EVALUATE = 1;
    public static final int PAGE_TYPE_ALL = 2;

    SharedPrefsHelper prefs = null;

    PullToRefreshRecyclerView refreshLayout;
    EmptyView emptyView;
    TextView timelineView;
    RecyclerView recyclerView;
    LocalBroadcastManager broadcastManager;

    ZendavexApiService api;
    TransactionAdapter adapter;
    TransactionFetchTask fetchTask;
    EvaluatePopupDialog evaluateDialog;
    String cardNo;
    String cardType;
    /**
     * One-based page sent to the API as a string. It is reset to 1 on a reload, raised on a pull
     * up only while the network is available, and lowered again when a fetch fails on a later
     * page.
     */
    int pageIndex = 1;
    /**
     * Read from the host activity's intent in findControls. Only PAGE_TYPE_EVALUATE changes
     * behaviour here, in filterTransactions; any other value, including the default 0, keeps every
     * row.
     */
    int consumePageType = 0;// 1 我的评价，2 消费记录

    /**
     * 评价状态更新后刷新交易列表
     */
    UIBroadcaseReceiver uiReceiver = new UIBroadcaseReceiver(new ReceiverCallback() {
        @Override
        public void onReceiverCallback(Intent intent) {
            String action = intent.getAction();
            AppLogger.debug(LOG_TAG, "Receiver: " + action);

            if (action.equalsIgnoreCase("com.zendavex.mobile.transaction_evaluate_update")) {
                List<TransactionEntity> list = adapter.getData();

                if (!EmptyUtils.isEmpty(list)) {
                    // The list is cleared in place because onPostExecute appends to
                    // adapter.getData(); without this, page 1 would be added after the old rows.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                refreshLayout.onPullDownRefreshComplete();
                pageIndex = 1;
                requestTransactions();
            }
        }
    });

    // 纪录保存 RecyclerView 可见的第一个view的偏移量以及位置，便于切换回来保持位置
    int scrollOffset;
    int scrollPosition;

    /**
     * 保存当前可见的view位置
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // The first attached child gives the top row; its getTop() is negative when that row is
        // partly scrolled off. With no children, the previous values are kept.
        View view = layoutManager.getChildAt(0);
        if (view != null) {
            scrollOffset = view.getTop();
            scrollPosition = layoutManager.getPosition(view);
        }
    }

    /**
     * 恢复用户浏览位置
     */
    private void restoreScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (scrollPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
        }
    }

    /**
     * 从API返回数据中过滤已评价的订单数据，页面类型为待评价类型
     *
     * @param rawList 待过滤的列表
     */
    private List<TransactionEntity> filterTransactions(List<TransactionEntity> rawList) {
        // Returns null for a null or empty page; onPostExecute then adds nothing.
        if (EmptyUtils.isEmpty(rawList)) {
            return null;
        }

        List<TransactionEntity> dataList = new ArrayList<>();
        for (int i = 0; i < rawList.size(); i++) {
            TransactionEntity info = rawList.get(i);
            // Turns a timestamp in the yyyyMMddHHmmss pattern into a year-and-month label;
            // consecutive rows with the same label share one SectionDecoration header.
            info.setGroupTag(DateUtils.format3(DateUtils.parseDate(info.getTimeAt(), "yyyyMMddHHmmss"),
                    "yyyy年MM月"));

            // The tag and the page type are set on every raw entry, including the ones skipped
            // below.
            info.setConsume_page_flag(consumePageType);
            // On the evaluate page, only rows whose comment_flag is 0 are kept; for raw flags 0,
            // 1, 0 two rows remain.
            if (PAGE_TYPE_EVALUATE == consumePageType
                    && 0 != info.getComment_flag()) {
                continue;
            }

            dataList.add(info);
        }

        return dataList;
    }

    /**
     * The dialog is built once and reused, and its listener is set again on each call. Only its
     * negative button stores EvaluateShowFlag, so until that button is pressed the dialog comes
     * back on every onLoad.
     */
    private void showEvaluateDialog() {
        if (null == evaluateDialog) {
            evaluateDialog = new EvaluatePopupDialog(mContext, R.style.dialog);
        }

        evaluateDialog.setCancelable(false);
        evaluateDialog.setCanceledOnTouchOutside(false);
        evaluateDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putBoolean("EvaluateShowFlag", true);

                evaluateDialog.cancel();
            }
        });

        evaluateDialog.show();
    }

    private void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void openTransactionDetail(int position) {
        // The position indexes adapter.getData() and must be within its size.
        TransactionEntity info = adapter.getData().get(position);
        Intent intent = new Intent(mContext, TransactionDetailActivity.class);
        intent.putExtra("TransactionInfo", info);
        startActivity(intent);
    }

    /**
     * 检索交易明细列表
     */
    private void requestTransactions() {
        Context context = GEApplication.getInstance().getApplicationContext();
        // When offline, the user sees a toast and no task starts, so pageIndex and the list stay
        // as they are.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(getContext(), getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // An earlier task that is still running is cancelled first; a cancelled AsyncTask does not
        // reach onPostExecute, so its page is never appended.
        if (null != fetchTask
                && AsyncTask.Status.FINISHED != fetchTask.getStatus()
                && !fetchTask.isCancelled()) {
            fetchTask.cancel(true);
        }

        fetchTask = new TransactionFetchTask();
        // Runs on the thread-pool executor rather than the default serial one.
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();

        if (null != fetchTask) {
            fetchTask.cancel(true);
        }

        // Pairs with the registration in findControls.
        broadcastManager.unregisterReceiver(uiReceiver);
    }

    @Override
    protected void findControls(View view) {
        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.prv_recycler_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        timelineView = (TextView) view.findViewById(R.id.tv_data_timeline);

        // All list setup goes to the RecyclerView inside the pull-to-refresh wrapper.
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        api = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // This "Mall" prefs file holds EvaluateShowFlag for the evaluate dialog.
        prefs = SharedPrefsHelper.getInstance(getActivity(), "Mall");
        cardNo = mBundle.getString("CardNo");
        cardType = mBundle.getString("CardType");

        adapter = new TransactionAdapter(mContext);

        Intent intent = getActivity().getIntent();
        if (null != intent) {
            // The page type comes from the host activity's intent, not from the fragment's bundle.
            consumePageType = intent.getIntExtra("ConsumePageType", 0);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.transaction_evaluate_update");
        broadcastManager.registerReceiver(uiReceiver, filter);

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                List<TransactionEntity> list = adapter.getData();

                if (!EmptyUtils.isEmpty(list)) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                // The pull indicator is closed at once; progress is then shown by emptyView from
                // onPreExecute.
                refreshLayout.onPullDownRefreshComplete();
                pageIndex = 1;
                requestTransactions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshLayout.onPullUpRefreshComplete();
                if (NetworkUtils.isNetworkAvailable(GEApplication.getInstance().getApplicationContext())) {
                    // Raising the page only when online matches requestTransactions, which returns
                    // early offline, so an offline pull up skips no page.
                    pageIndex++;
                }
                requestTransactions();
            }
        });

        recyclerView.addItemDecoration(new SectionDecoration(mContext, new SectionDecoration.SectionCallback() {
            @Override
            public String getSectionName(int position) {
                // Returns null for an empty list or an out-of-range position, so the decoration
                // draws no header there.
                if (EmptyUtils.isEmpty(adapter.getData())) {
                    return null;
                }

                if (position >= adapter.getData().size()) {
                    return null;
                }

                return adapter.getData().get(position).getGroupTag();
            }
        }));

        adapter.setItemClicker(new TransactionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openTransactionDetail(position);
            }

            // TransactionAdapter's rows report a tap on the row here.
            @Override
            public void onItemLongClick(View view, int position) {
                openTransactionDetail(position);
            }
        });
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned for the fragment to attach.
        return inflater.inflate(R.layout.fragment_mall_order, container, false);
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        refreshLayout.doPullRefreshing(true, 0L);

        // The flag defaults to false, so the dialog shows until the negative button has been
        // pressed once.
        boolean flag = prefs.getBoolean("EvaluateShowFlag", false);
        if (!flag) {
            showEvaluateDialog();
        }
    }

    private class TransactionFetchTask extends AsyncTask<Void, Void, TransactionListResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoading();
        }

        @Override
        protected TransactionListResponse doInBackground(Void... params) {
            LoginToken token = GEApplication.getInstance().getToken();
            if (null == token) {
                // With no login token the result is null, which onPostExecute handles as a failed
                // fetch.
                return null;
            }

            try {
                String content = api.fetchTransactionList(token.getToken_type(),
                        token.getAccess_token(), cardNo, "" + pageIndex);
                AppLogger.info(LOG_TAG, "result:" + content);

                // A blank body counts as no result rather than being passed to Gson.
                if (EmptyUtils.isEmptyString(content)) {
                    return null;
                }

                Gson gson = new Gson();
                return gson.fromJson(content, TransactionListResponse.class);
            } catch (RequestException e) {
                // Only RequestException is caught; it ends in a null result.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(TransactionListResponse response) {
            super.onPostExecute(response);

            Log.d(LOG_TAG, "onPostExecute: " + JsonManagerProvider.getInstance().getJsonString(response));

            // The loading view is hidden first; each no-data path below shows it again with a
            // message.
            hideEmptyView();

            if (null != response && null != response.getData()) {
                // The return code must equal SUCCESS, ignoring case; a blank or other code shows
                // no data and leaves the list as it was.
                if (EmptyUtils.isEmptyString(response.getReturn_code())
                        || !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                    showNoData();
                    return;
                }
                List<TransactionEntity> oldList = adapter.getData();
                List<TransactionEntity> newList = filterTransactions(response.getData());// 过滤数据，转换

                Log.d(LOG_TAG, "resultList: " + JsonManagerProvider.getInstance().getJsonString(newList));

                if (null == oldList) {
                    oldList = new ArrayList<>();
                }

                // The filtered page is appended to the adapter's current list; a null page adds
                // nothing.
                if (null != newList) {
                    oldList.addAll(newList);
                }

                // The combined list can be empty, for example on the evaluate page when every row
                // has already been reviewed.
                if (EmptyUtils.isEmpty(oldList)) {
                    showNoData();
                    return;
                }

                adapter.setData(oldList);

                // The position is saved from the old layout manager before it is replaced, because
                // the new one starts at the top; restoring it afterwards keeps the reader's row in
                // view after a page is appended.
                saveScrollPosition();
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                restoreScrollPosition();

                // A page of fewer than 20 rows (counted before filtering), or an empty one, is
                // treated as the last one.
                if (EmptyUtils.isEmpty(response.getData()) || response.getData().size() < 20) {
                    // Turns off pull-up loading until a later fetch returns a full page.
                    refreshLayout.setPullLoadEnabled(false);
                } else {
                    refreshLayout.setPullLoadEnabled(true);
                }

                // Marks the refresh widget with the time of this successful load.
                refreshLayout.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));
            } else {
                // The page that failed is asked for again on the next pull-up.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showNoData();
            }
        }
    }
}
