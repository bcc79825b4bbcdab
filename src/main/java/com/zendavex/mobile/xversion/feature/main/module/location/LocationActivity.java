/*
 * Shows the store-location screen. initView reads the module id and type from the launching
 * intent, hands the region and info RecyclerViews to the presenter, and for type "1" asks it to
 * load stores when the app config allows. The presenter pushes store lists back through
 * updateLocationInfoList and reports a pick through getSelectedStore. That method records the
 * chosen store, notifies DistanceCalculator, posts a sticky address-change event and closes the
 * screen. The info list adapter is refreshed on every resume and when a REQUEST_CODE_LOCATION
 * result returns.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.common.account.config.AppConfigManager;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.elnorix.framework.event.EventBusMessage;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.activity.BaseToolbarPresenterActivity;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 地址页Activity类
 */
public class LocationActivity extends BaseToolbarPresenterActivity<LocationContract.View<LocationContract.Presenter<?, ?>>
        , LocationContract.Presenter<?, ?>> implements LocationContract.View<LocationContract.Presenter<?, ?>>, CancelAdapt {

    /**
     * Request code matched in onActivityResult; a result for it refreshes the info list.
     */
    static final int REQUEST_CODE_LOCATION = 1;

    private RecyclerView regionRecyclerView;
    private RecyclerView infoRecyclerView;
    /**
     * Both module fields come from the intent and stay null when the presenter is missing or the
     * extra is absent; later uses substitute an empty string.
     */
    private String moduleId;
    private String moduleType;
    private LocationManager locationManager;

    @Nullable
    @Override
    public LocationContract.Presenter<?, ?> initPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void setPresenter(@NonNull LocationContract.Presenter<?, ?> presenter) {
        // Stores the presenter in the base-class field that initView and getSelectedStore read.
        mPresenter = presenter;
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    public void updateLocationInfoList(boolean hasStickItem, @NonNull List<HomepageModuleStoreInfoBean> infoBeans) {
        // If called before initView has found the view, or when the adapter is of another type,
        // the list is left untouched.
        if (infoRecyclerView == null) return;
        RecyclerView.Adapter adapter = infoRecyclerView.getAdapter();
        if (adapter instanceof LocationInfoAdapter) {
            List<LocationInfoAdapter.LocationItem> list = new ArrayList<>();
            // Rows are an optional header, then one row per store, then an empty-state row only
            // when there are no stores. Example: hasStickItem true with no stores gives a header
            // then an empty row; false with two stores gives two store rows.
            if (hasStickItem) {
                list.add(new LocationInfoAdapter.HeaderItem());
            }
            for (HomepageModuleStoreInfoBean store : infoBeans) {
                list.add(new LocationInfoAdapter.StoreItem(store));
            }
            if (infoBeans.size() == 0) {
                list.add(new LocationInfoAdapter.EmptyItem());
            }
            ((LocationInfoAdapter) adapter).setNewData(list);
        }
    }

    @Override
    public void getSelectedStore(@NonNull HomepageModuleStoreInfoBean selectedStore) {
        // The global mall info and current store are synced only for module type "1"; other types
        // still notify and finish below.
        if ("1".equals(moduleType)) {
            if (mPresenter != null) {
                List<HomepageModuleCityStoreBean> storeBeanList = mPresenter.getCityStores(moduleType);
                for (HomepageModuleCityStoreBean cityStoreBean : storeBeanList) {
                    boolean flag = false;
                    for (HomepageModuleStoreInfoBean store : cityStoreBean.getCompany_list()) {
                        // selectedStore must have a non-null company number. The first match
                        // across all cities wins, and the city fields come from the group it was
                        // found in.
                        if (selectedStore.getCompany_no().equals(store.getCompany_no())) {
                            // Builds the mall record from the selected store's fields plus the
                            // city name and id of the group that matched.
                            MallEntity mallEntity = new MallEntity();
                            mallEntity.setCompany_no(selectedStore.getCompany_no());
                            mallEntity.setCompany_name(selectedStore.getCompany_name());
                            mallEntity.setCompany_address(selectedStore.getCompany_address());
                            mallEntity.setLongitude(selectedStore.getLongitude());
                            mallEntity.setLatitude(selectedStore.getLatitude());
                            mallEntity.setTelephone(selectedStore.getTelephone());
                            mallEntity.setCity(cityStoreBean.getCity_name());
                            mallEntity.setCity_id(cityStoreBean.getCity_id());
                            GEApplication.getInstance().setMallInfo(mallEntity);
                            //同步当前门店
                            GEApplication.getInstance().setCurrentStore(store);
                            flag = true;
                            break;
                        }
                    }
                    // Stops the outer city loop once a match is found.
                    if (flag) break;
                }
            }
        }
        // Null module fields are passed as empty strings.
        DistanceCalculator.INSTANCE.onStoreSelected(moduleId == null ? "" : moduleId,
                moduleType == null ? "" : moduleType, selectedStore);
        // Because the event is sticky, it also reaches subscribers that register after this
        // activity finishes.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventBusMessage("event_bus_change_address", null));
        finish();
    }

    /**
     * Concern-store results and the no-region prompt have no effect on this screen.
     */
    @Override
    public void addConcernStoreItem(@NonNull List<MallEntity> storeBeans) {
    }

    @Override
    public void showNoRegion() {
    }

    @Override
    protected int getInflateToolbarResId() {
        return R.id.tb_location_bar;
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        // Builds an immersive toolbar whose back arrow finishes the activity.
        return new ToolbarUtils.ToolbarConfigure.Builder()
                .setImmerse(true)
                .setNavigationIconResId(R.drawable.agile_arrow_back_pressed)
                .setOnNavigationIconClickListener(this::onNavigationIconClick)
                .build();
    }

    private void onNavigationIconClick(View view) {
        finish();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_location);
        regionRecyclerView = findViewById(R.id.rv_location_region);
        infoRecyclerView = findViewById(R.id.rv_location_info);
        // Without a presenter, the intent extras are not read and the lists are not bound.
        if (mPresenter != null) {
            Intent intent = getIntent();
            moduleId = intent.getStringExtra("location_module_id");
            moduleType = intent.getStringExtra("location_module_type");
            mPresenter.bindRecyclerViews(regionRecyclerView, infoRecyclerView,
                    moduleType == null ? "" : moduleType);
            // Store loading starts only for module type "1", and only when AppConfigManager
            // permits it.
            if ("1".equals(moduleType)) {
                if (AppConfigManager.INSTANCE.shouldLoadStores())
                    mPresenter.loadStores();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (infoRecyclerView != null) {
                RecyclerView.Adapter adapter = infoRecyclerView.getAdapter();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the whole info adapter each time the screen returns, rebinding every visible
        // row.
        setLightStatusBar();
        if (infoRecyclerView == null) return;
        RecyclerView.Adapter adapter = infoRecyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void release() {
        moduleId = null;
        moduleType = null;
        locationManager = null;
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return this;
    }
}
