/*
 * Dialog that lets the user pick a store for a home-page module, showing a region list beside a
 * store list for the selected region. The presenter builds both lists in initView. It then calls
 * back through the view methods here to show stores, insert a followed-stores region, or report
 * that only the current region exists. Module id and type come from arguments and feed the
 * presenter and the saved selection. While started, a local broadcast receiver refreshes the store
 * list when GPS state changes, and resuming with GPS on refreshes it too. Picking a store saves
 * it, posts a sticky change-address event and finishes the host activity.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.elnorix.framework.event.EventBusMessage;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDataPresenterDialogFragment;
import com.zalteren.agile.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：定位弹框类
 */
public class LocationDialogFragment extends BaseDataPresenterDialogFragment<LocationContract.View<LocationContract.Presenter<?, ?>>, LocationContract.Presenter<?, ?>> implements LocationContract.View<LocationContract.Presenter<?, ?>> {

    private LocationReceiver locationReceiver;
    /**
     * 无地区时的回调
     */
    NoRegionCallback showRegionCallBack;

    private static final String KEY_MODULE_ID = "module_id";
    private static final String KEY_MODULE_TYPE = "module_type";

    private String moduleId;
    private String moduleType;

    private RecyclerView regionRecyclerView;
    private RecyclerView infoRecyclerView;

