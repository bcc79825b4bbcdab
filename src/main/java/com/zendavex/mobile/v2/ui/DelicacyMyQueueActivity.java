/*
 * Shows the user's current queue entries in a pull-to-refresh list and lets each entry be
 * cancelled. A pull-down refresh, including the one started in onLoad, runs loadQueues. Its
 * QueryQueueTask fetches and parses the list off the main thread, stores it in queues, and
 * updateUI then pushes it into the adapter. The adapter reports a cancel tap through
 * CancelListener to cancelQueue. Its CancelQueueTask calls the cancel endpoint and, on success,
 * starts another pull-down refresh so the list reloads. Each kind of task is kept in its own
 * field, so a new request can cancel a running one of the same kind.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.DelicacyJoinQueueResponse;
import com.zendavex.mobile.service.response.DelicacyMyQueueResponse;
import com.zendavex.mobile.service.response.entity.DelicacyJoinQueue;
import com.zendavex.mobile.service.response.entity.DelicacyMyQueue;
import com.zendavex.mobile.service.response.entity.DelicacyMyQueueDetail;
import com.zendavex.mobile.v2.ui.adapter.DelicacyMyQueueAdapter;

import java.util.ArrayList;
import java.util.List;

public class DelicacyMyQueueActivity extends BaseActivity {

    /**
     * Held so the AsyncTask callbacks can pass the activity to Toast as its Context.
     */
    private Activity activity = this;
    private ZendavexApiService apiService = null;
    private PullToRefreshListView pullToRefreshListView = null;
    private ListViewEx listView = null;
    private EmptyView emptyView = null;

    /**
     * Latest task of each kind, kept so a new request can cancel one that is still running; a
     * cancelled AsyncTask gets onCancelled instead of onPostExecute.
     */
    private QueryQueueTask queryTask = null;
    private CancelQueueTask cancelTask = null;
    private DelicacyMyQueueAdapter adapter = null;
    /**
     * Last list received from a successful query; it stays null until then, and a failed or
     * result-less query leaves the earlier list in place.
     */
    private List<DelicacyMyQueueDetail> queues = null;

    private CancelListener cancelListener = new CancelListener();

    /**
     * 查询排队
     */
    private void loadQueues() {
        // Without a network no task starts, so the refresh header is closed here. Otherwise it
        // would stay in its refreshing state, because only QueryQueueTask.onPostExecute closes it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            pullToRefreshListView.onPullDownRefreshComplete();
            return;
        }
        // Cancelling the older task means only the newest query updates queues and the UI.
        if (queryTask != null && AsyncTask.Status.FINISHED != queryTask.getStatus() && !queryTask.isCancelled()) {
            queryTask.cancel(true);
        }
        queryTask = new QueryQueueTask();
        queryTask.execute();
    }

    private class QueryQueueTask extends AsyncTask<Void, Integer, DelicacyMyQueueResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected DelicacyMyQueueResponse doInBackground(Void... params) {
            // Returns null both for an empty body and for any exception from the request or from
            // Gson parsing; onPostExecute treats both as a generic failure.
            DelicacyMyQueueResponse response = null;
            try {
                String result = apiService.getQueueUser(application.getToken().getMobile());
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
                response = new Gson().fromJson(result, DelicacyMyQueueResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(DelicacyMyQueueResponse response) {
            super.onPostExecute(response);
            // Closed first in every outcome, so the refresh indicator ends even when the query
            // fails.
            pullToRefreshListView.onPullDownRefreshComplete();
            if (response == null) {
                Toast.makeText(activity, getString(R.string.tips_find_food_businesses_failed), Toast.LENGTH_SHORT).show();
            } else if (response.getErrno() != 0) {
                if (StringUtils.isEmpty(response.getErrmsg())) {
                    Toast.makeText(activity, getString(R.string.tips_find_food_businesses_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, response.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                DelicacyMyQueue result = response.getResult();
                if (result != null) {
                    // A successful reply with a null result leaves queues unchanged.
                    queues = result.getQueues();
                }
            }
            // Runs on failure too, so the list is redrawn from whatever queues held before.
            updateUI();
        }
    }

    private void showEmptyView() {
        LogUtils.debug(this, "showEmptyView");
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showError(getString(R.string.delicacy_my_queue_empty_data));
        }
    }

    private void updateUI() {
        // A null or empty list clears the adapter, shows the empty view and returns.
        if (StringUtils.isEmpty(queues)) {
            adapter.setDetails(new ArrayList<DelicacyMyQueueDetail>());
            adapter.notifyDataSetChanged();
            showEmptyView();
            return;
        }
        adapter.setDetails(queues);
        // The cancel listener is attached only when there are entries to show.
        adapter.setCancelListener(cancelListener);
        adapter.notifyDataSetChanged();
    }

    /**
     * Routes the adapter's cancel callback for a queue number to cancelQueue.
     */
    private class CancelListener implements DelicacyMyQueueAdapter.CancelListener {

        @Override
        public void onCancelQueue(int queueNo) {
            cancelQueue(queueNo);
        }
    }

    private void cancelQueue(int queueNo) {
        // Unlike loadQueues, there is no refresh header to close here, because a cancel is started
        // by a tap rather than a pull.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cancelTask != null && AsyncTask.Status.FINISHED != cancelTask.getStatus() && !cancelTask.isCancelled()) {
            cancelTask.cancel(true);
        }
        cancelTask = new CancelQueueTask();
        cancelTask.execute(queueNo);
    }

    private class CancelQueueTask extends AsyncTask<Integer, Void, DelicacyJoinQueueResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with finishLoading in onPostExecute to show a loading state while the cancel
            // call runs.
            startLoading();
        }

        @Override
        protected DelicacyJoinQueueResponse doInBackground(Integer... params) {
            DelicacyJoinQueueResponse response = null;
            try {
                String result = apiService.cancelQueue(params[0]);
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
                response = new Gson().fromJson(result, DelicacyJoinQueueResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(DelicacyJoinQueueResponse response) {
            super.onPostExecute(response);
            finishLoading();
            if (response == null) {
                Toast.makeText(activity, getString(R.string.tips_delicacy_cancel_queue_failed), Toast.LENGTH_SHORT).show();
            } else if (response.getErrno() != 0) {
                if (StringUtils.isEmpty(response.getErrmsg())) {
                    Toast.makeText(activity, getString(R.string.tips_delicacy_cancel_queue_failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, response.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                DelicacyJoinQueue queue = response.getResult();
                // The server's own message is preferred. The built-in success text is used only
                // when the result or its msg is missing.
                if (queue != null && !StringUtils.isEmpty(queue.getMsg())) {
                    Toast.makeText(activity, queue.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getString(R.string.tips_delicacy_cancel_queue_successful), Toast.LENGTH_SHORT).show();
                }
                // Starts a pull-down refresh so the refresh listener reloads the list from the
                // server. Failed cancels skip this and keep the list as shown.
                pullToRefreshListView.doPullRefreshing(true, 0);
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(this);
        adapter = new DelicacyMyQueueAdapter(this);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_delicacy);
    }

    @Override
    protected void findControls() {
        super.findControls();
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_delicacy);
        // The ListView shows emptyView by itself whenever the adapter is empty. A null divider
        // with zero height removes the row separators.
        if (pullToRefreshListView != null) {
            listView = pullToRefreshListView.getRefreshableView();
            if (listView != null) {
                listView.setDividerHeight(0);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCacheColorHint(getResources().getColor(R.color.transparent));
                listView.setEmptyView(emptyView);
                listView.setDivider(null);
                listView.setSelector(getResources().getDrawable(R.drawable.list_selector));
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setPullLoadEnabled(false);
            pullToRefreshListView.setPullRefreshEnabled(true);
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                    loadQueues();
                }

                // Pull-up loading is disabled above, so this callback has no work.
                @Override
                public void onLoadMore(PullToRefreshBase<ListViewEx> refreshView) {
                }
            });
        }
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.delicacy_my_queue_title);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Shows the refresh header and triggers the first load through the refresh listener.
        // pullToRefreshListView is used here without a null check, so the layout must contain
        // plv_delicacy.
        pullToRefreshListView.doPullRefreshing(true, 0);
    }
}
