/*
 * Hosts a two-tab order screen. initView inflates the layout, binds views, wires the back button
 * to finish, builds the tabs, pads the root by the status bar height, and makes the status bar
 * translucent with a white navigation bar. initTabs links ImageTabLayout to a ViewPager2 whose
 * pages come from OrderPagerAdapter. initPresenter supplies a SevenElevenOrderPresenter; the
 * remaining overrides have empty bodies, return fixed values or defer to the base class.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.activity.BaseToolbarPresenterActivity;
import com.zalteren.agile.util.ScreenUtils;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description: 711订单
 */
public class SevenElevenOrderActivity extends BaseToolbarPresenterActivity<SevenElevenOrderContract.View<SevenElevenOrderContract.Presenter<?, ?>>, SevenElevenOrderContract.Presenter<?, ?>> implements SevenElevenOrderContract.View<SevenElevenOrderContract.Presenter<?, ?>>,
    View.OnClickListener, CancelAdapt {

    /**
     * These view fields are bound in initView and stay null until it runs.
     */
    ConstraintLayout rootLayout;
    AppCompatImageView backButton;
    ImageTabLayout tabLayout;
    ViewPager2 viewPager;
    List<TabItem> tabItems;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setLightStatusBar();
        setContentView(R.layout.activity_seven_eleven_order);
        rootLayout = findViewById(R.id.ly_seven_eleven_order);
        backButton = findViewById(R.id.iv_seven_eleven_order_back);
        tabLayout = findViewById(R.id.tab_layout_seven_eleven_order);
        viewPager = findViewById(R.id.vp_seven_eleven_order);
        backButton.setOnClickListener(v -> onBackClick(v));

        // initTabs and setHeader use viewPager, tabLayout and rootLayout, so they must follow the
        // findViewById calls above.
        initTabs();
        setHeader();
        StatusBarUtils.setStatusBarTranslucent(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    protected int getInflateToolbarResId() {
        return 0;
    }

    /**
     * This method has an empty body; the back button uses the lambda set in initView, not this
     * listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return null;
    }

    @Override
    protected void release() {

    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    @Nullable
    @Override
    public SevenElevenOrderContract.Presenter<?, ?> initPresenter() {
        return new SevenElevenOrderPresenter();
    }

    @Override
    public void setPresenter(@NonNull SevenElevenOrderContract.Presenter<?, ?> presenter) {
        // Stores the given presenter in the inherited mPresenter field.
        this.mPresenter = presenter;
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        // Returns this activity, so the result is never null despite the Nullable annotation.
        return this;
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }


    private void initTabs() {
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem.Builder().setName(getString(R.string.consumption_bill)).build());
        tabItems.add(new TabItem.Builder().setName(getString(R.string.scan_code_purchase)).build());
        // ViewPager2 keeps up to two pages on each side of the current one, so with two tabs both
        // pages stay alive once created.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabData(viewPager, tabItems, 0);
        // 4 dp is converted to pixels by screen density and truncated to int; at density 2.75 it
        // gives 11 px.
        tabLayout.setIndicatorPadding((int) ScreenUtils.getPxFromDp(getApplication().getResources(), 4.0F));
        viewPager.setAdapter(new OrderPagerAdapter(this));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Needs rootLayout to be bound first; a status bar height of 63 px becomes 63 px of top
     * padding on the whole layout.
     */
    protected void setHeader() {
        int height = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, height, 0, 0);
    }
}
