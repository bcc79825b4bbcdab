/*
 * Shows MARKET and SEVEN11 scan-code orders under two radio tabs. Each tab is backed by its own
 * ScanCodeOrderListFragment, created once in initControls and kept in a field. The market fragment
 * is attached first, with its tab scaled up and coloured orange. After that, each checked change
 * in the radio group rescales and recolours both tabs and replaces the container's fragment with
 * the chosen one. setHeader makes the status bar translucent and pads the header down by its
 * height, and a granted camera request with code 32 opens the scan-code purchase page.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionManager;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.v2.ui.fragment.ScanCodeOrderListFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanShoppingOrderListActivity extends BaseActivity {

    private RadioGroup radioGroup;

    private RadioButton marketRadio;

    private RadioButton sevenElevenRadio;

    FrameLayout container;

    private View backView;

    private View headerView;

    /**
     * Both fragments are built with false as the second argument of newInstance.
     */
    ScanCodeOrderListFragment marketFragment;

    ScanCodeOrderListFragment sevenElevenFragment;

    /**
     * replace removes whatever fragment sits in fram_container and adds this one; the instance
     * lives in a field, so switching back reuses the same fragment object.
     */
    private void showSevenElevenFragment() {
        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fram_container, sevenElevenFragment);
        t.commit();
    }

    /**
     * Launches the purchase container on its scan page and waits for a result under request code
     * 17; a null context returns early.
     */
    private void startScanCodePurchase(Context context) {
        if (context == null) {
            return;
        }

        final Intent i = new Intent(context, ScanCodePurchaseContainerActivity.class);
        i.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        ((Activity) context).startActivityForResult(i, 17);
    }

    private void showMarketFragment() {
        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fram_container, marketFragment);
        t.commit();
    }

    /**
     * 由大变小动画，主要用于RadioButton的切换动画
     */
    private void animateSelection(View v, View v2) {
        // The delayed transition is started on the radio group before the scales change, so the
        // change it records is v growing to 1.2 times its size and v2 returning to 1.0.
        TransitionManager.beginDelayedTransition(radioGroup);
        setViewScale(v, 1.2f);
        setViewScale(v2, 1.0f);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 使用ScaleX和ScaleY对RadioButton进行缩放
     */
    private void setViewScale(View v,
                              Float size) {
        // Both axes get the same factor, so the button keeps its proportions while it grows or
        // shrinks.
        v.setScaleX(size);
        v.setScaleY(size);
    }

    @Override
    protected void initControls() {
        super.initControls();

        marketFragment = ScanCodeOrderListFragment.newInstance(ScanCodeOrderListFragment.OrderType.MARKET, false);
        sevenElevenFragment = ScanCodeOrderListFragment.newInstance(ScanCodeOrderListFragment.OrderType.SEVEN11, false);

        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Only the market fragment is attached at start; the SEVEN11 fragment is first attached
        // when its tab is checked.
        t.add(R.id.fram_container, marketFragment).show(marketFragment);
        t.commit();
        // The first tab look is set by hand because nothing in initControls checks a radio button,
        // so the group listener does not run for it.
        animateSelection(marketRadio,sevenElevenRadio);
        marketRadio.setTextColor(getResources().getColor(R.color.orange_FCA741));


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Holds the refused permissions, paired by index; a single DENIED camera result leaves
        // that permission here, and code 32 then shows the toast instead of opening the scan page.
        List<String> permissionList = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
        }

        // Only request code 32 opens the scan page, and only when results arrived and nothing was
        // refused. An empty result array (an interrupted request) is not a grant.
        if (requestCode == 32) {
            if (grantResults.length > 0 && permissionList.isEmpty()) {
                startScanCodePurchase(this);
            } else {
                Toast.makeText(mContext, getString(R.string.tips_camera_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_scan_shopping_order_list);
        radioGroup = findViewById(R.id.rg_scan_code_container_bar);
        marketRadio = findViewById(R.id.left_market);
        sevenElevenRadio = findViewById(R.id.right_711);
        container = findViewById(R.id.fram_container);
        backView = findViewById(R.id.back);
        headerView = findViewById(R.id.header);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        StatusBarUtils.setTranslucentStatus(this);
        // setNavigationBarColor exists only from Lollipop on, so older devices keep their default
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
        // With a translucent status bar the layout starts at the very top of the screen; a top
        // padding equal to the status bar height keeps the header's contents out from under it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        headerView.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Any id other than left_market, including the -1 a cleared group reports, takes
                // the SEVEN11 branch. Each branch sets the scale and colour of both buttons, so
                // the look does not depend on which tab was shown before.
                if (i == R.id.left_market) {
                    //点击超市时 超市放大 711还原
                    animateSelection(marketRadio, sevenElevenRadio);
                    marketRadio.setTextColor(getResources().getColor(R.color.orange_FCA741));
                    sevenElevenRadio.setTextColor(getResources().getColor(R.color.gray_999999));
                    showMarketFragment();
                } else {
                    //点击711时 711放大 超市还原
                    animateSelection(sevenElevenRadio, marketRadio);
                    marketRadio.setTextColor(getResources().getColor(R.color.gray_999999));
                    sevenElevenRadio.setTextColor(getResources().getColor(R.color.color_25A666));
                    showSevenElevenFragment();
                }
            }
        });
        // The back view finishes the activity without setting a result.
        backView.setOnClickListener(view -> onBackClick(view));
    }
}
