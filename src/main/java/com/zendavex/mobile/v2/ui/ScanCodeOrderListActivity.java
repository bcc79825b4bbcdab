/*
 * Shows one scan-code order list and styles the screen for a store kind chosen once, when the
 * activity object is built. setContent inflates the layout and finds the header and the fragment
 * container. initControls adds a ScanCodeOrderListFragment whose order type follows storeType.
 * setHeader gives SEVEN11 a green header with white text and MARKET a white header with black
 * text. A granted camera request with code 32 opens the scan-code purchase page for a result.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.fragment.ScanCodeOrderListFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanCodeOrderListActivity extends BaseActivity {

    ScanCodeOrderListFragment orderFragment;

    LinearLayout headerContainer;

    FrameLayout container;

    /**
     * Read once at construction from the purchase container's static isMarket flag, so a later
     * change to that flag does not reach an activity that already exists; a false reading gives
     * SEVEN11.
     */
    StoreType storeType = ScanCodePurchaseContainerActivity.Companion.isMarket() ? StoreType.MARKET : StoreType.SEVEN11;

    /**
     * Two store kinds, each carrying a code string: "4" for MARKET and "5" for SEVEN11.
     */
    public enum StoreType {

        /**
         * 超市
         */
        MARKET("4"),

        /**
         * 711
         */
        SEVEN11("5");

        StoreType(String code) {
            this.code = code;
        }

        private String code;

    }

    /**
     * Opens the purchase container with an extra asking it to start on the scan page, and waits
     * for a result under request code 17; a null context returns without launching.
     */
    private void startScanCodePurchase(Context context) {
        if (context == null) {
            return;
        }

        final Intent i = new Intent(context, ScanCodePurchaseContainerActivity.class);
        i.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        ((Activity) context).startActivityForResult(i, 17);
    }

    @Override
    protected void initControls() {
        super.initControls();

        // MARKET maps to OrderType.MARKET and every other kind to OrderType.SEVEN11; the second
        // argument is the intent's from_scan_code_pay flag, which is false when the extra is
        // absent.
        orderFragment = ScanCodeOrderListFragment.newInstance(storeType == StoreType.MARKET ? ScanCodeOrderListFragment.OrderType.MARKET : ScanCodeOrderListFragment.OrderType.SEVEN11, getIntent().getBooleanExtra("from_scan_code_pay", false));
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.fram_container, orderFragment).show(orderFragment);
        t.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions receives the result first so its own callbacks on this activity still
        // run; the check below handles only code 32.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Collects every permission whose result is not GRANTED, pairing grantResults with
        // permissions by index; results [GRANTED, DENIED] leave only the second permission here,
        // which sends code 32 to the toast.
        List<String> permissionList = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
        }

        // Only request code 32 leads on to the scan page, and only when results arrived and the
        // refused list is empty. An empty result array (an interrupted request) is not a grant.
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
        setContentView(R.layout.activity_scan_code_order_list);

        headerContainer = findViewById(R.id.header);
        container = findViewById(R.id.fram_container);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        // The divider is hidden and the base header backgrounds made transparent so the colour set
        // on headerContainer below shows through.
        final View headerDivider = findViewById(R.id.v_header_divider);
        if (headerDivider != null) {
            headerDivider.setVisibility(View.GONE);
        }
        if (mHeaderContainer != null) {
            mHeaderContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        if (mHeaderRoot != null) {
            mHeaderRoot.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        if (mHeaderLeft != null) {
            mHeaderLeft.setVisibility(View.VISIBLE);
            // SEVEN11 gets a white arrow and white title over the green header; MARKET uses black
            // over white.
            mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(storeType == StoreType.SEVEN11 ? R.drawable.icon_arrow_back_white :  R.drawable.icon_arrow_back_black));
        }
        if (mHeaderView != null) {
            mHeaderView.setText(storeType == StoreType.SEVEN11 ? "711扫码购订单" : "超市扫码购订单");
            mHeaderView.setTextColor(getResources().getColor(storeType == StoreType.SEVEN11 ? R.color.white : R.color.black));
        }

        if (storeType == StoreType.SEVEN11) {
            headerContainer.setBackgroundColor(getResources().getColor(R.color.color_25A666));

            final Window window = getWindow();
            // The translucent status bar lets content draw under it; LAYOUT_STABLE is set as the
            // whole visibility value, replacing any earlier flags.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else {
            headerContainer.setBackgroundColor(getResources().getColor(R.color.white));

            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LIGHT_STATUS_BAR asks for dark status bar icons so they stay readable on the white
            // header; because the value replaces all flags, LAYOUT_STABLE is not set on this path.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
