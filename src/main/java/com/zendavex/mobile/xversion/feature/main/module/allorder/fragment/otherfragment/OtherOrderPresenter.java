/*
 * Drives the other-order screen. It lays out the order-type list as a two-column grid with a click
 * handler, starts loading with a REQUEST_TYPE_ALL parameter, and turns the model's listener
 * callbacks into view calls. A loaded response is wrapped item by item into OrderTypeItem objects
 * for showOrderTypes, while a failure is shown as a toast.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.home.personal.bean.IconBean;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean.OtherOrderTypeResponse;
import com.zalteren.agile.data.bean.BaseParamsInfo;
import com.zalteren.agile.data.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

class OtherOrderPresenter extends OtherOrderContract.Presenter<OtherOrderContract.View<?>, OtherOrderContract.Model<?>> {

    /**
     * Matched by OtherOrderModel.doRequest, where it is the only request type that starts a fetch.
     */
    static final int REQUEST_TYPE_ALL = 0;

    @Override
    void setupRecycler(@NonNull RecyclerView rvOrderTitle) {
        Context context = mViewRef.get().getCurrentContext();
        if (checkViewRefIsNull() || context == null) {
            return;
        }

        // Uses two columns, so for example five order types fill three rows and the last row holds
        // one item.
        rvOrderTitle.setLayoutManager(new GridLayoutManager(context, 2));
        rvOrderTitle.setFocusableInTouchMode(false);
        OtherOrderTypeAdapter adapter = new OtherOrderTypeAdapter(R.layout.item_other_order_type, new ArrayList<OtherOrderTypeAdapter.OrderTypeItem>());
        // The captured context and adapter resolve the tapped position to its IconBean, which
        // MenuUtil then handles.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            MenuUtil.handleIconMenu(context, adapter.getItem(position).getIconBean());
        });
        rvOrderTitle.setAdapter(adapter);
    }

    @Override
    void loadData() {
        BaseParamsInfo params = new BaseParamsInfo();
        params.setRequestType(REQUEST_TYPE_ALL);
        requestWithParamsInfo(params);
    }

    @Override
    protected void disconnectNetwork() {

    }

    @Override
    protected void release() {

    }

    @Nullable
    @Override
    public OtherOrderContract.Model<?> initModel() {
        return new OtherOrderModel(new OtherOrderContract.Listener() {
            @Override
            public void onOrderTypesLoaded(@NonNull OtherOrderTypeResponse otherOrderTypeResponse) {
                if (checkViewRefIsNull()) {
                    return;
                }
                List<IconBean> iconBeans = otherOrderTypeResponse.getDatas();
                // A null list shows nothing. An empty list still reaches the view and replaces the
                // adapter's items with none.
                if (iconBeans == null) {
                    return;
                }
                List<OtherOrderTypeAdapter.OrderTypeItem> orderTypeItems = new ArrayList<>();
                // Order is kept, so the grid shows the types in the order the server sent them.
                for (IconBean iconBean : iconBeans) {
                    orderTypeItems.add(new OtherOrderTypeAdapter.OrderTypeItem(iconBean));
                }
                mViewRef.get().showOrderTypes(orderTypeItems);
            }

            @Override
            public void onFailure(@NonNull ErrorInfo errorInfo) {
                showToast(errorInfo);
            }
        });
    }
}
