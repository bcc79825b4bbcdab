/*
 * Shows bank transactions in four tabs, with titles for store, withdrawal, consume and transfer,
 * switched by a view pager backed by BankTransactionPagerAdapter. init builds the adapter and the
 * title list, and setListener attaches the adapter to the pager and hands the pager and titles to
 * the tab indicator. For that reason init must run before setListener, and findControls must bind
 * the views first. The header shows a back arrow, hides its right item and uses a white
 * background.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CursorTabIndicator;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.v2.ui.adapter.BankTransactionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankTransactionActivity extends BaseActivity {

    static final String TAG = "*BankTransactionActivity";
    @BindView(R.id.tab_cursor)
    CursorTabIndicator tabCursor;
    @BindView(R.id.view_pager)
    GEViewPager viewPager;

    List<String> tabTitles = null;
    BankTransactionPagerAdapter pagerAdapter;

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        viewPager.setScanScroll(true);
        // With four tabs, a limit of four keeps every page alive once it has been created, instead
        // of recreating pages as the user swipes away.
        viewPager.setOffscreenPageLimit(4);

        tabCursor.setColor(getResources().getColor(R.color.eticket_text_yellow));
    }

    @Override
    protected void init() {
        super.init();
        // The cast needs mContext to be a FragmentActivity, or it throws ClassCastException.
        pagerAdapter = new BankTransactionPagerAdapter((FragmentActivity)mContext);

        // Titles are added in a fixed order and given unchanged to the tab indicator in
        // setListener.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.bank_transaction_type_store));
        tabTitles.add(getString(R.string.bank_transaction_type_withdrawal));
        tabTitles.add(getString(R.string.bank_transaction_type_consume));
        tabTitles.add(getString(R.string.bank_transaction_type_transfer));
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bank_transaction);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));


        if (mHeaderLeft != null) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        }

        if (mHeaderRight != null) {
            mHeaderRight.setVisibility(View.GONE);
        }

        if (mHeaderView != null) {
            mHeaderView.setText(R.string.bank_wallet_header_right_menu);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        viewPager.setAdapter(pagerAdapter);
        // Needs the adapter to be set on the line above, so the indicator is wired to a pager that
        // already has pages.
        tabCursor.setViewPager(viewPager, tabTitles);
    }
}
