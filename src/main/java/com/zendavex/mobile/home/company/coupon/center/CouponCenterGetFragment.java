/*
 * Shows a coupon center with a banner pager, two category tabs, a paged pull-to-refresh coupon
 * list and a fallback list of coupons from the same city. Index 0 of the tabs feeds couponList and
 * index 1 feeds parkCouponList, and both share one adapter. Loads run as AsyncTasks on the thread
 * pool. Each load first cancels the previous task of its kind, then parses the JSON with Gson and,
 * on the UI thread, appends the page and follows next_page_url. Claiming a coupon runs
 * ReceiveCouponTask, then a delayed Timer that sends a Retrofit status query; its result shows a
 * dialog and reloads the current tab. categoryIndex, the next-URL fields, the page counters and
 * scrollPosition are shared by the listeners, the tasks and the timer.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.RecyclerScrollUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.CouponCenterResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.entity.CouponCategoryEntity;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.service.response.entity.CouponCenterRoot;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.CouponCenterCategoryAdapter;
import com.zendavex.mobile.v2.ui.adapter.CouponCenterGetAdapter;
import com.zendavex.mobile.v2.ui.dialog.CouponDetailDialog;
import com.zendavex.mobile.v2.ui.dialog.CouponResultDialog;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.view.CustomIconHintView;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.QueryCollectCouponStatusBean;
import com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main.BannerLoopPageAdapter;
import com.jude.rollviewpager.RollPagerView;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.ToastUtils;
import com.zalteren.agile.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overrides BaseFragment hooks and relies on its activity, app and fragmentArgs fields. Those must
 * be set before any of the views or tasks below run.
 */
public class CouponCenterGetFragment extends BaseFragment {


