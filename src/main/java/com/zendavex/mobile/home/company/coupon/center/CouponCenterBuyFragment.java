/*
 * Shows the buy-tab coupon list inside a pull-to-refresh RecyclerView, with an EmptyView for the
 * loading, no-network and no-data states. createView creates the layout manager, adapter and
 * result dialog, and initViews binds the views and takes the inner RecyclerView; setListeners uses
 * all of these, so both must run before it. onViewReady and each pull-down call loadData, which
 * starts a LoadDataTask and cancels an unfinished earlier one. The task refills the adapter's list
 * on the UI thread, and onResume2 then stops the refresh indicators and redraws.
 */
package com.zendavex.mobile.home.company.coupon.center;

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
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.CouponCenterBuyAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.dialog.CouponResultDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.List;

public class CouponCenterBuyFragment extends BaseFragment {

    @BindView(R.id.prv_recycler_view)
    PullToRefreshRecyclerView prvRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Not bound by ButterKnife; initViews takes it from prvRecyclerView, so it is null before that
     * runs.
     */
    RecyclerView recyclerView;

    Unbinder unbinder;

    /**
     * Holds the latest task so that a new load can cancel one still running.
     */
    LoadDataTask loadTask;

    LinearLayoutManager layoutManager;

    CouponCenterBuyAdapter adapter;

    CouponResultDialog resultDialog;

    /*隐藏EmptyView*/
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /*更新刷新时间*/
    private void updateRefreshTime() {
        // onResume2 calls this after every load, so the label shows when the list was last
        // redrawn.
        String timeString = formatTime(System.currentTimeMillis());
        prvRecyclerView.setLastUpdatedLabel(timeString);
    }

    /*显示没有数据*/
    private void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    /*显示Loading*/
    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    /*显示自定义弹框*/
    private void showResultDialog() {
        resultDialog.setResult(R.drawable.icon_coupon_center_done, getString(R.string.coupon_center_dialog_content_dong), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.cancel();
            }
        });
        resultDialog.show();
    }

    /*加载数据*/
    private void loadData() {
        // Without a network no task starts: the no-data state is shown and the pull indicator is
        // stopped so it does not keep spinning.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            showNoData();
            prvRecyclerView.onPullDownRefreshComplete();
            return;
        }
        // Only a task that is neither finished nor already cancelled gets cancelled; cancel(true)
        // keeps its onPostExecute from running, so an older result never overwrites a newer one.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadDataTask();
        // THREAD_POOL_EXECUTOR lets this task start even while another AsyncTask is still
        // occupying the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
    }

    @Override
    protected void onOtherClick(View view) {
        super.onOtherClick(view);
        switch (view.getId()) {
            // The adapter gets this fragment as its click listener in setListeners, and a btn_get
            // click only shows the result dialog here.
            case R.id.btn_get:
                showResultDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        recyclerView = prvRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ListDecoration(activity, R.dimen.common_space_l, true));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_coupon_buy, null);
        layoutManager = new LinearLayoutManager(activity);
        adapter = new CouponCenterBuyAdapter(activity);
        resultDialog = new CouponResultDialog(activity);
        return rootView;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        //加载数据
        loadData();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        //设置头部padding
        int statusHeight = StatusBarUtils.getStatusBarHeight(activity);
        // Padding the header by the status bar height keeps the header content below the status
        // bar.
        headerContainer.setPadding(0, statusHeight, 0, 0);

        //设置返回按钮
        headerLeftButton.setBackgroundResource(R.drawable.icon_header_back_light);
        //设置标题
        headerTitle.setText(R.string.coupon_center_tab_right);
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);

        //下拉刷新回调
        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        adapter.setViewClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume2() {
        updateRefreshTime();
        // Both refresh indicators are stopped on every call, whichever direction started the
        // refresh.
        prvRecyclerView.onPullDownRefreshComplete();
        prvRecyclerView.onPullUpRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Does no background work, so all list changes happen in onPostExecute on the UI
            // thread.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is changed in place, so the adapter sees the new items without a setData
            // call, and notifyDataSetChanged in onResume2 then redraws them.
            List<Object> listTemp = adapter.getData();
            listTemp.clear();
            // Fills the list with the integers 0 through 19, so with twenty entries the isEmpty
            // check below takes the hideEmptyView branch.
            for (int i = 0; i < 20; i++) {
                listTemp.add(i);
            }
            if (StringUtils.isEmpty(listTemp)) {
                showNoData();
            } else {
                hideEmptyView();
            }
            onResume2();
        }
    }
}
