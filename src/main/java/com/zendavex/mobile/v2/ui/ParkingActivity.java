/*
 * Shows the parking-time entries for one card, whose number and type arrive in the activity
 * bundle. init creates the API service, list adapter and upgrade-tip dialog, and may show that
 * dialog once per day. A pull-down on the list calls refreshParkTime, which checks the network,
 * cancels any unfinished ParkTimeTask and starts a new one. That task fetches and parses the data
 * off the UI thread. It then either fills the RecyclerView or switches the shared EmptyView to its
 * no-ticket state. The EmptyView also shows the loading state while a request runs, and doRecyle
 * cancels a task still running when the screen is recycled.
 */
package com.zendavex.mobile.v2.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CardParkTimeResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.ParkTime;
import com.zendavex.mobile.v2.ui.adapter.ParkingAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.dialog.ParkUpgradeTipDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 停车Activity
 */

public class ParkingActivity extends BaseActivity {
    /**
     * Set in init and read by ParkTimeTask on its background thread.
     */
    ZendavexApiService service = null;

    @BindView(R.id.btn_header_left_back)
    RelativeLayout btnHeaderLeftBack; //顶部左按钮控件引用
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle; //窗口顶部文本控件引用
    @BindView(R.id.prv_recycler_view)
    PullToRefreshRecyclerView prvRecyclerView; //下拉刷新列表控件引用

    @BindView(R.id.empty_view)
    EmptyView emptyView; // 空页面控件
    /**
     * The inner list taken from prvRecyclerView in findControls; the adapter and layout manager
     * are attached only after a successful load.
     */
    RecyclerView recyclerView; //停车时长信息控件，采用RecyclerView实现
    String cardType; // 地下停车卡类型
    String cardNo; //地下停车卡号
    List<ParkTime> parkTimes; //停车时长数据
    /**
     * Today's date as an eight-digit yyyyMMdd string, computed when the tip check runs and stored
     * when the user confirms the tip.
     */
    String upgradeTipDate; // 升级提示日期
    String upgradeTipSwitch; // 升级提示开关标识
    private ParkUpgradeTipDialog upgradeTipDialog; // 升级提示显示对话框

