/*
 * Runs a gift-card screen with four pages in a pager, switched by an icon tab indicator. It also
 * listens for the local broadcast "gift_card_show_barcode": if no gift-card password is set, it
 * asks the user to set one, otherwise it opens the barcode screen. The BaseActivity hooks share
 * state. init creates broadcastManager and pagerAdapter, findControls binds the views, and onLoad
 * joins adapter, pager and indicator. setListener registers the receiver, and doRecyle unregisters
 * it. setListener and doRecyle both dereference broadcastManager, so init must run before either
 * of them.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.CommonTabIndicator;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.comm.widgets.PwdDialogListener;
import com.zendavex.mobile.v2.ui.adapter.GiftCardPagerAdapter;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

/**
 * 礼品卡
 */
public class GiftCardMainActivity extends BaseActivity implements ReceiverCallback, PwdDialogListener {

    /**
     * These three views are assigned by ButterKnife.bind in findControls and stay null until that
     * call.
     */
    @BindView(R.id.indicator)
    CommonTabIndicator indicator;
    @BindView(R.id.view_pager)
    GEViewPager viewPager;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    /**
     * Written only by showBarcode, so it holds the last password prompt shown, or null if none has
     * been shown.
     */
    TypedAlertDialog passwordDialog = null;
    GiftCardPagerAdapter pagerAdapter;
    /**
     * Four icon selectors, passed to the indicator in onLoad with null in place of tab titles.
     */
    Integer[] tabIcons = new Integer[]{
            R.drawable.tab_gift_card_bag_selector,
            R.drawable.tab_gift_card_buy_selector,
            R.drawable.tab_gift_card_send_selector,
            R.drawable.tab_gift_card_pwd_selector
    };
    /**
     * Stays null until init, and both setListener and doRecyle call methods on it.
     */
    LocalBroadcastManager broadcastManager = null;

    /**
     * Built with this activity as its callback, so matching broadcasts end up in
     * onReceiverCallback.
     */
    UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

    /**
     * Gates the barcode screen on the password flag: it either prompts the user to set a password
     * or starts GiftCardBarcodeActivity with no extras.
     */
    private void showBarcode() {
        LogUtils.debug(this, "showBarcode in");
        // A flag of null, "" or "0" leads to the prompt. Any other value, for example "1" or "2",
        // goes straight to the barcode screen.
        if (StringUtils.isStringEmpty(application.getGiftCardPwdFlag())
                || "0".equals(application.getGiftCardPwdFlag())) {
            // A new dialog replaces the field on each call, and both listeners act on the dialog
            // they were attached to.
            final TypedAlertDialog dialog = new TypedAlertDialog(mContext);
            passwordDialog = dialog;
            passwordDialog.setMessageText(getString(R.string.setpwd_title));
            passwordDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            passwordDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prompt is cancelled before SetPasswordActivity starts, so it is not left
                    // showing behind the new screen.
                    dialog.cancel();
                    openSetPassword();
                }
            });
            passwordDialog.show();
        } else {
            Intent intent = new Intent(mContext, GiftCardBarcodeActivity.class);
            startActivity(intent);
        }
    }

    private void openSetPassword() {
        Intent intent = new Intent();
        intent.setClass(mContext, SetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * The six PwdDialogListener callbacks below have empty bodies, so password dialog results
     * cause no action in this activity.
     */
    @Override
    public void setPwdOk(String pwd) {

    }

    @Override
    public void setPwdCancel() {

    }

    @Override
    public void inputPwdOk(String pwd) {

    }

    @Override
    public void inputPwdCancel() {

    }

    @Override
    public void errPwdOk() {

    }

    @Override
    public void errPwdCancel() {

    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Undoes the registration made in setListener; the same receiver instance must be passed
        // to both calls.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
        // The icon width is derived from the footer height. For example, a 100 px footer gives
        // (int)(100 / 0.612) = 163 px wide by 100 px high.
        int tabHeight = getResources().getDimensionPixelOffset(R.dimen.footer_height);
        viewPager.setScanScroll(false);
        viewPager.setOffscreenPageLimit(4);
        indicator.setIconSize((int) (tabHeight / 0.612f), tabHeight);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // The cast needs mContext to be a FragmentActivity, otherwise it throws
        // ClassCastException.
        pagerAdapter = new GiftCardPagerAdapter((FragmentActivity) mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The adapter is set before the indicator is attached, so the indicator sees a pager that
        // already has pages.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setTabs(null, tabIcons);
    }

    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        // An intent with no action is ignored instead of being compared.
        if (StringUtils.isStringEmpty(action)) return;
        if ("gift_card_show_barcode".equals(action)) {
            showBarcode();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card);
    }

    @Override
    protected void setListener() {
        super.setListener();
        //接收广播
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action registered, and it is the one onReceiverCallback checks for.
        intentFilter.addAction("gift_card_show_barcode");
        broadcastManager.registerReceiver(receiver, intentFilter);

        indicator.setOnTabChangeListener(new CommonTabIndicator.TabChangeListener() {
            @Override
            public void onTabSelected(int index) {
                // Passing false jumps to the selected page without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        });
    }
}
