/*
 * Hosts two coupon tabs as fragments in one container and switches between them by hiding and
 * showing instead of replacing. init builds the fragment array, findControls binds the tab views,
 * and onLoad selects the left tab, which adds the first fragment; switchTab indexes the array and
 * the select methods touch bound views, so both must be ready before onLoad. currentTab records
 * which fragment is visible so the next switch knows what to hide. A result for request code 100
 * can ask the first tab to reload its coupons.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.v2.ui.BaseActivity;

public class CouponCenterActivity extends BaseActivity {

    ZendavexApiService service;

    /**
     * Index 0 is the left (get) tab and index 1 the right (buy) tab; the select methods and
     * onActivityResult rely on these positions.
     */
    Fragment[] fragments;

    @BindView(R.id.iv_tab_left)
    ImageView ivTabLeft;
    @BindView(R.id.tv_tab_left)
    TextView tvTabLeft;
    @BindView(R.id.lyt_tab_left)
    LinearLayout lytTabLeft;
    @BindView(R.id.iv_tab_right)
    ImageView ivTabRight;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.lyt_tab_right)
    LinearLayout lytTabRight;

    /*当前显示tab*/
    int currentTab = 0;

    /*显示右边*/
    private void selectRightTab() {
        ivTabLeft.setSelected(false);
        tvTabLeft.setSelected(false);

        ivTabRight.setSelected(true);
        tvTabRight.setSelected(true);

        switchTab(1);
    }

    /*显示左边*/
    private void selectLeftTab() {
        ivTabLeft.setSelected(true);
        tvTabLeft.setSelected(true);

        ivTabRight.setSelected(false);
        tvTabRight.setSelected(false);

        switchTab(0);
    }

    /**
     * Example: on first load currentTab is 0 and index is 0, so the same fragment is hidden and
     * then added and shown in one transaction, ending visible. Each fragment is added only once,
     * and later switches only toggle visibility, so the views and state of both tabs survive
     * switching.
     */
    private void switchTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragments[currentTab]);
        if (!fragments[index].isAdded()) {
            ft.add(R.id.flt_container, fragments[index]).show(fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        // Updated after commit so the next switch hides the fragment just shown.
        currentTab = index;
    }

    @Override
    protected void doViewClick(View view) {
        if (view.getId() == R.id.lyt_tab_left) {
            selectLeftTab();
        } else if (view.getId() == R.id.lyt_tab_right) {
            selectRightTab();
        }
    }

    @Override
    protected void findControls() {
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        fragments = new Fragment[]{new CouponCenterGetFragment(), new CouponCenterBuyFragment()};
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        //加载左侧点券列表
        selectLeftTab();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_coupon_center);
    }

    @Override
    protected void setListener() {
        super.setListener();
        lytTabLeft.setOnClickListener(this);
        lytTabRight.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Only a true CouponListRefresh extra triggers a reload, and a missing extra
                    // defaults to false.
                    if (data.getBooleanExtra("CouponListRefresh", false)) {
                        CouponCenterGetFragment getTab = (CouponCenterGetFragment) fragments[0];
                        if (getTab != null) {
                            getTab.reloadCoupons();
                        }
                    }
                }
                break;
        }
    }
}