    /**
     * Module values are kept in arguments and copied into fields. Code below turns a null value into an
     * empty string before passing it on.
     */
    @NonNull
    public static LocationDialogFragment newInstance(@NonNull String moduleId, @NonNull String moduleType) {
        LocationDialogFragment fragment = new LocationDialogFragment();
        fragment.moduleId = moduleId;
        fragment.moduleType = moduleType;
        Bundle args = new Bundle();
        args.putString(KEY_MODULE_ID, moduleId);
        args.putString(KEY_MODULE_TYPE, moduleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public LocationContract.Presenter<?, ?> initPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void setPresenter(@NonNull LocationContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_fragment_location;
    }

    @Override
    protected void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // Arguments take priority over the fields so the values survive recreation, when the
        // fields set by newInstance are gone; a missing key yields null.
        Bundle args = getArguments();
        if (args != null) {
            moduleId = args.getString(KEY_MODULE_ID);
            moduleType = args.getString(KEY_MODULE_TYPE);
        }
        regionRecyclerView = contentView.findViewById(R.id.rv_location_region);
        infoRecyclerView = contentView.findViewById(R.id.rv_location_info);
        if (mPresenter != null) {
            // The presenter attaches layout managers and adapters to both lists here; without a
            // presenter both lists stay empty.
            mPresenter.bindRecyclerViews(regionRecyclerView, infoRecyclerView, moduleType == null ? "" : moduleType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) GEApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        // Redraws the store rows with the current GPS state, for example on coming back from the
        // location settings screen that the header item opens; with GPS off nothing is redrawn.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            notifyInfoListChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dropping any earlier receiver first avoids a double registration. Because that also
        // clears the field, the null check below always passes and a new receiver is built on each
        // start.
        unregisterLocationReceiver();
        if (null == locationReceiver) {
            locationReceiver = new LocationReceiver(new LocationReceiver.LocationStatusListener() {
                @Override
                public void onGpsStatusChanged(boolean isOpen) {
                    notifyInfoListChanged();
                }

                @Override
                public void onAppStatusChanged() {
                }
            });
        }
        // Only the GPS action is in the filter, and registration goes through the local broadcast
        // manager, so only in-process broadcasts sent through it arrive.
        IntentFilter intentFilter = new IntentFilter(LocationReceiver.LOCATION_ACTION);
        LocalBroadcastManager.getInstance(GEApplication.getInstance()).registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart so no receiver stays registered while the dialog
        // is stopped.
        unregisterLocationReceiver();
    }

    @Override
    protected void releaseOnDestroy() {

    }

    @Override
    protected void releaseOnDestroyView() {
        // With the module values cleared, a view rebuilt later reads them again from arguments in
        // initView.
        moduleId = null;
        moduleType = null;
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    /**
     * 取消注册GPS状态变化广播
     */
    private void unregisterLocationReceiver() {
        if (null != locationReceiver) {
            LocalBroadcastManager.getInstance(GEApplication.getInstance()).unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
    }

    /**
     * 刷新门店列表数据
     */
    private void notifyInfoListChanged() {
        if (infoRecyclerView == null) {
            return;
        }
        // notifyDataSetChanged rebinds every row; the method returns without effect before the
        // presenter has attached an adapter.
        RecyclerView.Adapter adapter = infoRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoRegion() {
        invokeNoRegionCallback();
    }

    /**
     * 触发回调接口方法
     */
    private void invokeNoRegionCallback() {
        if (showRegionCallBack != null) {
            showRegionCallBack.onNoRegion();
        }
    }

    @Override
    @Nullable
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void getSelectedStore(@NonNull HomepageModuleStoreInfoBean storeInfo) {
        // Only module type 1 updates the application's current mall and store; other types go
        // straight to saving the selection below.
        if ("1".equals(moduleType) && mPresenter != null) {
            List<HomepageModuleCityStoreBean> moduleCityStores = mPresenter.getCityStores(moduleType);
            // The label lets the break leave both loops at the first city whose list holds a store
            // with the same company number.
            A:
            for (HomepageModuleCityStoreBean moduleCityStore : moduleCityStores) {
                List<HomepageModuleStoreInfoBean> companyList = moduleCityStore.getCompany_list();
                for (HomepageModuleStoreInfoBean company : companyList) {
                    if (storeInfo.getCompany_no().equals(company.getCompany_no())) {
                        // The mall entity copies the chosen store's details plus the name and id
                        // of the city it was found in. The current store is set to the matching
                        // entry from the city list.
                        MallEntity entity = new MallEntity();
                        entity.setCompany_no(storeInfo.getCompany_no());
                        entity.setCompany_name(storeInfo.getCompany_name());
                        entity.setCompany_address(storeInfo.getCompany_address());
                        entity.setLongitude(storeInfo.getLongitude());
                        entity.setLatitude(storeInfo.getLatitude());
                        entity.setTelephone(storeInfo.getTelephone());
                        entity.setCity(moduleCityStore.getCity_name());
                        entity.setCity_id(moduleCityStore.getCity_id());
                        //设置当前商场信息
                        GEApplication.getInstance().setMallInfo(entity);
                        //设置当前选中的门店
                        GEApplication.getInstance().setCurrentStore(company);
                        break A;
                    }

                }
            }
        }
        // Runs for every module type; null module values are saved as empty strings.
        DistanceCalculator.INSTANCE.saveSelectedStore(moduleId == null ? "" : moduleId, moduleType == null ? "" : moduleType, storeInfo);
        // Posting sticky keeps the event for subscribers that register after this activity
        // finishes.
        EventBus.getDefault().postSticky(new EventBusMessage("event_bus_change_address", null));
        getActivity().finish();
    }

    @Override
    public void updateLocationInfoList(boolean hasHeaderItem, @NonNull List<HomepageModuleStoreInfoBean> storeInfoList) {
        if (infoRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = infoRecyclerView.getAdapter();
        if (!(adapter instanceof LocationInfoAdapter)) {
            return;
        }
        // Rows are built as an optional header, then one store row per bean, then an empty row
        // when there are no stores. For example, a header with no stores gives header and empty,
        // and two stores without a header give two store rows.
        List<LocationInfoAdapter.LocationItem> locationItems = new ArrayList<>();
        if (hasHeaderItem) {
            locationItems.add(new LocationInfoAdapter.HeaderItem());
        }
        for (HomepageModuleStoreInfoBean infoBean : storeInfoList) {
            locationItems.add(new LocationInfoAdapter.StoreItem(infoBean));
        }
        if (storeInfoList.size() == 0) {
            locationItems.add(new LocationInfoAdapter.EmptyItem());
        }
        ((LocationInfoAdapter) adapter).setNewData(locationItems);
    }

    @Override
    public void addConcernStoreItem(@NonNull List<MallEntity> stores) {
        if (regionRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = regionRecyclerView.getAdapter();
        if (!(adapter instanceof RegionAdapter)) {
            return;
        }
        List<RegionAdapter.RegionItem> regionItems = ((RegionAdapter) adapter).getData();
        // The followed region goes at index 1, right after the first region, so regions A, B, C
        // become A, followed, B, C; with no regions nothing is inserted.
        if (regionItems.size() < 1) {
            return;
        }
        HomepageModuleCityStoreBean cityStoreBean = new HomepageModuleCityStoreBean();
        cityStoreBean.setCity_name("关注");
        List<HomepageModuleStoreInfoBean> concernStores = new ArrayList<>();
        // Followed stores are matched by company number against the module's city stores, so a
        // followed store absent from them is left out; without a presenter the region is empty.
        cityStoreBean.setCompany_list(mPresenter == null ? concernStores : mPresenter.getStoreInfos(moduleType, stores));
        regionItems.add(1, new RegionAdapter.RegionItem(cityStoreBean));
        // Animates only the new row instead of rebinding the whole list.
        adapter.notifyItemInserted(1);
    }

    /**
     * Implemented by the host to react when the only region is the current-location one.
     */
    public interface NoRegionCallback {
        void onNoRegion();
    }

    public void setShowRegionCallBack(NoRegionCallback showRegionCallBack) {
        this.showRegionCallBack = showRegionCallBack;
    }
}
