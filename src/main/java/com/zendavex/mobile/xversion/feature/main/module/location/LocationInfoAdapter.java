/*
 * Shows store location rows in a list with three view types: a header reporting whether the GPS
 * provider is on, one row per store with name, address and image, and an empty placeholder. Each
 * LocationItem subclass fixes its own type code, addItemType maps each code to a layout, and
 * convert dispatches on that code to a bind method. Taps on the header's open-location view and on
 * a store row's container are registered as child clicks, so they go to the adapter's item-child
 * click listener rather than being handled here.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.List;

/**
 * <p>Title: LocationInfoAdapter.java</p>
 * <p>Description: 展示门店地址信息适配器</p>
 *
 */

class LocationInfoAdapter extends BaseMultiItemQuickAdapter<LocationInfoAdapter.LocationItem, BaseViewHolder> {

    /**
     * Type codes returned by LocationItem.getItemType and matched both by the layout registrations
     * in the constructor and by the switch in convert.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_EMPTY = 2;

    LocationInfoAdapter(@Nullable List<LocationItem> data) {
        super(data);
        addItemType(TYPE_HEADER,R.layout.item_location_info_header);
        addItemType(TYPE_INFO,R.layout.item_location_info);
        addItemType(TYPE_EMPTY,R.layout.item_location_empty);
    }

    /**
     * Reads the GPS provider state on every bind, so the header shows the current state only when
     * it is rebound. With GPS on, the hint reads as the current location and the two prompt views
     * are hidden. With GPS off, the other hint is set and both views show. Without a context or
     * LocationManager, the row stays as inflated.
     */
    private void bindHeader(@NonNull BaseViewHolder helper, @NonNull LocationItem item) {
        if ((item instanceof HeaderItem) && mContext != null) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null){
                return;
            }
            boolean isGpsOpened = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            helper.setText(R.id.tv_location_info_header_item_hint,isGpsOpened ? R.string.gps_current_location : R.string.gps_location)
                    .setGone(R.id.tv_location_info_header_item_not_open,!isGpsOpened)
                    .setGone(R.id.tv_location_info_header_item_open_location,!isGpsOpened)
                    .addOnClickListener(R.id.tv_location_info_header_item_open_location);
        }
    }

    private void bindInfo(@NonNull BaseViewHolder helper, @NonNull LocationItem item) {
        // The type code alone does not prove the subclass, because LocationItem can be built with
        // any code. This guard keeps a mismatched item from failing the cast.
        if (!(item instanceof StoreItem)) {
            return;
        }
        HomepageModuleStoreInfoBean bean = ((StoreItem)item).getBean();
        if (bean == null) {
            return;
        }

        helper.setText(R.id.tv_location_info_item_name, bean.getCompany_name())
                .setText(R.id.tv_location_info_item_address, bean.getCompany_address())
                .addOnClickListener(R.id.cl_location_info_item_container);

        AppCompatImageView imageView = helper.getView(R.id.iv_location_info_item_bitmap);
        // The same drawable serves as the placeholder while loading and as the image shown when
        // the load fails.
        Glide.with(mContext)
                .load(bean.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.homepage_top_bg)
                        .error(R.drawable.homepage_top_bg))
                .into(imageView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LocationItem item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case TYPE_INFO:
                bindInfo(helper, item);
                break;
            case TYPE_HEADER:
                bindHeader(helper, item);
                break;
            // Empty rows need no binding; their layout is shown as inflated.
            default:
        }
    }

    static class LocationItem implements MultiItemEntity {

        /**
         * Fixed at construction by each subclass and read by convert to pick the bind method.
         */
        private int itemType;

        LocationItem(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    static class HeaderItem extends LocationItem {
        HeaderItem() {
            super(TYPE_HEADER);
        }
    }

    static class StoreItem extends LocationItem {

        private HomepageModuleStoreInfoBean bean;

        StoreItem(@NonNull HomepageModuleStoreInfoBean bean) {
            super(TYPE_INFO);
            this.bean = bean;
        }

        HomepageModuleStoreInfoBean getBean() {
            return bean;
        }

        void setBean(@NonNull HomepageModuleStoreInfoBean bean) {
            this.bean = bean;
        }
    }

    static class EmptyItem extends LocationItem {
        EmptyItem() {
            super(TYPE_EMPTY);
        }
    }
}
