/*
 * Drives the location dialog: it fills the region and store lists from the city stores held for a
 * module type, and reacts to clicks. Choosing a region pushes that region's stores to the view.
 * Tapping a store row reports the store to the view, and tapping the header item opens system
 * location settings. Loading shows a status view and issues a request through the model, whose
 * listener either adds a followed-stores region or shows the error. Every callback checks the view
 * reference first and does nothing once the view is gone.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;
import com.zalteren.agile.ui.adapter.ColorDividerItemDecoration;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

class LocationPresenter extends LocationContract.Presenter<LocationContract.View<?>, LocationContract.Model<?>> {

    @Override
    @NonNull
    List<HomepageModuleStoreInfoBean> getStoreInfos(String moduleType, @NonNull List<MallEntity> malls) {
        List<HomepageModuleCityStoreBean> moduleCityStores = getCityStores(moduleType);
        List<HomepageModuleStoreInfoBean> storeInfos = new ArrayList<>();
        // Output follows the order of malls, and a store listed under more than one city is added
        // once per city. For example, malls M2 then M1, with M1 in cities A and B, give M2's match
        // and then M1's store twice. Null malls and cities are skipped.
        for (MallEntity mall : malls) {
            if (mall == null) {
                continue;
            }
            for (HomepageModuleCityStoreBean moduleCityStore : moduleCityStores) {
                if (moduleCityStore == null) {
                    continue;
                }
                for (HomepageModuleStoreInfoBean storeInfo : moduleCityStore.getCompany_list()) {
                    if (storeInfo != null && mall.getCompany_no().equals(storeInfo.getCompany_no())) {
                        storeInfos.add(storeInfo);
                    }
                }
            }
        }
        return storeInfos;
    }

    @Override
    @NonNull
    List<HomepageModuleCityStoreBean> getCityStores(@NonNull String moduleType) {
        // Reads the city store list held by the distance calculator for the given type.
        return DistanceCalculator.INSTANCE.getCityStoreList(moduleType);
    }

    @Override
    void bindRecyclerViews(@Nullable RecyclerView rvRegion, @Nullable RecyclerView rvInfo, @NonNull String moduleType) {
        if (rvRegion == null || rvInfo == null) {
            return;
        }
        // The store list gets its adapter first. The view's updateLocationInfoList returns early
        // until a LocationInfoAdapter is attached, and the region list selects its first item as
        // soon as it is set up.
        setupInfoList(rvInfo);
        setupRegionList(rvRegion, getCityStores(moduleType));
    }

    @Override
    void loadStores() {
        // The loading view covers the dialog's container until a model callback dismisses it.
        showLoadingStatusView(R.id.fl_location_container);
        requestWithParamsInfo(new BaseParamsInfo());
    }

    @Override
    protected void disconnectNetwork() {
        // When the connection is lost, only the loading view is removed; no error is shown.
        dismissStatusView();
    }

    @Override
    protected void release() {

    }

    /**
     * 初始化列表数据
     */
    private void setupInfoList(@Nullable RecyclerView rvList) {
        if (rvList == null) {
            return;
        }
        if (checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(context));
        //设置分隔线
        rvList.addItemDecoration(new ColorDividerItemDecoration((int) ScreenUtils.getPxFromDp(context.getResources(), 10f),
                0, 0, 0));
        // The click lambda captures this concrete adapter so the item can be read without casting
        // the generic adapter.
        final LocationInfoAdapter infoAdapter = new LocationInfoAdapter(new ArrayList<>());
        //门店列表点击事件
        infoAdapter.setOnItemChildClickListener((adapter, view, position) -> onInfoChildClick(infoAdapter, adapter, view, position));
        rvList.setAdapter(infoAdapter);
    }

    /**
     * 设置地区列表
     */
    private void setupRegionList(@Nullable final RecyclerView rvList, @NonNull List<HomepageModuleCityStoreBean> cityStores) {
        if (rvList == null) {
            return;
        }
        if (checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        if (context == null) {
            return;
        }
        rvList.setLayoutManager(new LinearLayoutManager(context));
        List<RegionAdapter.RegionItem> regionItems = new ArrayList<>(cityStores.size());
        for (HomepageModuleCityStoreBean cityStore : cityStores) {
            regionItems.add(new RegionAdapter.RegionItem(cityStore));
        }
        //若仅有当前地域
        if (regionItems.size() == 1 && TextUtils.equals("当前", regionItems.get(0).getCityStore().getCity_name())) {
            // When the only region is the current-location one, the view is told so its no-region
            // callback can run; the list is still shown.
            mViewRef.get().showNoRegion();
        }
        // The adapter reports selection changes to onRegionChanged, which updates the store list
        // for the chosen region; the first region is then selected once the adapter is attached.
        final RegionAdapter regionAdapter = new RegionAdapter(regionItems, this::onRegionChanged);
        //地区列表点击事件
        regionAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> regionAdapter.selectPosition(position));
        rvList.setAdapter(regionAdapter);
        regionAdapter.selectPosition(0);
    }

    /**
     * 门店列表子控件项的点击监听
     */
    private void onInfoChildClick(LocationInfoAdapter infoAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_location_info_item_container:
                if (checkViewRefIsNull()) {
                    return;
                }
                if (baseQuickAdapter instanceof LocationInfoAdapter) {
                    // Tapping a store row passes its bean to the view, which saves the selection
                    // and closes the screen.
                    LocationInfoAdapter.StoreItem storeItem = (LocationInfoAdapter.StoreItem) infoAdapter.getItem(position);
                    if (storeItem != null) {
                        mViewRef.get().getSelectedStore(storeItem.getBean());
                    }
                }
                break;
            case R.id.tv_location_info_header_item_open_location:
                // The header item's open-location button leads to the system location settings.
                openLocationSettings();
                break;
        }
    }

    /**
     * 地区选择改变后的监听
     *
     * @param position      被选中的地区位置
     * @param hasHeaderItem 是否带有列表头
     * @param cityStores    选中的地区对应的门店集合
     */
    private void onRegionChanged(int position, boolean hasHeaderItem, List<HomepageModuleStoreInfoBean> cityStores) {
        if (checkViewRefIsNull()) {
            return;
        }
        mViewRef.get().updateLocationInfoList(hasHeaderItem, cityStores);
    }

    /**
     * 启动设置界面
     */
    private void openLocationSettings() {
        if (checkViewRefIsNull()) {
            return;
        }
        Context context = mViewRef.get().getCurrentContext();
        // startActivityForResult needs an Activity, so a non-activity context does nothing;
        // request code 1 marks this launch.
        if (!(context instanceof Activity)) {
            return;
        }
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(locationIntent, 1);
    }

    /**
     * 若当前位置位于地区中某门店的范围内，则在列表末尾添加“当前”地区item
     *
     * @param regionItems 地区item集合
     * @param location    当前位置
     * @param cityStore   要检查的地区
     * @return 是否添加成功
     */
    private boolean addCurrentLocationStore(@NonNull List<RegionAdapter.RegionItem> regionItems, @Nullable Location location, @Nullable HomepageModuleCityStoreBean cityStore) {
        // Each store with both coordinate strings has them split on commas, and each needs at
        // least two parts, which are parsed as bounds for the location. The first store whose
        // bounds hold the location becomes the only store of a new current region with a header
        // flag. A null location or city, or no match, returns false; a non-numeric part throws
        // NumberFormatException.
        if (cityStore == null) {
            return false;
        }
        List<HomepageModuleStoreInfoBean> moduleStoreInfos = cityStore.getCompany_list();
        if (moduleStoreInfos == null) {
            return false;
        }
        for (HomepageModuleStoreInfoBean storeInfo : moduleStoreInfos) {
            if (null != storeInfo && !TextUtils.isEmpty(storeInfo.getLongitude()) && !TextUtils.isEmpty(storeInfo.getLatitude())) {
                String[] pointLng = storeInfo.getLongitude().split(",");
                String[] pointLat = storeInfo.getLatitude().split(",");
                if (pointLng.length >= 2 && pointLat.length >= 2) {
                    if (location != null && (location.getLatitude() >= Double.parseDouble(pointLat[0]) && location.getLatitude() <= Double.parseDouble(pointLng[0])
                            && (location.getLongitude() >= Double.parseDouble(pointLng[1]) && location.getLongitude() <= Double.parseDouble(pointLat[1])))) {
                        HomepageModuleCityStoreBean currentCity = new HomepageModuleCityStoreBean();
                        currentCity.setCity_name("当前");
                        List<HomepageModuleStoreInfoBean> currentCityStores = new ArrayList<>();
                        currentCityStores.add(storeInfo);
                        currentCity.setCompany_list(currentCityStores);
                        RegionAdapter.RegionItem regionItem = new RegionAdapter.RegionItem(currentCity);
                        regionItem.setHasHeaderItem(true);
                        regionItem.setCityStore(currentCity);
                        regionItems.add(regionItem);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public LocationContract.Model<?> initModel() {
        return new LocationModelImpl(new LocationContract.Listener() {
            @Override
            public void onConcernStoresLoaded(@NonNull List<MallEntity> data) {
                // Dismissal comes before the view check, so it runs on every successful load.
                dismissStatusView();
                if (checkViewRefIsNull()) {
                    return;
                }
                mViewRef.get().addConcernStoreItem(data);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {
                // Failures show the error's message and remove the loading view in one call.
                showToastAndDismissStatusView(errorInfo);
            }
        });
    }
}