    /**
     * At most one request is meant to be in flight; refreshParkTime replaces this reference each
     * time it starts a request.
     */
    ParkTimeTask parkTimeTask = null; //请求地下停车信息任务对象
    ParkingAdapter adapter = null; // 数据适配器
    static final String LOG_TAG = "*ParkingActivity";

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Cancels only a task that is still pending or running and not already cancelled;
        // AsyncTask does not call onPostExecute for a cancelled task, so its result never reaches
        // views being torn down.
        if ( null != parkTimeTask && AsyncTask.Status.FINISHED != parkTimeTask.getStatus() && !parkTimeTask.isCancelled() ) {
            parkTimeTask.cancel(true);
        }
    }

    /**
     * 在屏幕上查找所有控件
     */
    @Override
    protected void findControls() {
        super.findControls();
        // The same pixel padding goes on the top and bottom of the list, and the item decoration
        // adds spacing between rows.
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_space_l);
        recyclerView = prvRecyclerView.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setPadding(0, padding, 0, padding);
        recyclerView.addItemDecoration(new ListDecoration(mContext, R.dimen.common_space_m));
    }

    /**
     * 初始化一些全局变量
     */
    @Override
    protected void init() {
        super.init();
        service = ZendavexApiService.getInstance(ParkingActivity.this);
        // Bundle.getString returns null when the key is absent, and that null cardNo is passed
        // straight to getParkTime.
        cardNo = mBundle.getString("CardNo");
        cardType = mBundle.getString("CardType");
        adapter = new ParkingAdapter(this);
        upgradeTipDialog = new ParkUpgradeTipDialog(mContext, R.style.dialog);
        // The dialog must already exist here because showUpgradeTipIfNeeded attaches its listener
        // and shows it.
        showUpgradeTipIfNeeded(); //显示升级提示对话框
    }

    /**
     * 触发列表刷新
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        prvRecyclerView.setRefreshing(true, 0);
    }

    /**
     * 设置窗口界面样式
     */
    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_parking);
        ButterKnife.bind(this);
    }

    /**
     * 设置窗口头部样式
     */
    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.profile_tab_car_ticket);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
    }

    /**
     * 设置窗口内部各控件的触发事件
     */
    @Override
    protected void setListener() {
        super.setListener();
        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onPullDownToRefresh( PullToRefreshBase<RecyclerView> refreshView) {
                // The pull header is closed at once; progress is shown through the EmptyView that
                // the new task's onPreExecute makes visible.
                prvRecyclerView.onRefreshComplete();
                refreshParkTime();
            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<RecyclerView> refreshView) {}
        });
    }

    /**
     * 请求后台查询用户地下停车信息任务
     */
    private class ParkTimeTask extends AsyncTask<Void, Void, CardParkTimeResponse> {

        /**
         * Runs off the UI thread. It returns null when there is no login token, the body is empty,
         * the body is not valid JSON, or ParseException2 is thrown, and onPostExecute shows all of these as the no-ticket
         * state.
         */
        @Override
        protected CardParkTimeResponse doInBackground(Void... params) {
            LoginToken token = application.getToken();
            if ( null == token ) {
                return null;
            }
            try {
                String result = service.getParkTime(token.getToken_type(), token.getAccess_token(), cardNo);
                LogUtils.print(LOG_TAG, "result:" + result);
                // An empty body is mapped to null without calling Gson; otherwise the JSON text is
                // parsed into a CardParkTimeResponse.
                return StringUtils.isEmpty(result) ? null : new Gson().fromJson(result, CardParkTimeResponse.class);
            } catch ( ParseException2 e ) {
                e.printStackTrace();
            } catch ( JsonParseException e ) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute( CardParkTimeResponse parkTimeResponse) {
            super.onPostExecute(parkTimeResponse);
            hideEmptyView();
            // A null response or null data list ends in the no-ticket state before the return code
            // is checked.
            if ( null == parkTimeResponse || null == parkTimeResponse.getData() ) {
                showNoTicketState();
                return;
            }
            // The return code is compared case-insensitively, so "success" also passes; an empty
            // or other code falls to the else branch.
            if ( !StringUtils.isEmpty(parkTimeResponse.getReturn_code()) && "SUCCESS".equalsIgnoreCase(parkTimeResponse.getReturn_code())
                && null != parkTimeResponse.getData() ) {
                // A SUCCESS response with an empty list still shows the no-ticket state rather
                // than an empty list.
                if ( StringUtils.isEmptyList(parkTimeResponse.getData()) ) {
                    showNoTicketState();
                    return;
                }
                adapter.setData(parkTimeResponse.getData());
                // A new LinearLayoutManager and the same adapter are set on every successful load.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                // The pull header's last-updated label is set to the current time only after data
                // was shown.
                prvRecyclerView.setLastUpdatedLabel(DateUtils.formatDateTime(DateUtils.now()));
            } else {
                showNoTicketState();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loading state is visible for the
            // whole request until onPostExecute hides it.
            showLoadingState();
        }
    }

    /**
     * 请求后台更新用户地下停车信息
     */
    private void refreshParkTime() {
        // Without a network only a toast is shown; any task already running is left alone.
        if ( !NetworkUtils.isNetworkAvailable(this) ) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        if ( null != parkTimeTask && AsyncTask.Status.FINISHED != parkTimeTask.getStatus() && !parkTimeTask.isCancelled() ) {
            parkTimeTask.cancel(true);
        }
        parkTimeTask = new ParkTimeTask();
        // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        parkTimeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 显示升级提示框
     */
    private void showUpgradeTipIfNeeded() {
        // The remote config flag must be exactly "1" for the tip to be considered at all.
        if ( !"1".equals(GEApplication.getInstance().getConfig().getParkingUpdateAlert()) ) {
            return;
        }
        // getPreferences uses a preferences file private to this activity.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String tipSwitch = prefs.getString("parkUpgradeTipSwitch", "");
        // 获取当前时间
        upgradeTipDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        String dateStr = prefs.getString("parkUpgradeTipDate", "");
        // The tip is skipped only when the stored date is today and the stored switch is "1". A
        // confirmation saved yesterday therefore shows it again today, and closing the dialog
        // without confirming stores nothing.
        if ( upgradeTipDate.equals(dateStr) && !"".equals(dateStr) && "1".equals(tipSwitch) ) {
            return;
        }
        // Confirming closes the dialog and saves both the switch and today's date; apply writes
        // them asynchronously.
        upgradeTipDialog.setPositiveListener(view -> {
            upgradeTipDialog.cancel();
            upgradeTipSwitch = "1";
            prefs.edit()
                .putString("parkUpgradeTipSwitch", upgradeTipSwitch)
                .putString("parkUpgradeTipDate", upgradeTipDate)
                .apply();
        });
        upgradeTipDialog.show();
    }

    /**
     * 显示加载状态
     */
    private void showLoadingState() {
        // The same EmptyView serves for both loading and empty results, so each state sets its
        // visibility itself.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    /**
     * 显示无停车信息状态
     */
    private void showNoTicketState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImg(getResources().getDrawable(R.drawable.icon_parking_empty));
        emptyView.showError(getString(R.string.parking_no_ticket));
    }

    /**
     * 隐藏空页面
     */
    private void hideEmptyView() {
        // Called on every result before deciding which state to show.
        emptyView.setVisibility(View.GONE);
    }
}
