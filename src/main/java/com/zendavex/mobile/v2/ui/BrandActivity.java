/*
 * Shows a mall's floors as tabs over a ViewPager whose pages come from BrandPagerAdapter, starting
 * with one placeholder tab until data arrives. On load, and again whenever the location notifier
 * reports a new store, loadFloors starts a background FloorListTask that requests the floor list
 * for the application's current mall and parses it with Gson. Back on the UI thread the task
 * stores the result in floors, resets currentPosition, then rebuilds the tabs and refreshes the
 * pager, or leaves the empty message visible on any failure. setListener registers a local
 * broadcast receiver and a location listener, and onDestroy removes both. The search and
 * choose-mall rows open other activities.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.FloorListResponse;
import com.zendavex.mobile.service.response.entity.BrandFloorEntity;
import com.zendavex.mobile.v2.ui.adapter.BrandPagerAdapter;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationActivity;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层品牌活动
 */
public class BrandActivity extends BaseActivity implements ReceiverCallback {
    /**
     * Tag passed to every LogUtils call in this activity and its task.
     */
    final static String logTag = "*BrandActivity";

    @BindView(R.id.tl_floor_guide_brand_category) ImageTabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @BindView(R.id.empty_view) EmptyView emptyView;
    @BindView(R.id.choose_mall_site) LinearLayout lvChooseMall;
    @BindView(R.id.lv_search) LinearLayout lvSearch;
    @BindView(R.id.tv_mall_name) TextView tvMallName;
    @BindView(R.id.back_img) ImageView imgBack;

    ZendavexApiService mallService;
    BrandPagerAdapter pagerAdapter;
    FloorListTask floorTask;

    /**
     * Replaced by each successful FloorListTask and read by buildTabs and refreshPager, which are
     * only reached once the list is known to be non-empty.
     */
    List<BrandFloorEntity> floors;

