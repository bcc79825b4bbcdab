/*
 * Shows a set of member rights as swipeable pages, one per right, with a tab strip above them.
 * init turns the MenuEntity array passed in the launching intent into the list that drives both
 * the tab titles and the pager adapter, so tab i and page i always refer to the same right. onLoad
 * then wires the pager, adapter and tabs together, and setHeader restyles the shared header as
 * transparent with a white back arrow and title, laid out under the status bar.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.v2.ui.adapter.RightWebAdapter;
import com.zendavex.mobile.xversion.ui.widget.ImageTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipRightDetailActivity extends BaseActivity {
    @BindView(R.id.vp_vip_rights)
    ViewPager2 rightVp;
    @BindView(R.id.tl_vip_rights_category)
    ImageTabLayout mTabLayout;

    /**
     * Fixed-size list backed by the intent's array; tabItems is built from it in the same order,
     * so their sizes and indexes match.
     */
    List<MenuEntity> rights;
    List<ImageTabLayout.TabItem> tabItems;
    /**
     * Uses rightVp, mTabLayout, rights and tabItems, so the views must already be bound and init
     * must have filled both lists.
     */
    private void updateUI() {
        // Keeps one page on each side of the current one alive.
        rightVp.setOffscreenPageLimit(1);

        mTabLayout.setupWithViewPager(rightVp, tabItems, 0);
        rightVp.setAdapter(new RightWebAdapter(this, rights));


        mTabLayout.setOnTabItemSelectListener(new ImageTabLayout.OnTabItemSelectListener() {
            @Override
            public void onSelected(@NonNull ImageTabLayout layout, int position) {
                // Selecting a tab moves the tab layout to that position; reselecting a tab does
                // nothing.
                mTabLayout.setCurrentItem(position);

            }

            @Override
            public void onReSelected(@NonNull ImageTabLayout layout, int position) {

            }
        });
    }

    // ===========================================================
    // Super Method Override
    // ===========================================================

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();

        // The extra must be a MenuEntity array; if it is absent, the null array makes
        // Arrays.asList throw.
        rights = Arrays.asList((MenuEntity[])getIntent().getSerializableExtra("AllVipRights"));
        // One tab per right, titled with it, in the pager's page order.
        tabItems = new ArrayList<>();
        for (MenuEntity right : rights) {
            tabItems.add(new ImageTabLayout.TabItem.Builder().text(right.getTitle()).build());
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        updateUI();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_vip_right_detail);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        View divider = findViewById(R.id.v_header_divider);
        // Each header view is null-checked, so a layout that lacks one of them is simply left as
        // it is.
        if (null != divider) {
            divider.setVisibility(View.GONE);
        }
        if (null != mHeaderContainer) {
            mHeaderContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        if (null != mHeaderRoot) {
            mHeaderRoot.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        if (null != mHeaderLeft) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_white));
        }

        if (null != mHeaderView) {
            mHeaderView.setText(getString(R.string.card_title_rights));
            mHeaderView.setTextColor(getResources().getColor(R.color.white));
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lets the content draw behind the status bar while keeping the reported insets stable,
        // which suits the transparent header.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
