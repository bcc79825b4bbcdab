/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetched page by page through
 * MallRetrofitManager and grouped under month labels. Every load goes through loadOrders.
 * Pull-down and the evaluate-update broadcast clear the adapter and reset pageNum2 to 1, and
 * pull-up increments it. Each successful reply appends to the adapter's list, then starts a
 * ChoujiangLoadTask that posts the loaded orders to checkExchange and hands the reply to the
 * adapter as prizes. The broadcast receiver registered in initViews must be unregistered in
 * onRecycle.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.mallfragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.TransactionChoujiangListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionChoujiangEntity;
import com.zendavex.mobile.service.response.entity.TransactionChoujiangRequest;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.TransactionAdapter;
import com.zendavex.mobile.v2.ui.decoration.SectionDecoration;
import com.zendavex.mobile.v2.ui.dialog.EvaluatePopupDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.SevenElevenOrderListResponse;
import com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.orderdetail.SevenElevenOrderDetailActivity;
import com.elnorix.framework.util.JsonUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends BaseFragment {

    final static String logTag = "*TransactionActivity_v2";

    /**
     * Values compared against consumePageFlag in prepareOrders; only MODE_DEFAULT changes which
     * orders are kept.
     */
    public final static int MODE_DEFAULT = 1;
    public final static int MODE_EVALUATED = 2;

    RecyclerView recyclerView;
    EmptyView emptyView;
    TextView timelineLabel;
    PullToRefreshRecyclerView refreshView;

    TransactionAdapter adapter;
    EvaluatePopupDialog evaluateDialog;
    SharedPrefsHelper preferences = null;

    LocalBroadcastManager broadcastManager;

    String cardNo;

    String cardType;

    /**
     * Page asked for by the next loadOrders call, starting at 1; a failed request takes one back,
     * so a retry asks for the same page.
     */
    int pageNum2 = 1;
    /**
     * Copied onto every prepared order; it starts at 0, which equals neither MODE_DEFAULT nor
     * MODE_EVALUATED.
     */
    int consumePageFlag = 0;

    /**
     * Adapter position and pixel top of the first attached row, captured before the layout manager
     * is replaced so the list can scroll back to the same spot.
     */
    int scrollPosition;
    int scrollOffset;
    ZendavexApiService apiHelper;
    /**
     * Latest prize lookup, kept so that a newer reply can cancel one still pending or running.
     */
    ChoujiangLoadTask choujiangTask;


    /**
     * Reads child 0, the first attached row; with no layout manager or no rows nothing is saved
     * and the previous values stay.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View view = layoutManager.getChildAt(0);
        if (view != null) {
            scrollOffset = view.getTop();
            scrollPosition = layoutManager.getPosition(view);
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }


    /**
     * Builds a new list rather than filtering in place; a null or empty input gives an empty list.
     * Example: with consumePageFlag equal to MODE_DEFAULT, three orders whose comment flags are 0,
     * 1 and 0 yield two entries.
     */
    private List<TransactionEntity> prepareOrders(List<TransactionEntity> orderInfoList) {
        List<TransactionEntity> data = new ArrayList<>();

        if (StringUtils.isListEmpty(orderInfoList)) {
            return data;
        }

        for (int i = 0; i < orderInfoList.size(); i++) {
            TransactionEntity trInfo = orderInfoList.get(i);

            // 设置分组标签，直接用消费时间来分组
            trInfo.setGroupTag(DateUtils.format3(DateUtils.parseDate(trInfo.getTimeAt(),
                    "yyyyMMddHHmmss"), "yyyy年MM月"));

            // Set before the mode check, so orders that are then skipped still carry the group tag
            // and the flag.
            trInfo.setConsume_page_flag(consumePageFlag);

            // Only in MODE_DEFAULT is an order with any nonzero comment flag left out.
            if (MODE_DEFAULT == consumePageFlag && trInfo.getComment_flag() != 0) {
                continue;
            }

            data.add(trInfo);
        }

        return data;
    }

    /**
     * scrollPosition starts at 0, so before any save the list lands on the first row with offset
     * 0.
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
     * Used for a null body, a non-success message, an empty list and a failure with nothing
     * loaded.
     */
    private void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    /**
     * Reuses one dialog instance across calls; back and outside taps do not dismiss it, and its
     * negative button stores EvaluateShowFlag so that onViewReady skips it afterwards.
     */
    private void showEvaluateDialog() {
        if (evaluateDialog == null) {
            evaluateDialog = new EvaluatePopupDialog(activity, R.style.dialog);
        }
        evaluateDialog.setCancelable(false);
        evaluateDialog.setCanceledOnTouchOutside(false);
        evaluateDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.putBoolean("EvaluateShowFlag", true);
                evaluateDialog.cancel();
            }
        });

        evaluateDialog.show();
    }

    /**
     * Shown at the start of each load; onResponse hides it before choosing between the list and
     * showNoData.
     */
    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);

        emptyView.showProgress();
    }


    /**
     * Looks up views, services and arguments, then wires refresh, section headers and item clicks.
     */
    @Override
    protected void initViews(View contentView) {
        refreshView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.prv_recycler_view);
        emptyView = (EmptyView) contentView.findViewById(R.id.empty_view);
        timelineLabel = (TextView) contentView.findViewById(R.id.tv_data_timeline);

        recyclerView = refreshView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        apiHelper = ZendavexApiService.getInstance(activity);

        broadcastManager = LocalBroadcastManager.getInstance(activity);

        // The "Mall" preferences hold EvaluateShowFlag, read in onViewReady and written by the
        // dialog's negative button.
        preferences = SharedPrefsHelper.getInstance(getActivity(), "Mall");

        cardNo = fragmentArgs.getString("CardNo");
        cardType = fragmentArgs.getString("CardType");

        adapter = new TransactionAdapter(activity);

        Intent intent = getActivity().getIntent();


        // 添加订单评价更新的监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.transaction_evaluate_update"); // 本地有订单更新了评价
        // Balanced by the unregister call in onRecycle; otherwise the manager keeps a reference to
        // this fragment's receiver.
        broadcastManager.registerReceiver(evaluateReceiver, filter);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clears the adapter's own list so that page 1 is not appended after the orders
                // already shown.
                final List<TransactionEntity> data = adapter.getData();
                if (!StringUtils.isListEmpty(data)) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                }

                // Ends the pull indicator at once; progress for the reload is shown through the
                // empty view by showLoading.
                OrderListFragment.this.refreshView.onPullDownRefreshComplete();
                // refresh data here
                pageNum2 = 1;
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // load more data here
                OrderListFragment.this.refreshView.onPullUpRefreshComplete();
                // The next page is appended to the current list. Example: if page 3 fails,
                // onFailure sets pageNum2 back to 2, and the next pull-up asks for page 3 again.
                pageNum2++;
                loadOrders();
            }
        });

        // 使用自定义分割线
        recyclerView.addItemDecoration(new SectionDecoration(activity, new SectionDecoration.SectionCallback() {

            // Returns the month tag of the order at pos, or null when the list is empty or pos
            // lies past its end.
            @Override
            public String getSectionName(int pos) {
                if (StringUtils.isListEmpty(adapter.getData())) {
                    return null;
                }

                if (pos >= adapter.getData().size()) {
                    return null;
                }

                TransactionEntity transactionEntity = adapter.getData().get(pos);

                return transactionEntity.getGroupTag();
            }
        }));

        // A short click opens the URL of the prize entry at the same position in the adapter's
        // prize list; a long click opens the detail screen for the order at that position.
        adapter.setItemClicker(new TransactionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 弹出web页
                TransactionChoujiangEntity choujiang = adapter.getPrizes().get(position);

                WebViewActivity.JumpToWeb(activity, choujiang.getUrl());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                openOrderDetail(position);
            }
        });

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_order, container, false);

        return view;
    }

    /**
     * Starts a pull-down refresh with zero delay, and shows the evaluate dialog until
     * EvaluateShowFlag has been stored.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        refreshView.doPullRefreshing(true, 0L);

        if (!preferences.getBoolean("EvaluateShowFlag", false)) {
            showEvaluateDialog();
        }
    }

    /**
     * Must pair with the single registration in initViews.
     */
    @Override
    protected void onRecycle() {
        super.onRecycle();

        // 取消注册订单评价广播
        broadcastManager.unregisterReceiver(evaluateReceiver);
    }

    /**
     * Passes the order object itself as the TransactionInfo extra; position indexes the adapter's
     * order list.
     */
    private void openOrderDetail(int position) {
        TransactionEntity entity = adapter.getData().get(position);

        Intent intent = new Intent(activity, SevenElevenOrderDetailActivity.class);
        intent.putExtra("TransactionInfo", entity);
        startActivity(intent);
    }

    /**
     * Requests page pageNum2 for the token's mobile number; with no token it returns before
     * showing progress or sending anything. On success it appends the page, rebinds the list,
     * restarts the prize lookup and decides whether more pages may be pulled.
     */
    private void loadOrders() {
        final LoginToken token = GEApplication.getInstance().getToken();
        if (token == null) {
            return;
        }

        // The sign is SignUtil applied to the mobile number followed by a constant, and is sent
        // along with that same mobile.
        String sign = SignUtil.sign(token.getMobile() + "YOUR_SIGN_SALT");

        showLoading();
        Map<String, String> pms = new HashMap<>();
        pms.put("serviceCode", "get711OrdersFromRgcms");
        pms.put("pageNum", String.valueOf(pageNum2));
        pms.put("mobile", token.getMobile());
        pms.put("sign", sign);

        MallRetrofitManager.getApiService().getSevenElevenOrderList(pms).enqueue(new Callback<SevenElevenOrderListResponse>() {
            @Override
            public void onResponse(Call<SevenElevenOrderListResponse> call, Response<SevenElevenOrderListResponse> response) {
                // A reply that lands after the fragment has gone touches nothing of it.
                if (!isAdded()) {
                    return;
                }

                // Retrofit gives a null body for a non-2xx reply, and that case falls to
                // showNoData below.
                SevenElevenOrderListResponse mallResponse = response.body();

                hideEmptyView();
                if (mallResponse == null || mallResponse.getData() == null) {
                    showNoData();
                    return;
                }

                List<TransactionEntity> tmp;
                // Success is judged only by the message text, compared case-insensitively, so
                // "success" also passes; statusCode is not consulted.
                if (!StringUtils.isEmpty(mallResponse.getMessage()) && "SUCCESS".equalsIgnoreCase(mallResponse.getMessage())) {
                    // The adapter's own list is appended to, so pages pile up until a pull-down or
                    // the broadcast clears it.
                    List<TransactionEntity> data = adapter.getData();

                    tmp = prepareOrders(mallResponse.getData().getResults());
                    data.addAll(tmp);

                    // 找不到数据
                    if (StringUtils.isListEmpty(data)) {
                        showNoData();
                        return;
                    }

                    adapter.setData(data);
                } else {
                    showNoData();
                    return;
                }

                // 后台任务获取抽奖情况
                if (choujiangTask != null && AsyncTask.Status.FINISHED != choujiangTask.getStatus()
                        && !choujiangTask.isCancelled()) {
                    // By AsyncTask's rules a cancelled task gets onCancelled instead of
                    // onPostExecute, so its prizes never reach the adapter.
                    choujiangTask.cancel(true);
                }

                // A fresh task each time, since an AsyncTask instance can execute only once;
                // THREAD_POOL_EXECUTOR runs it beside other tasks instead of queueing it on the
                // serial executor.
                choujiangTask = new ChoujiangLoadTask();
                choujiangTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // Saved before setLayoutManager replaces the manager, because the new one starts
                // at the top.
                saveScrollPosition();

                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                restoreScrollPosition();

                // 数据少于每页请求大小，不再加载
                if (StringUtils.isListEmpty(tmp)
                        || tmp.size() < 20) {
                    // A page is taken to hold 20 orders, counted after prepareOrders filtering.
                    // Example: 20 keep pull-up on and 7 turn it off; a MODE_DEFAULT page of 20
                    // with 3 commented orders yields 17 and also turns it off.
                    refreshView.setPullLoadEnabled(false);
                } else {
                    refreshView.setPullLoadEnabled(true);
                }

                refreshView.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));


            }

            // Shows the error text and undoes a pull-up increment, never going below page 1.
            // Orders already shown stay visible rather than being replaced by the no-data view.
            @Override
            public void onFailure(Call<SevenElevenOrderListResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (pageNum2 > 1) {
                    pageNum2--;
                }
                if (StringUtils.isListEmpty(adapter.getData())) {
                    showNoData();
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    /**
     * Handles the evaluate-update action with the same steps as a pull-down: it clears the list,
     * resets to page 1 and reloads.
     */
    UIBroadcaseReceiver evaluateReceiver = new UIBroadcaseReceiver(new ReceiverCallback() {

        @Override
        public void onReceiverCallback(Intent intent) {
            String action = intent.getAction();
            LogUtils.debug(logTag, "Receiver: " + action);
            if (action.equalsIgnoreCase("com.zendavex.mobile.transaction_evaluate_update")) {

                final List<TransactionEntity> data = adapter.getData();
                if (!StringUtils.isListEmpty(data)) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                }

                // 重新从服务器端拉取数据
                refreshView.onPullDownRefreshComplete();

                pageNum2 = 1;

                loadOrders();
            }
        }
    });

    /**
     * Sends each loaded order's company number and exchange number as one type "2" request to
     * checkExchange on a worker thread, then hands the parsed reply to the adapter.
     */
    private class ChoujiangLoadTask extends AsyncTask<Void, Void, TransactionChoujiangListResponse> {

        private List<TransactionEntity> snapshot;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Copied on the UI thread so the worker never reads the adapter's live list.
            snapshot = new ArrayList<>(adapter.getData());
        }

        @Override
        protected TransactionChoujiangListResponse doInBackground(Void... params) {
            // The token is read again on the worker thread; a null token ends the task with no
            // request.
            LoginToken token = GEApplication.getInstance().getToken();
            if (token == null) {
                return null;
            }

            try {
                List<TransactionEntity> items = snapshot;

                TransactionChoujiangRequest request = new TransactionChoujiangRequest();
                request.setType("2");

                List<TransactionChoujiangRequest.Item> list = new ArrayList<>();

                // One Item per order, in the order the adapter's list had when the task started.
                for (int i = 0; i < items.size(); i++) {
                    TransactionChoujiangRequest.Item item = new TransactionChoujiangRequest.Item();

                    item.setGroup_id(items.get(i).getCompanyNo());
                    item.setExchange_no(items.get(i).getExchangeNo());

                    list.add(item);
                }

                request.setList(list);

                String reqText = JsonUtil2.toJson(request);

                // checkExchange returns the reply text directly, so this waits for the network on
                // the worker thread; a null or empty reply ends the task with null.
                String result = apiHelper.checkExchange(token.getToken_type(), token.getAccess_token(),
                        reqText);

                LogUtils.info(logTag, "result:" + result);
                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                TransactionChoujiangListResponse response = JsonUtil2.fromJson(result, TransactionChoujiangListResponse.class);


                return response;
            } catch (RuntimeException e) { // JsonUtil2 reports a parse failure unchecked
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread. The prizes are replaced only when the reply has a result and its
         * code equals "1000"; otherwise the adapter keeps its previous prizes.
         */
        @Override
        protected void onPostExecute(TransactionChoujiangListResponse response) {
            super.onPostExecute(response);

            if (response == null || response.getResult() == null
                    || StringUtils.isEmpty(response.getCode())) {
                return;
            }

            if (!"1000".equals(response.getCode())) {
                return;
            }

            // 数据完整，加载抽奖内容
            adapter.setPrizes(response.getResult());
        }
    }
}
