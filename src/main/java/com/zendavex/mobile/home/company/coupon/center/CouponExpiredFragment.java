/*
 * Shows a list of expired coupons, with an empty view that switches between loading, no-data and
 * hidden. createView inflates the layout and builds the layout manager, decoration and adapter;
 * initViews binds the views and attaches those objects; onViewReady shows the spinner. Data
 * arrives through setCoupons, which stores it in the adapter and re-runs onResume2 to choose the
 * empty-view state.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.CouponExpiredAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.List;

public class CouponExpiredFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView    recyclerView;
    @BindView(R.id.empty_view)
    EmptyView       emptyView;
    /**
     * Kept from initViews so that onRecycle can release the bound views.
     */
    Unbinder unbinder;
    LinearLayoutManager layoutManager;
    ListDecoration itemDecoration;
    CouponExpiredAdapter adapter;

    private void hideEmptyView(){
        emptyView.clearState();
    }

    private void showNoDataView(){
        emptyView.showError(getString(R.string.tips_response_no_data));
    }
    private void showLoadingView(){
        emptyView.showProgress();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this,contentView);

        // All three objects come from createView, so createView has to run before initViews or the
        // recycler receives nulls.
        recyclerView.setLayoutManager(layoutManager);
        // Removing first keeps a repeated initViews from adding the same decoration twice and
        // doubling the item spacing.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_coupon_list,null);

        layoutManager = new LinearLayoutManager(activity);
        itemDecoration = new ListDecoration(activity, R.dimen.common_space_l, true);
        adapter = new CouponExpiredAdapter(activity);

        return v;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        showLoadingView();
    }

    @Override
    public void onResume2() {
        super.onResume2();

        // Empty or missing data shows the no-data message; any coupons hide the empty view.
        if (StringUtils.isListEmpty(adapter.getData())){
            showNoDataView();
        } else {
            hideEmptyView();
        }
    }

    public void setCoupons(List<CouponEntity> coupons){
        adapter.setData(coupons);
        // Called directly, so a new list updates the empty view without waiting for a real resume.
        onResume2();
    }

}