    /**
     * Reset to 0 on every successful load, so the pager returns to the first floor after a mall
     * change.
     */
    int currentPosition = 0;
    private LocalBroadcastManager broadcastManager = null;
    /**
     * Built with this activity as its callback; it is registered for the mall_changed action in
     * setListener and unregistered in onDestroy.
     */
    private UIBroadcaseReceiver mallReceiver = new UIBroadcaseReceiver(this);
    /**
     * Kept in a field so that onDestroy removes the same instance that setListener added.
     */
    private DistanceCalculator.OnLocationListener locationListener;

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        // A single placeholder tab keeps the tab layout populated until buildTabs replaces it with
        // one tab per floor.
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem.Builder().setName("品牌活动").build());
        setupTabs(tabLayout, viewPager, getSupportFragmentManager(), tabs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notifier is reached through a static field, and the listener captures this activity,
        // so removing it stops the notifier from keeping the destroyed activity reachable.
        if (locationListener != null) {
            DistanceCalculator.locationNotifier.removeOnLocationListener(locationListener);
            locationListener = null;
        }
        // broadcastManager is only set in init, so it is checked before unregistering.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mallReceiver);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        loadFloors();
    }

    @Override
    protected void setContent() {
        super.setContent();
        this.setContentView(R.layout.activity_brand_list);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
    }

    @Override
    protected void setListener() {
        super.setListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zendavex.mobile.mall_changed");
        // Needs broadcastManager and pagerAdapter to have been created by init before this runs,
        // or these calls fail with a null reference.
        broadcastManager.registerReceiver(mallReceiver, filter);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        lvSearch.setOnClickListener(view -> onSearchClick(view));
        lvChooseMall.setOnClickListener(view -> onChooseMallClick(view));
        // The lambda is created only once, so repeated calls reuse the same object that onDestroy
        // later removes.
        if (locationListener == null) {
            locationListener = (province, city, store) -> onLocationChanged(province, city, store);
        }

        DistanceCalculator.locationNotifier.addOnLocationListener(locationListener);
        imgBack.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void init() {
        super.init();
        mallService = ZendavexApiService.getInstance(mContext);
        pagerAdapter = new BrandPagerAdapter((FragmentActivity) mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    private void onLocationChanged(String province, String city, HomepageModuleStoreInfoBean store) {
        // ButterKnife fields are null before binding and after unbind, so a late location callback
        // does nothing in that state.
        if (tvMallName == null) {
            return;
        }

        // A null store blanks the mall name. The reload then takes its company number from the
        // application's mall info, not from this store.
        tvMallName.setText(store == null ? "" : store.getCompany_name());
        loadFloors();
    }

    private void loadFloors() {
        // When offline, only a toast is shown, no task starts, and the current tabs and pages stay
        // as they are.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Cancelling a request that is still running stops its onPostExecute from running, so an
        // older response cannot overwrite the tabs built from a newer one.
        if (floorTask != null && AsyncTask.Status.FINISHED != floorTask.getStatus()
                && !floorTask.isCancelled()) {
            floorTask.cancel(true);
        }
        floorTask = new FloorListTask();
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it is
        // not queued behind other tasks.
        floorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupTabs(@Nullable ImageTabLayout tabLayout, @Nullable ViewPager viewPager,
                           @NonNull FragmentManager fm, @NonNull List<TabItem> data) {
        // Binds the tabs to the pager with the first tab selected.
        tabLayout.setTabData(data, viewPager, 0);
        tabLayout.setOnTabItemSelectListener(new ImageTabLayout.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelected(@NonNull ImageTabLayout tabLayout, int position) {

            }
        });
    }

    /**
     * Fetches and parses the floor list off the UI thread, then applies it to the views. Every
     * failure path ends with the empty message shown.
     */
    private class FloorListTask extends AsyncTask<Void, Void, FloorListResponse> {

        public FloorListTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FloorListResponse doInBackground(Void... voids) {
            FloorListResponse response = null;
            try {
                // With no mall info, an empty company number is sent.
                String companyNo = (BaseActivity.application.getMallInfo() == null) ? ""
                        : BaseActivity.application.getMallInfo().getCompany_no();
                String result = mallService.getFloorList(companyNo);
                LogUtils.log(logTag, "FloorList=" + result);
                // Any exception, from the request or from malformed JSON, is logged and the task
                // returns null.
                response = new Gson().fromJson(result, FloorListResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(logTag, e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(FloorListResponse result) {
            super.onPostExecute(result);

            // The empty message is shown first, so each early return below leaves it visible and
            // only a full success hides it.
            showEmptyState();

            if (result == null || result.getData() == null) {
                LogUtils.log(logTag, "floor failed empty response or data");
                return;
            }

            // Any return code other than exactly "SUCCESS" counts as a failure, even if data is
            // present.
            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(logTag, "floor failed: " + result.getReturn_msg());
                return;
            }

            // floors is assigned before the emptiness check, so an empty result still replaces the
            // previous list.
            floors = result.getData().getFloors();
            if (StringUtils.isListEmpty(floors)) {
                LogUtils.log(logTag, "floor failed: empty floor list");
                return;
            }

            currentPosition = 0;

            // The activity may be destroyed while the request is in flight, and in that case the
            // view updates are skipped.
            if (!isDestroyed()) {
                // 隐藏状态
                hideEmptyState();
                // 显示商场名称
                showMallName();
                // 构建tabs
                buildTabs();
                // 刷新视图
                refreshPager();
            }
        }
    }

    /**
     * Uses floors.size() as the offscreen limit, so with 5 floors up to 5 pages on each side stay
     * alive and every floor page is kept once created.
     */
    private void refreshPager() {
        // 设置分页数
        viewPager.setOffscreenPageLimit(floors.size());
        // 设置选中分页
        viewPager.setCurrentItem(currentPosition);
        // 设置适配器内容
        pagerAdapter.setData(floors);
        pagerAdapter.notifyDataSetChanged();
    }

    private void buildTabs() {
        // Reuses the tab layout's own list: it clears it and adds one tab per floor in server
        // order, then reapplies it with index 0 selected.
        List<TabItem> items = this.tabLayout.getTabData();
        items.clear();
        for (BrandFloorEntity floor : floors) {
            items.add(new TabItem.Builder()
                    .setName(floor.getFloor_name())
                    .build());
        }
        this.tabLayout.setTabData(items, viewPager, 0);
    }

    private void showMallName() {
        // Reads the same application mall info that the floor request used for its company number.
        String mallName = (BaseActivity.application.getMallInfo() == null) ? ""
                : BaseActivity.application.getMallInfo().getCompany_name();
        tvMallName.setText(mallName);
    }

    /**
     * Shows the shared list-empty message; the same view also shows a progress indicator through
     * showLoading.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessageText(getString(R.string.brand_guide_detail_list_empty));
    }

    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void openSearch() {
        Intent intent = new Intent();
        intent.setClass(mContext, BrandSearchActivity.class);
        startActivity(intent);
    }

    private void onChooseMallClick(View view) {
        openLocation();
    }

    /**
     * Opens the location picker with location_module_type set to "1". The transition override is
     * called right after startActivity so it applies to that launch.
     */
    private void openLocation() {
        Intent intent = new Intent(this, LocationActivity.class);
        intent.putExtra("location_module_type", "1");
        startActivity(intent);
        overridePendingTransition(R.anim.pop_bottom_in_normal, R.anim.agile_fix_stand);
    }

    @Override
    public void onReceiverCallback(Intent intent) {

    }
}