    /**
     * Coupons of tab 0. Refresh paths reassign it from couponAdapter.getData() and clear it, so
     * the next CouponListTask appends pages starting from an empty list.
     */
    private List<CouponCenterEntity> couponList;
    /**
     * Coupons of tab 1, refilled the same way as couponList but by ParkCouponTask and the parking
     * endpoints.
     */
    private List<CouponCenterEntity> parkCouponList;
    private BannerLoopPageAdapter bannerAdapter;
    @BindView(R.id.prv_recycler_view)
    PullToRefreshRecyclerView prvRecyclerView;
    @BindView(R.id.city_coupons_content)
    LinearLayout cityCouponsContent;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Created lazily in showLoadingDialog. It is dismissed when a list task finishes, when a claim
     * fails, when the status query returns, and in onDestroyView.
     */
    private CouponCenterLoadingDialogFragment loadingDialog;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.recy_category)
    RecyclerView recyCategory;
    /**
     * Request code for the detail screen. It is passed to the host activity's
     * startActivityForResult, so the result is delivered to the activity rather than to this
     * fragment.
     */
    public static final int REQUEST_DETAIL = 100;
    /**
     * Timer that runs the delayed claim-status query. cancelTimer nulls it, because a cancelled
     * java.util.Timer cannot take new tasks.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Retrofit status calls enqueued by the timer task. They are kept so cancelCalls can abort
     * them before a new query starts or when the view is destroyed.
     */
    private List<Call<?>> calls;

    /**
     * Banner pager filled by CategoryMenuTask. A tap reports a position that onBannerClick uses as
     * an index into menuList.
     */
    @BindView(R.id.banner_coupon_activity)
    RollPagerView actiivtyPager;

    /**
     * 空View
     */
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * 城市下元素
     */
    @BindView(R.id.city_coupons_recyclerview)
    RecyclerView cityCouponsRecycler;
    /**
     * 优惠券列表recyclerview
     */
    RecyclerView recyclerView;

    /**
     * Result of ButterKnife.bind in initViews. onRecycle releases it, after which the bound view
     * fields must not be touched.
     */
    Unbinder unbinder;
    ZendavexApiService couponService;
    int pageIndex = 0;
    /**
     * Two-int buffer for the list position. RecyclerScrollUtils.savePosition fills it before a
     * reload or load-more, and restorePosition reads it after the list is redrawn. Pull-down
     * resets it to 0,0 so a refresh lands at the top.
     */
    int[] scrollPosition = new int[]{0, 0};
    LinearLayoutManager mainLayoutManager;
    LinearLayoutManager cityLayoutManager;
    CouponCenterGetAdapter couponAdapter;
    CouponCenterCategoryAdapter categoryAdapter;
    CouponCenterGetAdapter cityCouponAdapter;
    CouponResultDialog resultDialog;
    CouponDetailDialog detailDialog;
    /**
     * Banner entries. CategoryMenuTask assigns it on a worker thread and passes the same list to
     * bannerAdapter, so pager positions line up with its indexes.
     */
    List<MenuEntity> menuList;
    /**
     * There is one field per task kind, so starting a new load can cancel the running one of the
     * same kind through cancelTask.
     */
    ParkCouponTask parkCouponTask;
    ReceiveCouponTask receiveTask;
    CityCouponTask cityCouponTask;

    CategoryMenuTask categoryTask;

    CouponListTask couponListTask;
    /**
     * 优惠券页面的总页碼
     */
    int couponPageCount = 0;
    /**
     * 停车券页面的总页码
     */
    int parkPageCount = 0;
    /**
     * 优惠券加载更多次数
     */
    int couponLoadMoreCount = 0;
    /**
     * 停车券加载更多次数
     */
    int parkLoadMoreCount = 0;

    /**
     * The list tasks chain another page request only while this flag is true, the load-more count
     * is below the page count and a next URL exists. Otherwise both the flag and the count are
     * reset.
     */
    boolean couponLoadingMore = false, parkLoadingMore = false;
    /**
     * The next page to request for each tab. Each starts at the first-page list endpoint and is
     * replaced by next_page_url after every successful response. An empty value makes the task
     * fall back to the first page, so clearing it restarts paging.
     */
    String couponNextUrl = "https://api.mall.example:8888/api/v1/coupon/list", parkNextUrl = "https://api.mall.example:8888/api/v1/parkcoupon/list";
    /**
     * Set by reloadCoupons after a claim, so that onRecycle announces the change through a local
     * "coupon_update" broadcast.
     */
    boolean couponUpdated = false;
    LocalBroadcastManager localBroadcastManager = null;

    /**
     * Sends the broadcast before unbinding and cancels all five AsyncTasks so none of them writes
     * to released views. The timer and the Retrofit calls are stopped in onDestroyView.
     */
    @Override
    protected void onRecycle() {
        if (couponUpdated)
            localBroadcastManager.sendBroadcast(new Intent("com.zendavex.mobile.coupon_update"));
        unbinder.unbind();
        cancelTask(categoryTask);
        cancelTask(couponListTask);
        cancelTask(receiveTask);
        cancelTask(parkCouponTask);
        cancelTask(cityCouponTask);
        super.onRecycle();
    }

    @Override
    protected void onOtherClick(View v) {
        super.onOtherClick(v);
        if (DensityUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_get:
                // A logged-out user is sent to login and no claim starts. Without this check the
                // claim request would go out with empty token strings.
                if (app.getToken() == null) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity_v3.class);
                    startActivity(intent);
                    return;
                }
                // The dialog goes up before the async claim. It is closed on a failed claim or by
                // the status-query callbacks, not here.
                showLoadingDialog();
                // The button's tag must hold the CouponCenterEntity for its row, so the adapter
                // that sets this listener has to tag the button.
                CouponCenterEntity couponEntity = (CouponCenterEntity) v.getTag();
                receiveCoupon(couponEntity);
                break;
            case R.id.btn_use:
                openCouponList();
                break;
            case R.id.tv_title_right:
                openWebPage();
                break;

        }
    }

    @Override
    protected void initViews(View container) {
        unbinder = ButterKnife.bind(this, container);
        recyclerView = prvRecyclerView.getRefreshableView();
        recyCategory.setClipChildren(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        bannerAdapter = new BannerLoopPageAdapter(activity, actiivtyPager);

        // The banner indicator uses checked and unchecked drawables, sized from the two dimension
        // resources.
        actiivtyPager.setHintView(new CustomIconHintView(activity, R.drawable.checkedindicator, R.drawable.uncheckedindicator, activity.getResources().getDimensionPixelSize(R.dimen.common_space_28), activity.getResources().getDimensionPixelSize(R.dimen.common_space_m)));
        actiivtyPager.setAdapter(bannerAdapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_coupon_get, null);
        couponService = ZendavexApiService.getInstance(activity);
        mainLayoutManager = new LinearLayoutManager(activity);
        couponAdapter = new CouponCenterGetAdapter(activity);
        categoryAdapter = new CouponCenterCategoryAdapter(activity);
        resultDialog = new CouponResultDialog(activity);
        detailDialog = new CouponDetailDialog(activity);
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        return view;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        showEmptyLoading();
        initCategory();
        loadCategoryMenu();
        loadCouponList();
    }

    @Override
    protected void bindViews(View container) {
        super.bindViews(container);
        StatusBarUtils.setStatusBarStyle(false, getActivity());
    }

    @Override
    protected void setListeners(View container) {
        super.setListeners(container);
        imgBack.setOnClickListener(v -> onBackClick(v));
        imgShare.setOnClickListener(v -> onShareClick(v));
        actiivtyPager.setOnItemClickListener(position -> onBannerClick(position));
        prvRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting the saved position makes the refreshed list restore to its top instead
                // of the old offset.
                scrollPosition[0] = 0;
                scrollPosition[1] = 0;
                // Only the visible tab is refreshed; the other tab's list and paging state stay as
                // they were.
                if (categoryIndex == 0) {
                    couponList = couponAdapter.getData();
                    if (!StringUtils.isListEmpty(couponList)) {
                        // Removal is reported with the size taken before clear(). For example, 10
                        // items produce a removal of range 0 to 9, and the list is empty
                        // afterwards.
                        couponAdapter.notifyItemRangeRemoved(0, couponList.size());
                        couponList.clear();
                    }
                    couponLoadingMore = false;
                    couponPageCount = 0;
                    couponLoadMoreCount = 0;
                    // An empty next URL makes the task request the first page again. The page
                    // counters reset so no extra pages are chained.
                    couponNextUrl = "";
                    loadCouponList();
                } else {
                    parkCouponList = couponAdapter.getData();
                    if (!StringUtils.isListEmpty(parkCouponList)) {
                        couponAdapter.notifyItemRangeRemoved(0, parkCouponList.size());
                        parkCouponList.clear();
                    }
                    parkLoadingMore = false;
                    parkPageCount = 0;
                    parkLoadMoreCount = 0;
                    parkNextUrl = "";
                    loadParkCouponList();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (categoryIndex == 0) {
                    couponLoadingMore = false;
                    couponPageCount++;
                    RecyclerScrollUtils.savePosition(recyclerView, scrollPosition);
                    loadCouponList();
                } else {
                    parkLoadingMore = false;
                    parkPageCount++;
                    RecyclerScrollUtils.savePosition(recyclerView, scrollPosition);
                    loadParkCouponList();
                }
            }
        });
        couponAdapter.setOnClickListener(this);
        couponAdapter.setOnItemClickListener((view, postion) -> onCouponItemClick(view, postion));
        categoryAdapter.setOnItemClickListener((view, postion) -> onCategoryClick(view, postion));
        recyclerView.setLayoutManager(mainLayoutManager);
        recyclerView.setAdapter(couponAdapter);
    }

    /**
     * Selected tab: 0 is the first entry built in initCategory and 1 is the second. It chooses the
     * list, endpoints and detail extra, and background tasks and the timer thread also read it.
     */
    private int categoryIndex = 0;

    /**
     * Fetches only when the chosen tab has no cached coupons. Otherwise it redraws the cached list
     * in the shared couponAdapter without a request.
     */
    private void onCategoryClick(View view, int position) {
        categoryIndex = position;
        if (position == 0) {
            if (couponList == null || couponList.size() == 0)
                loadCouponList();
            else
                showCouponList();
        } else {
            if (parkCouponList == null || parkCouponList.size() == 0)
                loadParkCouponList();
            else
                showParkCoupons();
        }
    }

    private void onResultConfirm(View v) {
        resultDialog.cancel();
    }

    /**
     * Ignores taps when no banners were loaded or when the entry at that position is null.
     */
    private void onBannerClick(int position) {
        if (StringUtils.isListEmpty(menuList))
            return;
        if (menuList.get(position) == null)
            return;
        MenuUtil.openMenuLink(activity, menuList.get(position));
    }

    @Override
    public void onResume2() {
        updateRefreshTime();
        prvRecyclerView.onPullDownRefreshComplete();
        prvRecyclerView.onPullUpRefreshComplete();
        showCouponList();
    }

    /**
     * 重新加载优惠券列表信息
     */
    public void reloadCoupons() {
        couponUpdated = true;
        RecyclerScrollUtils.savePosition(recyclerView, scrollPosition);
        if (categoryIndex == 0) {
            couponList = couponAdapter.getData();
            if (!StringUtils.isListEmpty(couponList))
                couponList.clear();
            couponLoadingMore = false;
            couponNextUrl = "";
            loadCouponList();
        } else {
            parkCouponList = couponAdapter.getData();
            if (!StringUtils.isListEmpty(parkCouponList))
                parkCouponList.clear();
            parkLoadingMore = false;
            parkNextUrl = "";
            loadParkCouponList();
        }
    }

    /**
     * The bounds check skips positions beyond the adapter data, so a stale click after the list
     * shrank opens nothing.
     */
    private void onCouponItemClick(View view, int postion) {
        List<CouponCenterEntity> couponEntities = couponAdapter.getData();
        if (StringUtils.isListEmpty(couponEntities))
            return;
        if (couponEntities.size() > postion) {
            openCouponDetail(couponEntities.get(postion));
        }
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    /**
     * 优惠券分享列表
     */
    private void onShareClick(View v) {
        List<CouponCenterEntity> couponData = couponAdapter.getData();
        if (StringUtils.isListEmpty(couponData))
            return;
        Intent intent = new Intent(activity, CouponListShareActivity.class);
        intent.putExtra("CouponListEntity", (Serializable) couponData);
        startActivity(intent);
    }

    /**
     * When offline, the loading dialog raised by onOtherClick must be closed here, because no task
     * will run to close it. Any running claim task is cancelled before the new one starts.
     */
    private void receiveCoupon(CouponCenterEntity entity) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            showEmptyError();
            return;
        }
        cancelTask(receiveTask);
        receiveTask = new ReceiveCouponTask(entity);
        receiveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The label is built from the current time and shown as the pull-to-refresh "last updated"
     * text. It is skipped if the view is not bound.
     */
    private void updateRefreshTime() {
        if (prvRecyclerView == null)
            return;
        String label = formatTime(System.currentTimeMillis());
        prvRecyclerView.setLastUpdatedLabel(label);
    }

    /**
     * Cancels the task and the timer and nulls both. A later scheduleStatusQuery then always
     * builds a new Timer, since a cancelled one cannot schedule.
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * dismissAllowingStateLoss lets the network callbacks close the dialog even after the
     * fragment's state has been saved.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog == null)
            return;
        loadingDialog.dismissAllowingStateLoss();
    }

    /**
     * When offline, the error state is shown and the pull-down indicator stops so it does not
     * spin. The task reads couponNextUrl when it runs, so callers set paging state first.
     */
    private void loadCouponList() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showCenterToast(getString(R.string.tips_network_invalid));
            showEmptyError();
            prvRecyclerView.onPullDownRefreshComplete();
            return;
        }
        cancelTask(couponListTask);
        couponListTask = new CouponListTask();
        couponListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as loadCouponList, but for the tab-1 list and its parkNextUrl.
     */
    private void loadParkCouponList() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showCenterToast(getString(R.string.tips_network_invalid));
            showEmptyError();
            prvRecyclerView.onPullDownRefreshComplete();
            return;
        }
        cancelTask(parkCouponTask);
        parkCouponTask = new ParkCouponTask();
        parkCouponTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Started from showNoCoupons whenever the city section is hidden. It loads the fallback
     * coupons shown under an empty list.
     */
    private void loadCityCoupons() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            showEmptyError();
            return;
        }
        cancelTask(cityCouponTask);
        cityCouponTask = new CityCouponTask();
        cityCouponTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the banner entries. When offline, the error is shown instead.
     */
    private void loadCategoryMenu() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showCenterToast(getString(R.string.tips_network_invalid));
            showEmptyError();
            return;
        }
        cancelTask(categoryTask);
        categoryTask = new CategoryMenuTask();
        categoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates the dialog on first use and skips showing it again while it is visible.
     * getFragmentManager is null when the fragment is detached, and nothing is shown then.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new CouponCenterLoadingDialogFragment();
        if (loadingDialog.isVisible())
            return;

        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        loadingDialog.show(fm, "CouponCenterLoadingDialogFragment");
    }

    /**
     * Hides the empty view and shows the share button, since there is now content to share.
     */
    private void showContentView() {
        if (emptyView == null)
            return;
        emptyView.setVisibility(View.GONE);
        if (imgShare != null)
            imgShare.setVisibility(View.VISIBLE);
    }


    /**
     * An empty list shows the empty message, hides sharing and returns before touching the
     * adapter. A non-empty list hides the city section and replaces the adapter data with
     * couponList.
     */
    private void showCouponList() {
        if (StringUtils.isListEmpty(couponList)) {
            showNoCoupons();
            if (imgShare != null)
                imgShare.setVisibility(View.GONE);
            return;
        } else {
            cityCouponsContent.setVisibility(View.GONE);
            showContentView();
        }
        couponAdapter.setData(couponList);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early when the section is already visible, so the layout manager and adapter are
     * attached once per showing. The adapter is created lazily and forwards its clicks to
     * onOtherClick and onCityCouponItemClick.
     */
    private void showCityCoupons() {
        if (cityCouponsContent.getVisibility() == View.VISIBLE)
            return;

        cityCouponsContent.setVisibility(View.VISIBLE);
        if (cityLayoutManager == null)
            cityLayoutManager = new LinearLayoutManager(activity);
        cityCouponsRecycler.setLayoutManager(cityLayoutManager);

        if (cityCouponAdapter == null) {
            cityCouponAdapter = new CouponCenterGetAdapter(activity);
            cityCouponAdapter.setOnClickListener(this);
            cityCouponAdapter.setOnItemClickListener((view, postion) -> onCityCouponItemClick(view, postion));
        }
        cityCouponsRecycler.setAdapter(cityCouponAdapter);
    }

    private void onCityCouponItemClick(View view, int position) {
        List<CouponCenterEntity> couponEntities = cityCouponAdapter.getData();
        if (StringUtils.isListEmpty(couponEntities))
            return;
        if (couponEntities.size() > position) {
            openCouponDetail(couponEntities.get(position));
        }
    }

    /**
     * The detail screen receives the current tab index and the entity. It is started through the
     * host activity with REQUEST_DETAIL.
     */
    private void openCouponDetail(final CouponCenterEntity entity) {
        Intent intent = new Intent(activity, CouponCenterDetailActivity.class);
        intent.putExtra("categoryIndex", categoryIndex);
        intent.putExtra("CouponDetailEntity", entity);
        activity.startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * Has no null check because it runs from onViewReady, after binding.
     */
    private void showEmptyLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.clearImage();
        emptyView.showProgress();
    }

    private void hideEmptyView() {
        if (emptyView == null)
            return;
        emptyView.hideAll();
    }

    /**
     * Shows the generic no-data error. It does nothing if the view is unbound.
     */
    private void showEmptyError() {
        if (emptyView == null)
            return;
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    /**
     * Shows the empty image at 130 by 77 dp with a 100 dp top margin. It also clears the adapter
     * data so the list empties on screen, and starts the city fallback load unless that section is
     * already showing. Both tabs use this method.
     */
    private void showNoCoupons() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessageSized(getString(R.string.eticket_no_coupons), R.drawable.no_coupons_bg, DensityUtils.dp2px(activity, 130), DensityUtils.dp2px(activity, 77));
        emptyView.setImgTopMargin((int) ScreenUtils.getPxFromDp(getActivity().getResources(), 100));
        emptyView.setTextColor(R.color.gray_DDDDDD);
        List<CouponCenterEntity> list = couponAdapter.getData();
        if (!StringUtils.isListEmpty(list)) {
            list.clear();
            couponAdapter.setData(list);
            couponAdapter.notifyDataSetChanged();
        }
        if (cityCouponsContent.getVisibility() != View.VISIBLE)
            loadCityCoupons();
    }

    private void showNoCategoryCoupons() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessageSized(getString(R.string.eticket_no_category_coupons), R.drawable.no_coupons_bg, DensityUtils.dp2px(activity, 130), DensityUtils.dp2px(activity, 77));
    }

    /**
     * List order fixes the tab indexes: the first entry, preselected, is categoryIndex 0 and the
     * second is 1. The two-column grid puts both tabs in one row.
     */
    private void initCategory() {
        List<CouponCategoryEntity> list = new ArrayList<>();
        CouponCategoryEntity entity = new CouponCategoryEntity();
        entity.setName("商超");
        entity.setSelected(true);
        entity.setIcon_before(R.mipmap.icon_market_unselected);
        entity.setIcon_after(R.mipmap.icon_market_selected);
        list.add(entity);

        entity = new CouponCategoryEntity();
        entity.setName("停车");
        entity.setSelected(false);
        entity.setIcon_before(R.mipmap.icon_parking_unselected);
        entity.setIcon_after(R.mipmap.icon_parking_selected);
        list.add(entity);

        categoryAdapter.setData(list);
        recyCategory.setVisibility(View.VISIBLE);
        recyCategory.setLayoutManager(new GridLayoutManager(activity, 2));
        recyCategory.setAdapter(categoryAdapter);
    }

    /**
     * Does nothing without a card. The first card's info is split on '|', and its second field
     * becomes CardNo; for example "A|123" gives "123". This requires at least one '|' in the info,
     * or index 1 throws.
     */
    private void openCouponList() {
        if (app.getCardList() != null && !StringUtils.isListEmpty(app.getCardList())) {
            fragmentArgs.putString("CardNo", app.getCardList().get(0).getCardInfo().split("\\|")[1]);
            fragmentArgs.putString("CardInfo", app.getCardList().get(0).getCardInfo());
            Intent intent = new Intent();
            intent.putExtras(fragmentArgs);
            intent.setClass(activity, CouponListActivity.class);
            startActivity(intent);
            Activity currentActivity = getActivity();
            if (null != currentActivity) {
                currentActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }

    /**
     * 获取优惠券
     */
    private class ReceiveCouponTask extends AsyncTask<Void, Void, MessageCenterBaseResponse> {

        /**
         * The coupon being claimed. Its id is used for the claim request and later for the status
         * query.
         */
        CouponCenterEntity entity;

        /**
         * Captures the entity when the task is created, so a later change of the button tag does
         * not affect this claim.
         */
        ReceiveCouponTask(CouponCenterEntity entity) {
            this.entity = entity;
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(Void... params) {
            try {
                if (app.getMallInfo() == null)
                    return null;

                LoginToken token = app.getToken();

                String token_type = token == null ? "" : token.getToken_type();
                String access_token = token == null ? "" : token.getAccess_token();

                String card_no = null;
                if (app.getCardList() != null && !StringUtils.isListEmpty(app.getCardList()))
                    card_no = app.getCardList().get(0).getCardNo();
                else
                    return null;

                String url;
                // The endpoint follows categoryIndex as read on the worker thread at run time, so
                // a tab switch during the claim changes which endpoint is used.
                if (categoryIndex == 0) {
                    url = "https://api.mall.example:8888/api/v1/coupon/receive";
                } else
                    url = "https://api.mall.example:8888/api/v1/parkcoupon/receive";


                String json = couponService.getCouponWithUrl(url, token_type, access_token, entity.getId() + "", entity.getCompany_no(), card_no);

                LogUtils.debug("*BaseFragment", "fileUpdate:" + json);

                Gson gson = new Gson();
                // The result is parsed as CouponCenterResponse and returned as its base type
                // MessageCenterBaseResponse; only return_code and return_msg are read.
                return gson.fromJson(json, CouponCenterResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            if (response == null || StringUtils.isStringEmpty(response.getReturn_code()) || !response.getReturn_code().equals("SUCCESS")) {
                dismissLoadingDialog();
                if (response == null || StringUtils.isStringEmpty(response.getReturn_msg()))
                    showResultDialog(R.drawable.icon_coupon_center_failed, getString(R.string.coupon_center_receive_failed));
                else
                    showResultDialog(R.drawable.icon_coupon_center_failed, response.getReturn_msg());
                RecyclerScrollUtils.savePosition(recyclerView, scrollPosition);
                if (categoryIndex == 0) {
                    couponList = couponAdapter.getData();
                    if (!StringUtils.isListEmpty(couponList))
                        couponList.clear();
                    couponLoadingMore = false;
                    couponNextUrl = "";
                    loadCouponList();
                } else {
                    parkCouponList = couponAdapter.getData();
                    if (!StringUtils.isListEmpty(parkCouponList))
                        parkCouponList.clear();
                    parkLoadingMore = false;
                    parkNextUrl = "";
                    loadParkCouponList();
                }
                return;
            }

            // Acceptance of the claim is not final here; the outcome comes from the delayed status
            // query.
            scheduleStatusQuery(entity.getId() + "");
        }
    }

    // 延时查询领取结果
    private void scheduleStatusQuery(@NonNull final String coupon_id) {
        // Cancelling first means only the latest claim is polled; an earlier pending query never
        // fires.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Earlier status calls are cancelled so a single result
                // handles the dialog.
                cancelCalls();
                Call<QueryCollectCouponStatusBean> call = null;
                // The status endpoint follows categoryIndex as read when the timer fires, not when
                // the claim was made.
                if (categoryIndex == 0)
                    call = MallRetrofitManager.getApiService().queryCollectCouponStatus(buildCouponParams(coupon_id));
                else
                    call = MallRetrofitManager.getApiService().queryParkCollectCouponStatus(buildCouponParams(coupon_id));
                call.enqueue(new Callback<QueryCollectCouponStatusBean>() {
                    @Override
                    public void onFailure(Call<QueryCollectCouponStatusBean> call, Throwable t) {
                        // Calls aborted by cancelCalls end in onFailure, and this check keeps them
                        // from showing a failure dialog.
                        if (call.isCanceled()) return;
                        dismissLoadingDialog();
                        showResultDialog(R.drawable.icon_coupon_center_failed, getString(R.string.coupon_center_receive_failed));
                    }

                    @Override
                    public void onResponse(Call<QueryCollectCouponStatusBean> call, Response<QueryCollectCouponStatusBean> response) {
                        // Any HTTP response, including error codes, goes to handleCollectResponse,
                        // where a missing body counts as a failure.
                        dismissLoadingDialog();
                        handleCollectResponse(response);
                    }
                });
                // The list is created lazily because cancelCalls nulls it after each use.
                if (calls == null)
                    calls = new ArrayList<>();
                calls.add(call);
            }
        };

        // Waits 3000 ms by default. A configured value is read as seconds, so "5" gives 5000 ms.
        // It must parse as a long, or Long.parseLong throws.
        long wait = 3000;
        GlobalConfig config = GEApplication.getInstance().getConfig();
        if (config != null && !TextUtils.isEmpty(config.getGetCoupon_timer_waitingtime()))
            wait = Long.parseLong(config.getGetCoupon_timer_waitingtime()) * 1000L;
        timer.schedule(timerTask, wait);
    }

    /**
     * Cancels every tracked call, then clears and nulls the list so the next timer run starts a
     * fresh one.
     */
    private void cancelCalls() {
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
            calls = null;
        }
    }

    @NonNull
    private Map<String, String> buildCouponParams(@NonNull String coupon_id) {
        Map<String, String> params = new HashMap<>();
        MallEntity mallInfo = GEApplication.getInstance().getMallInfo();
        params.put("company_no", mallInfo.getCompany_no());
        List<UserCard> cards = GEApplication.getInstance().getCardList();
        if(cards != null && cards.size() > 0)
            params.put("card_no", cards.get(0).getCardNo());
        params.put("coupon_id", coupon_id);
        return params;
    }

    /**
     * The dialog's confirm action only cancels the dialog; any reload was already started by the
     * caller.
     */
    private void showResultDialog(int iconResId, @NonNull String info) {
        resultDialog.setResult(iconResId, info, v -> onResultConfirm(v));
        resultDialog.show();
    }

    /**
     * A missing body or data counts as failure. Status "0" reloads silently, "1" shows success and
     * then reloads, and any other value shows failure without a reload.
     */
    private void handleCollectResponse(@NonNull Response<QueryCollectCouponStatusBean> response) {
        if (response.body() == null || response.body().getData() == null)
            showResultDialog(R.drawable.icon_coupon_center_failed, getString(R.string.coupon_center_receive_failed));
        else {
            String status = response.body().getData().getStatus();
            switch (status) {
                case "0":
                    reloadCoupons();
                    break;
                case "1":
                    showResultDialog(R.drawable.icon_coupon_center_successful, getString(R.string.coupon_center_dialog_content_dong));
                    reloadCoupons();
                    break;
                default:
                    showResultDialog(R.drawable.icon_coupon_center_failed, getString(R.string.coupon_center_receive_failed));
                    break;
            }
        }
    }

    /**
     * Null-safe; tasks already finished or cancelled are left alone. cancel(true) interrupts the
     * worker, and a cancelled AsyncTask runs onCancelled instead of onPostExecute, so a stale
     * result never reaches the UI.
     */
    private void cancelTask(AsyncTask task) {
        if (task == null)
            return;
        if (AsyncTask.Status.FINISHED != task.getStatus() && !task.isCancelled())
            task.cancel(true);
    }

    /**
     * Fetches one page of tab-0 coupons from couponNextUrl and merges it into couponList on the UI
     * thread.
     */
    private class CouponListTask extends AsyncTask<Void, Void, CouponCenterResponse> {

        @Override
        protected CouponCenterResponse doInBackground(Void... params) {
            try {
                MallEntity mall = app.getMallInfo();
                if (mall == null)
                    return null;

                LoginToken token = app.getToken();

                String token_type = token == null ? "" : token.getToken_type();
                String access_token = token == null ? "" : token.getAccess_token();

                if (TextUtils.isEmpty(couponNextUrl))
                    couponNextUrl = "https://api.mall.example:8888/api/v1/coupon/list";

                String json = couponService.getCategoryRequest(couponNextUrl, token_type, access_token, mall.getCompany_no());

                LogUtils.debug("*BaseFragment", "fileUpdate:" + json);

                Gson gson = new Gson();
                return gson.fromJson(json, CouponCenterResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(CouponCenterResponse response) {
            super.onPostExecute(response);
            prvRecyclerView.onPullDownRefreshComplete();
            hideEmptyView();
            if (response != null && response.getData() != null && !StringUtils.isStringEmpty(response.getReturn_code()) && response.getReturn_code().equals("SUCCESS")) {
                CouponCenterRoot couponRoot = response.getData();
                couponNextUrl = couponRoot.getNext_page_url();
                if (StringUtils.isStringEmpty(couponNextUrl))
                    prvRecyclerView.setPullLoadEnabled(false);
                else
                    prvRecyclerView.setPullLoadEnabled(true);
                List<CouponCenterEntity> entities = couponRoot.getData();
                // A new list is made only when couponList is null or empty. Otherwise the page is
                // appended after the items already loaded.
                if (StringUtils.isListEmpty(couponList))
                    couponList = new ArrayList<>();
                if (!StringUtils.isListEmpty(entities))
                    couponList.addAll(entities);
                boolean goOn = false;
                if (couponLoadingMore && couponLoadMoreCount < couponPageCount && !StringUtils.isStringEmpty(couponNextUrl)) {
                    couponLoadMoreCount++;
                    goOn = true;
                } else {
                    couponLoadMoreCount = 0;
                    couponLoadingMore = false;
                }

                if (goOn) {
                    loadCouponList();
                    return;
                } else {
                    // With nothing loaded at all, the empty message and the city fallback appear.
                    // Otherwise onResume2 draws the list.
                    if (StringUtils.isListEmpty(couponList))
                        showNoCoupons();
                    else {
                        onResume2();
                        RecyclerScrollUtils.restorePosition(recyclerView, scrollPosition);
                    }
                }
            } else {
                // The server message is toasted only when data is present. A null or data-less
                // response goes straight to the empty state.
                if (response != null && response.getData() != null) {
                    ToastUtils.showCenterToast(response.getReturn_msg());
                }
                showNoCoupons();
            }
            // Skipped on the chained-page path, which returns early, so the loading dialog stays
            // up until the last page arrives.
            dismissLoadingDialog();
        }
    }

    /**
     * Fetches one page of tab-1 coupons from parkNextUrl. It merges and chains pages like
     * CouponListTask, but draws through showParkCoupons and always hides the city section.
     */
    private class ParkCouponTask extends AsyncTask<Void, Void, CouponCenterResponse> {

        @Override
        protected CouponCenterResponse doInBackground(Void... params) {
            try {
                MallEntity mall = app.getMallInfo();
                if (mall == null)
                    return null;

                LoginToken token = app.getToken();

                String token_type = token == null ? "" : token.getToken_type();
                String access_token = token == null ? "" : token.getAccess_token();

                // An empty parkNextUrl restarts tab-1 paging at its first page.
                if (TextUtils.isEmpty(parkNextUrl))
                    parkNextUrl = "https://api.mall.example:8888/api/v1/parkcoupon/list";

                String json = couponService.getCategoryRequest(parkNextUrl, token_type, access_token, mall.getCompany_no());

                LogUtils.debug("*BaseFragment", "fileUpdate:" + json);

                Gson gson = new Gson();
                return gson.fromJson(json, CouponCenterResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(CouponCenterResponse response) {
            super.onPostExecute(response);
            prvRecyclerView.onPullDownRefreshComplete();
            hideEmptyView();
            if (response != null && response.getData() != null && !StringUtils.isStringEmpty(response.getReturn_code()) && response.getReturn_code().equals("SUCCESS")) {
                CouponCenterRoot couponRoot = response.getData();
                parkNextUrl = couponRoot.getNext_page_url();
                if (StringUtils.isStringEmpty(parkNextUrl))
                    prvRecyclerView.setPullLoadEnabled(false);
                else
                    prvRecyclerView.setPullLoadEnabled(true);
                List<CouponCenterEntity> entities = couponRoot.getData();
                if (StringUtils.isListEmpty(parkCouponList))
                    parkCouponList = new ArrayList<>();
                if (!StringUtils.isListEmpty(entities))
                    parkCouponList.addAll(entities);

                boolean goOn = false;
                if (parkLoadingMore && parkLoadMoreCount < parkPageCount && !StringUtils.isStringEmpty(parkNextUrl)) {
                    parkLoadMoreCount++;
                    goOn = true;
                } else {
                    parkLoadMoreCount = 0;
                    parkLoadingMore = false;
                }

                if (goOn) {
                    loadParkCouponList();
                    return;
                } else {
                    // The city section is hidden on both branches. When the list is empty,
                    // showNoCoupons may then start a fresh city load.
                    if (StringUtils.isListEmpty(parkCouponList)) {
                        cityCouponsContent.setVisibility(View.GONE);
                        showNoCoupons();
                    } else {
                        cityCouponsContent.setVisibility(View.GONE);
                        updateRefreshTime();
                        prvRecyclerView.onPullDownRefreshComplete();
                        prvRecyclerView.onPullUpRefreshComplete();
                        showParkCoupons();
                        RecyclerScrollUtils.restorePosition(recyclerView, scrollPosition);
                    }
                }
            } else {
                if (response != null && response.getData() != null) {
                    ToastUtils.showCenterToast(response.getReturn_msg());
                }
                showNoCoupons();
            }
            dismissLoadingDialog();
        }
    }

    /**
     * Unlike showCouponList, it always hands parkCouponList to the adapter, even when the list is
     * empty after the empty message is shown.
     */
    private void showParkCoupons() {
        if (StringUtils.isListEmpty(parkCouponList)) {
            showNoCoupons();
            if (imgShare != null)
                imgShare.setVisibility(View.GONE);
        } else {
            cityCouponsContent.setVisibility(View.GONE);
            showContentView();
        }
        couponAdapter.setData(parkCouponList);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the mall's company number and city id to the city endpoint. Failures are only logged;
     * the user sees no message.
     */
    private class CityCouponTask extends AsyncTask<Void, Void, CouponCenterResponse> {

        @Override
        protected CouponCenterResponse doInBackground(Void... params) {
            try {
                MallEntity mall = app.getMallInfo();
                if (mall == null)
                    return null;

                LoginToken token = app.getToken();

                String token_type = token == null ? "" : token.getToken_type();
                String access_token = token == null ? "" : token.getAccess_token();

                String json = couponService.postCityRequest("https://api.mall.example:8888/api/v1/coupon/cityotherlist", token_type, access_token, mall.getCompany_no(), mall.getCity_id());

                Gson gson = new Gson();
                return gson.fromJson(json, CouponCenterResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(CouponCenterResponse response) {
            super.onPostExecute(response);

            if (response == null)
                LogUtils.error("*BaseFragment", "empty response");
            else if (StringUtils.isStringEmpty(response.getReturn_code()) || !response.getReturn_code().equals("SUCCESS")) {
                LogUtils.error("*BaseFragment", "data get failed: " + response.getReturn_msg());
            } else if (response.getData() == null)
                LogUtils.error("*BaseFragment", "empty data");
            else {
                List<CouponCenterEntity> list = response.getData().getData();
                if (!StringUtils.isListEmpty(list)) {
                    // The list is filled only when the section is still hidden. showCityCoupons
                    // makes it visible and attaches the adapter before the data is set.
                    if (!(cityCouponsContent.getVisibility() == View.VISIBLE)) {
                        showCityCoupons();
                        cityCouponAdapter.setData(list);
                        cityCouponAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Opens the page in the in-app web view, adding the mall's company number as a query
     * parameter. Without mall info the url extra is an empty string.
     */
    private void openWebPage() {
        MallEntity mallEntity = app.getMallInfo();
        String url = "";
        if (mallEntity != null)
            url = "http://go.mall.example/goods/shengzhiquan?" + "company_no=" + mallEntity.getCompany_no();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(activity, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the banner entries for the mall and feeds them to the banner pager.
     */
    private class CategoryMenuTask extends AsyncTask<Void, Void, List<MenuEntity>> {

        @Override
        protected List<MenuEntity> doInBackground(Void... params) {
            try {
                MallEntity mall = app.getMallInfo();
                if (mall == null)
                    return null;

                // menuList is assigned on the worker thread and is the same list given to
                // bannerAdapter, which keeps onBannerClick's indexes matching the pager.
                menuList = couponService.getBanners("6", mall.getCompany_no());
                return menuList;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<MenuEntity> response) {
            super.onPostExecute(response);

            if (StringUtils.isListEmpty(response))
                LogUtils.error("*BaseFragment", "empty response");
            else {
                bannerAdapter.setList(response);
                bannerAdapter.notifyDataSetChanged();
            }
            // The empty view is hidden even when no banners arrived, so the coupon list's own
            // state decides what shows next.
            hideEmptyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
        dismissLoadingDialog();
        cancelCalls();
    }
}
