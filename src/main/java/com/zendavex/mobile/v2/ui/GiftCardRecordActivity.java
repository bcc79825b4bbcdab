/*
 * Shows gift card records in two tabs over a ViewPager2: invoice records first, then use records.
 * init builds the tab items before any view exists. setContent binds the views right after
 * inflating the layout, so setHeader, initControls and setListener can use them. The tab layout is
 * tied to the pager with tab 0 selected, and the pages come from GiftCardRecordAdapter. The header
 * is padded below the status bar, and back finishes the activity.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.entity.TabItem;
import com.zendavex.mobile.v2.ui.adapter.GiftCardRecordAdapter;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftCardRecordActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    ImageTabLayout tabLayout;
    @BindView(R.id.header)
    ConstraintLayout header;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    /**
     * Built in init and passed to the tab layout in initControls. The list order gives the tab
     * order, and index 0 is the tab selected at start.
     */
    private List<TabItem> tabItems;

    @Override
    protected void init() {
        super.init();

        // tabs item
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem.Builder()
                .setName(getString(R.string.gift_card_invoice_record))
                .build());
        tabItems.add(new TabItem.Builder()
                .setName(getString(R.string.gift_card_use_record))
                .build());
    }

    @Override
    protected void initControls() {
        super.initControls();

        // ViewPager2 keeps up to two pages on each side of the current one, so with two tabs the
        // page not on screen is kept as well.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabData(viewPager, tabItems, 0);
        // Converts 4 dp to pixels for this screen. For example, at a density of 2.0 this gives 8,
        // and the cast drops any fraction.
        tabLayout.setIndicatorPadding((int) ScreenUtils.getPxFromDp(mContext.getResources(), 4));
        viewPager.setAdapter(new GiftCardRecordAdapter(this));
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_record);
        // Binds the views right after setContentView. The returned Unbinder is not kept.
        ButterKnife.bind(this);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        int StatusHeight = StatusBarUtils.getStatusBarHeight(mContext);
        // Top padding equals the status bar height, so the header content starts below the status
        // bar. The other sides get zero.
        header.setPadding(0, StatusHeight, 0, 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        back.setOnClickListener(v->onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }
}
