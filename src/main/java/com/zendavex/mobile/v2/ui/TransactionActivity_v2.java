/*
 * Shows one card's transactions as a paged, pull-to-refresh list grouped by month, for one of
 * three page types chosen by the ConsumePageType intent extra. Pull-down and the evaluate-update
 * local broadcast both clear the adapter's list and load page 1, and pull-up loads the next page.
 * TransactionListTask appends each successful page to the adapter's list, then starts DrawListTask
 * to fetch prize data for every listed row. A row click starts ClaimTask for that row, and a long
 * click opens its detail screen. Each task kind keeps its latest instance in a field, so a new
 * request cancels one that is still running.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.TransactionChoujiangListResponse;
import com.zendavex.mobile.service.response.TransactionLingjiangRequest;
import com.zendavex.mobile.service.response.TransactionLingjiangResponse;
import com.zendavex.mobile.service.response.TransactionListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionChoujiangRequest;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.adapter.TransactionAdapter;
import com.zendavex.mobile.v2.ui.decoration.SectionDecoration;
import com.zendavex.mobile.v2.ui.dialog.EvaluatePopupDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.elnorix.framework.util.JsonUtil2;
import com.elnorix.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity_v2 extends BaseActivity {

    static final String TAG = "*TransactionActivity_v2";

    RelativeLayout backButton;
    TextView titleView;
    TextView timelineText;
    PullToRefreshRecyclerView refreshView;
    EmptyView emptyView;
    RecyclerView recyclerView;
    TransactionAdapter adapter;
    LocalBroadcastManager broadcastManager;
    SharedPrefsHelper prefs = null;

    String cardNo; // 卡号
    String cardType;
    ZendavexApiService service; // API服务
    TransactionListTask listTask; // 列表任务
    /**
     * Page last requested. It starts at 1, pull-up raises it, and rollbackPage lowers it again
     * when that page fails to load.
     */
    int pageIndex = 1; // 页码

    /**
     * 0 消费记录
     * 1 消费评价
     * 2 电子发票
     */
    int consumePageType = 0;
    /**
     * Held so that a newer list load can cancel a prize lookup still running for an older list.
     */
    DrawListTask drawTask;
    /**
     * Held so that a second row click can cancel a claim still pending from the first.
     */
    ClaimTask claimTask;  // 领奖任务
    /**
     * Compared against consumePageType. The value 0 is the plain transaction record page, which
     * has no constant here.
     */
    public static final int FLAG_COSTUME_EVALUATE = 1;
    public static final int FLAG_ELECTRONIC_INVOICE = 2;
    /**
     * Created once and reused on later showEvaluateDialog calls.
     */
    EvaluatePopupDialog evaluateDialog;

    @Override
    protected void setContent() {
        super.setContent();

        setContentView(R.layout.activity_transaction);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        backButton = findViewById(R.id.btn_header_left_back);
        titleView = findViewById(R.id.tv_header_title);
        // The transaction title is the default, and the two checks below replace it for the
        // evaluation and invoice page types. consumePageType is read from the intent in init, so
        // with the field's default 0 this title stays.
        titleView.setText(getResources().getString(R.string.ecard_transaction));
        if (consumePageType == FLAG_COSTUME_EVALUATE) {
            titleView.setText(getResources().getString(R.string.consumption_evaluation));
        } else if (consumePageType == FLAG_ELECTRONIC_INVOICE) {
            titleView.setText(getResources().getString(R.string.electronic_invoice));
        }
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
    }

    @Override
    protected void findControls() {
        super.findControls();

        refreshView = findViewById(R.id.prv_recycler_view);
        emptyView = findViewById(R.id.empty_view);
        timelineText = findViewById(R.id.tv_data_timeline);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void init() {
        super.init();

        service = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        prefs = SharedPrefsHelper.getInstance(this, "Mall");
        cardNo = mBundle.getString("CardNo");
        cardType = mBundle.getString("CardType");
        adapter = new TransactionAdapter(mContext);

        // A missing extra leaves the page type at 0, the transaction record page.
        Intent intent = getIntent();
        if (null != intent) {
            consumePageType = intent.getIntExtra("ConsumePageType", 0);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        refreshView.startRefresh(true, 0L);
        // The evaluation dialog keeps appearing on each load until its negative button stores
        // EvaluateShowFlag as true.
        if (!prefs.getBoolean("EvaluateShowFlag", false)) {
            showEvaluateDialog();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.transaction_evaluate_update");
        // Registered here and unregistered in doRecyle. The receiver field is created along with
        // the activity, so it already exists at this point.
        broadcastManager.registerReceiver(receiver, filter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clears the adapter's own list in place, so the next page-1 result is appended to
                // an empty list and not to stale rows.
                List<TransactionEntity> dataList = adapter.getData();
                if (!StringUtils.isListEmpty(dataList)) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                TransactionActivity_v2.this.refreshView.completePullDownRefresh();
                // Reset before requesting, since TransactionListTask reads pageIndex on its
                // background thread.
                pageIndex = 1;
                requestTransactions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                TransactionActivity_v2.this.refreshView.completePullUpRefresh();
                // Raised before the request. If the load fails, rollbackPage returns it to the
                // last page that loaded, for example from 3 back to 2.
                pageIndex += 1;
                requestTransactions();
            }
        });

        recyclerView.addItemDecoration(new SectionDecoration(mContext, new SectionDecoration.SectionCallback() {
            @Override
            public String getSectionName(int pos) {
                // Returns null for an empty list or a position past the end. Otherwise it returns
                // the month tag set in prepareEntities.
                if (StringUtils.isListEmpty(adapter.getData())) return null;
                if (pos >= adapter.getData().size()) return null;
                return ((TransactionEntity) adapter.getData().get(pos)).getGroupTag();
            }
        }));

        adapter.setItemClicker(new TransactionAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) { // 点击领奖
                TransactionLingjiangRequest request = new TransactionLingjiangRequest();
                request.setGroup_id(((TransactionEntity) adapter.getData().get(position)).getCompanyNo());
                request.setExchange_no(((TransactionEntity) adapter.getData().get(position)).getExchangeNo());
                // A claim still pending is cancelled, so only the latest click's result is shown,
                // because AsyncTask does not call onPostExecute on a cancelled task.
                if (null != claimTask && AsyncTask.Status.FINISHED != claimTask.getStatus() && !claimTask.isCancelled()) {
                    claimTask.cancel(true);
                }
                claimTask = new ClaimTask(request);
                claimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onItemLongClick(View v, int position) {
                openDetail(position);
            }
        });
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();

        // Pairs with the registration in setListener.
        broadcastManager.unregisterReceiver(receiver);
    }

    UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(new ReceiverCallback() {
        @Override
        public void onReceiverCallback(Intent intent) {
            String action = intent.getAction();
            LogUtils.debug(TAG, "Receiver: " + action);

            // The action is compared ignoring case. On a match the list reloads from page 1, the
            // same way a pull-down does.
            if (action.equalsIgnoreCase("com.zendavex.mobile.transaction_evaluate_update")) {
                List<TransactionEntity> dataList = adapter.getData();

                if (!StringUtils.isListEmpty(dataList)) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }

                refreshView.completePullDownRefresh();
                pageIndex = 1;
                requestTransactions();
            }
        }
    });

    //--------------------------------------------
    private void showLoading() {
        // emptyView also carries the no-data message. The same view shows a progress indicator
        // while a task runs.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        // Rows already listed stay in view when a later page fails.
        if (!StringUtils.isListEmpty(adapter.getData())) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    private void restoreScrollPosition() {
        // Scrolls the new layout manager back to the row and pixel offset saved by
        // saveScrollPosition, so replacing the manager after each page keeps the user's place.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) return;
        if (layoutManager != null && savedPosition >= 0) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    /**
     * Both stay 0, meaning the first row with no offset, until the first save. saveScrollPosition
     * leaves them unchanged when no child is laid out.
     */
    int savedOffset;
    int savedPosition;

    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) return;
        // The first attached child is the topmost visible row. Its top can be negative when the
        // row is partly scrolled off.
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild != null) {
            savedOffset = firstChild.getTop();
            savedPosition = layoutManager.getPosition(firstChild);
        }
    }

    private void openDetail(int position) {
        TransactionEntity trans = (TransactionEntity) adapter.getData().get(position);
        Intent intent = new Intent(mContext, TransactionDetailActivity.class);
        // The whole entity is passed as an extra under TransactionInfo for the detail screen to
        // read.
        intent.putExtra("TransactionInfo", trans);
        startActivity(intent);
    }

    private void requestTransactions() {
        // When offline, no task starts and the page number is rolled back at once, so a failed
        // pull-up does not skip a page.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            rollbackPage();
            return;
        }

        // An unfinished list load is cancelled so that an older page cannot be appended after a
        // newer request.
        if (null != listTask && AsyncTask.Status.FINISHED != listTask.getStatus() && !listTask.isCancelled()) {
            listTask.cancel(true);
        }
        listTask = new TransactionListTask();
        listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void rollbackPage() {
        // pageIndex never drops below 1, so a failed first-page load leaves it at 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    private void showEvaluateDialog() {
        if (null == evaluateDialog) {
            evaluateDialog = new EvaluatePopupDialog(mContext, R.style.dialog);
        }

        // Back and outside touches cannot dismiss the dialog. Only the negative button closes it,
        // and that button also persists the flag.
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

    /*
     *  查询当前列表各交易的领奖信息
     */
    private class DrawListTask extends AsyncTask<Void, Void, TransactionChoujiangListResponse> {

        /**
         * Copy of the adapter's rows, taken on the UI thread in onPreExecute, so the background
         * loop reads a list that later page loads cannot change.
         */
        private List<TransactionEntity> snapshot;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            snapshot = new ArrayList<>(adapter.getData());
        }

        @Override
        protected TransactionChoujiangListResponse doInBackground(Void... params) {
            LoginToken token = application.getToken();
            if (null == token) {
                return null;
            }

            try {
                List<TransactionEntity> entityList = snapshot;
                TransactionChoujiangRequest request = new TransactionChoujiangRequest();
                request.setType("1"); //赋值
                List<TransactionChoujiangRequest.Item> item = new ArrayList<>();
                // Builds one request item per listed row, carrying that row's company number and
                // exchange number.
                for (int i = 0; i < entityList.size(); i++) { //循环给list赋值
                    TransactionChoujiangRequest.Item item1 = new TransactionChoujiangRequest.Item();
                    item1.setGroup_id(entityList.get(i).getCompanyNo());
                    item1.setExchange_no(entityList.get(i).getExchangeNo());
                    item.add(item1);
                }
                request.setList(item);
                String data = JsonUtil2.toJson(request);
                // A missing token, a blank body or any exception yields null, which onPostExecute
                // ignores, leaving the adapter's prizes unchanged.
                String result = service.checkExchange(token.getToken_type(), token.getAccess_token(), data);
                LogUtils.info(TAG, "result:" + result);

                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                return JsonUtil2.fromJson(result, TransactionChoujiangListResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TransactionChoujiangListResponse response) {
            super.onPostExecute(response);
            // Prizes are set only when a result list is present and the code equals "1000". Every
            // other response is dropped without notice.
            if (null == response || null == response.getResult()) {
                return;
            }
            if (StringUtils.isEmpty(response.getCode())) {
                return;
            }

            if ("1000".equals(response.getCode())) {
                adapter.setPrizes(response.getResult());
            }
        }
    }

    /*
     *  消费列表任务
     */
    private class TransactionListTask extends AsyncTask<Void, Void, TransactionListResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows progress on the shared empty view until onPostExecute hides it.
            showLoading();
        }

        @Override
        protected TransactionListResponse doInBackground(Void... voids) {
            LoginToken token = application.getToken();
            if (null == token) {
                return null;
            }

            try {
                // The current pageIndex is sent as a decimal string, for example page 2 as "2".
                String pageSize = String.valueOf(pageIndex);
                String result = service.getOrderList(token.getToken_type(), token.getAccess_token(), cardNo, pageSize);
                LogUtils.info(TAG, "result:" + result);

                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                // Parsed with Gson directly, while the other two tasks use JsonUtil2.
                return new Gson().fromJson(result, TransactionListResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TransactionListResponse response) {
            super.onPostExecute(response);
            // The loading state is hidden first. Every failure path below then shows the no-data
            // view, unless rows are already listed.
            hideEmptyView();

            // Each failure below also rolls back pageIndex, so retrying a pull-up requests the
            // same page again.
            if (null == response || null == response.getData()) {
                rollbackPage();
                showEmptyView();
                return;
            }
            if (StringUtils.isEmpty(response.getReturn_code())) {
                rollbackPage();
                showEmptyView();
                return;
            }

            if (!"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                rollbackPage();
                showEmptyView();
                return;
            }

            // indexList is the adapter's own list, so addAll appends the new page in place, and
            // setData below receives that same list.
            List<TransactionEntity> indexList = adapter.getData();
            List<TransactionEntity> resultList = prepareEntities(response.getData());

            indexList.addAll(resultList);

            // The list is empty here only when nothing was listed before and this page added no
            // rows.
            if (StringUtils.isListEmpty(indexList)) {
                showEmptyView();
                return;
            }


            // Clears isLast on every row, old and new alike, before the list is handed back to the
            // adapter.
            for (int i = 0; i < indexList.size(); i++) {
                indexList.get(i).isLast = false;
            }
            adapter.setData(indexList);
            // A new prize lookup for the whole grown list replaces any lookup still running for
            // the shorter one.
            if (null != drawTask && AsyncTask.Status.FINISHED != drawTask.getStatus() && !drawTask.isCancelled()) {
                drawTask.cancel(true);
            }
            drawTask = new DrawListTask();
            drawTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // The layout manager and adapter are replaced after each page, so the scroll position
            // is saved from the old manager first and restored on the new one.
            saveScrollPosition();
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            restoreScrollPosition();

            // The page size is 20. An empty page or one with fewer rows turns pull-up off, e.g. 12
            // rows. A full one with 20 rows keeps it on.
            if (StringUtils.isListEmpty(response.getData()) || response.getData().size() < 20) {
                refreshView.setPullLoadEnabled(false);
            } else {
                refreshView.setPullLoadEnabled(true);
            }
            // Stamps the refresh header with the time of this successful load.
            refreshView.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));
        }
    }

    /*
     *  领奖
     */
    private class ClaimTask extends AsyncTask<Void, Void, TransactionLingjiangResponse> {

        private TransactionLingjiangRequest request;

        public ClaimTask(TransactionLingjiangRequest request) {
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shares the progress view with list loading. onPostExecute hides it again whatever
            // the outcome.
            showLoading();
        }

        @Override
        protected TransactionLingjiangResponse doInBackground(Void... params) {
            LoginToken token = application.getToken();
            if (null == token) {
                return null;
            }

            try {
                String data = JsonUtil2.toJson(request);
                String result = service.getCouponByUrl(token.getToken_type(), token.getAccess_token(), data);
                LogUtils.info(TAG, "result:" + result);

                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                return JsonUtil2.fromJson(result, TransactionLingjiangResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(TransactionLingjiangResponse response) {
            super.onPostExecute(response);
            hideEmptyView();

            // A null response covers a missing token, a blank body, or an exception in
            // doInBackground.
            if (null == response) {
                ToastUtils.showCenterToast("返回错误null");
                return;
            }

            // Any code other than "1000" shows the server's message. Only "1000" shows the success
            // toast.
            if (!"1000".equals(response.getCode())) {
                ToastUtils.showCenterToast(response.getMsg());
                return;
            }
            ToastUtils.showCenterToast("领券成功");
        }
    }

    private List<TransactionEntity> prepareEntities(List<TransactionEntity> list) {
        List<TransactionEntity> result = new ArrayList<>();

        // A null or empty page yields an empty list, which onPostExecute treats as the last page
        // and uses to turn pull-up off.
        if (StringUtils.isListEmpty(list)) return result;

        for (int i = 0; i < list.size(); i++) {
            TransactionEntity trans = list.get(i);
            // timeAt is parsed as yyyyMMddHHmmss and reformatted as year and month, so every row
            // from one month shares a tag and falls under one section header.
            String s = DateUtils.format3(DateUtils.parseDate(trans.getTimeAt(), "yyyyMMddHHmmss"), "yyyy年MM月");
            trans.setGroupTag(s);
            // The page type is stamped on every row, including rows skipped below.
            trans.setConsume_page_flag(consumePageType);
            // On the evaluation page a row is kept only when its comment_flag is 0. Any other
            // value drops it.
            if (FLAG_COSTUME_EVALUATE == consumePageType && 0 != trans.getComment_flag()) {
                // 消费评价页不显示已评价的订单
                continue;
            }

            result.add(trans);
        }

        return result;
    }
}
