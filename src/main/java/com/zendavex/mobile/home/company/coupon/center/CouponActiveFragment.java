/*
 * Shows a list of active coupons that is handed in from outside through showCoupons, with an
 * EmptyView over the list for the loading and no-data states. createView builds the layout
 * manager, decoration and adapter, and initViews then binds the views and attaches those objects,
 * so createView must run first. showCoupons stores the card number, replaces the adapter data and
 * reuses onResume2 to choose between the no-data message and a cleared EmptyView. Tapping an item
 * opens a detail screen with that coupon's fields plus the stored card number.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.content.Intent;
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
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponEntity;
import com.zendavex.mobile.v2.ui.ETicketDetail_v3;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.CouponActiveAdapter;
import com.zendavex.mobile.v2.ui.decoration.ListDecoration;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.List;

public class CouponActiveFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    Unbinder unbinder;

    LinearLayoutManager layoutManager;
    ListDecoration decoration;

    CouponActiveAdapter adapter;

    /**
     * Empty until showCoupons supplies a value, so an item tapped before then sends an empty card
     * number to the detail screen.
     */
    String cardNo = "";

    /*隐藏EmptyView*/
    private void hideEmptyView() {
        emptyView.clearState();
    }

    /*显示没有数据*/
    private void showNoData() {
        emptyView.showError(getString(R.string.tips_response_no_data));
    }

    /*打开电子券详情*/
    private void openTicketDetail(CouponEntity eticket) {
        Intent intent = new Intent();
        intent.setClass(activity, ETicketDetail_v3.class);
        // The card number comes from the fragment, not the coupon, so every detail screen opened
        // shows the card last passed to showCoupons.
        intent.putExtra("EticketCardNo", cardNo);
        intent.putExtra("ETicketName", eticket.getTicketDisplayName());
        intent.putExtra("EticketSum", eticket.getTicketSum());
        intent.putExtra("ETicketDate", eticket.getTicketEndTime());
        intent.putExtra("EticketCompanyName", eticket.getCompanyName());
        intent.putExtra("ETicketRange", eticket.getTicketRange());
        intent.putExtra("ETicketVerifyNo", eticket.getVerifyNo());
        startActivity(intent);
    }

    /*显示Loading*/
    private void showLoading() {
        emptyView.showProgress();
    }


    @Override
    protected void onRecycle() {
        super.onRecycle();
        // Releases the ButterKnife bindings made in initViews, after which the bound view fields
        // are not to be used.
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(layoutManager);
        // Removing before adding keeps the decoration from being attached twice if initViews runs
        // again on the same RecyclerView, which would double the item spacing.
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_coupon_list, null);
        layoutManager = new LinearLayoutManager(activity);
        decoration = new ListDecoration(activity, R.dimen.common_space_l, true);
        adapter = new CouponActiveAdapter(activity, this);
        return rootView;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // The progress state stays until showCoupons, through onResume2, replaces it.
        showLoading();
    }

    @Override
    public void onResume2() {
        super.onResume2();
        // Decides from the adapter's current data alone: an empty list shows the no-data message,
        // and any items clear the EmptyView.
        if (StringUtils.isEmpty(adapter.getData())) {
            showNoData();
        } else {
            hideEmptyView();
        }
    }

    /*Adapter点击事件 打开电子券详情*/
    @Override
    public void onItemClick(View view, int position) {
        // The adapter was built with this fragment as its ItemClickListener in createView, which
        // is how taps reach here.
        openTicketDetail(adapter.getItem(position));
    }

    public void showCoupons(List<CouponEntity> activeCoupons, String cardNo) {
        this.cardNo = cardNo;
        adapter.setData(activeCoupons);
        // Calling onResume2 directly updates the EmptyView right after new data arrives instead of
        // waiting for the next resume.
        onResume2();
    }

}
