/*
 * Shows a list of malls in a list view whose pull-to-refresh and pull-to-load are both turned off,
 * and fetches the mall group in the background only when the application has none cached. init()
 * creates the service, the broadcast manager and the adapter, and findControls() attaches that
 * adapter to the list. onLoad() starts MallGroupLoadTask, which stores the fetched group on the
 * application; back on the main thread, it then copies the group into the adapter. A local
 * broadcast registered in setListener() and a result for request code 900 both redraw only the
 * first row, and onDestroy() removes the receiver.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.GePullToRefreshRecyclerView;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MallConcernListResponse;
import com.zendavex.mobile.service.response.MallListResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.adapter.MallListAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.util.List;

public class ChooseMallActivity_v3 extends BaseActivity implements ReceiverCallback{
    private static final String TAG = "*ChooseMallActivity_v3";

    @BindView(R.id.prv_recycler_view)
    GePullToRefreshRecyclerView prvRecyclerView;

    private ZendavexApiService mallService = null;
    private MallGroupLoadTask mallListTask = null;
    private ConcernMallLoadTask concernMallTask = null;
    private LocalBroadcastManager localBroadcastManager = null;
    private MallEntity currentMall = null;
    private List<MallEntity> mallGroup = null;

    private RecyclerView recyclerView = null;
    private MallListAdapter mallAdapter = null;

    /**
     * Built with this activity as its ReceiverCallback, so matching broadcasts arrive in
     * onReceiverCallback(); it is registered in setListener() and unregistered in onDestroy().
     */
    private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);


    /**
     * 刷新商场列表
     */
    private void refreshMallList() {
        // A task that is still pending or running is cancelled before the new one starts, so an
        // older load does not call updateUI() after a newer one; cancel(true) may interrupt its
        // background thread.
        if (mallListTask != null && AsyncTask.Status.FINISHED != mallListTask.getStatus()) {
            if (!mallListTask.isCancelled()) {
                mallListTask.cancel(true);
            }
        }
        mallListTask = new MallGroupLoadTask();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        mallListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class MallGroupLoadTask extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            // The network call is made only while the application holds no mall group, so after
            // one successful fetch every refresh reuses the cached group.
            if (StringUtils.isEmpty(application.getMallGroup())){
                //获取商场列表
                String result = mallService.getMallList();
                LogUtils.logTag(TAG,"result="+result);
                // Gson returns null for a null or empty body, which the next check treats like a
                // response without data.
                MallListResponse response = new Gson().fromJson(result, MallListResponse.class);
                if (response == null || response.getData() == null) {
                    LogUtils.logTag(TAG, "empty response");
                    // 请求异常
                    return null;
                }
                // A missing return code counts as success; only a non-null code other than
                // "SUCCESS" (in any letter case, so "success" also passes) abandons the result.
                if (response.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(response.getReturn_code())) {
                    LogUtils.logTag(TAG, "empty response");
                    // 请求异常
                    return null;
                }
                // Caching the group on the application is what makes the check above skip the
                // request next time.
                application.setMallGroup(response.getData());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute also runs after an abandoned fetch, and updateUI() then shows whatever
            // group the application already holds.
            finishLoading();
            updateUI();
        }
    }

    /**
     * Fetches the followed malls using the application's login token, which must be non-null here,
     * and stores them on the application; it applies the same empty-response and return-code rules
     * as the mall group load.
     */
    private class ConcernMallLoadTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            LoginToken token = application.getToken();
            String result = mallService.getCompanyList(token.getToken_type(), token.getAccess_token());
            LogUtils.logTag(TAG,"result="+result);
            MallConcernListResponse mallResponse = new Gson().fromJson(result, MallConcernListResponse.class);

            if (mallResponse == null || mallResponse.getData() == null) {
                LogUtils.logTag(TAG, "empty response");
                // 请求异常
                return null;
            }
            if (mallResponse.getReturn_code() != null && !"SUCCESS".equalsIgnoreCase(mallResponse.getReturn_code())) {
                LogUtils.logTag(TAG, "empty response");
                // 请求异常
                return null;
            }
            application.setConcernMalls(mallResponse.getData());

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            finishLoading();

        }
    }

    /**
     * Rebinds the whole list from the application's cached group rather than from the task's
     * result.
     */
    private void updateUI(){
        mallAdapter.setData(application.getMallGroup());
        mallAdapter.notifyDataSetChanged();
    }

    @Override
    protected void findControls() {
        // Binding has to come first, because prvRecyclerView is null until ButterKnife assigns it.
        ButterKnife.bind(this);

        prvRecyclerView.setPullRefreshEnabled(false);
        prvRecyclerView.setPullLoadEnabled(false);
        recyclerView = prvRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_m));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mallAdapter must already have been created by init(); otherwise the list is given no
        // adapter.
        recyclerView.setAdapter(mallAdapter);
    }

    @Override
    protected void init() {
        super.init();

        currentMall = application.getMallInfo();
        mallService = ZendavexApiService.getInstance(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mallAdapter = new MallListAdapter(mContext);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 900 triggers a refresh, and only row 0 is redrawn, not the whole list.
        if (900 == requestCode) {
            mallAdapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        refreshMallList();
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        LogUtils.log(this,"chooser mall v3 activity receiver:"+action);
        // This action string must match the one added to the filter in setListener(), or the
        // broadcast never arrives.
        if("com.zendavex.mobile.concern_mall_changed".equals(action)){
            mallAdapter.notifyItemChanged(0);
        }
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_change_mall_v2);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);

        // The left header button is made a square with the common_space_xl dimension on each side
        // and shows the close icon.
        int headerLeftSize = mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_xl);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_close));
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mHeaderLeft.getLayoutParams();
        leftParams.width = headerLeftSize;
        leftParams.height = headerLeftSize;
        mHeaderLeft.setLayoutParams(leftParams);
        if (mHeaderView != null) {
            mHeaderView.setText(R.string.change_mall_title);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zendavex.mobile.concern_mall_changed");
        // Needs localBroadcastManager from init(); the receiver stays registered until
        // onDestroy().
        localBroadcastManager.registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base class tears down, so no broadcast reaches a
        // destroyed activity.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
