/*
 * Shows one scan-code purchase order list. initControls reads the "ScanCodeOrderType" extra, picks
 * the MARKET or SEVEN11 list fragment with a matching title, and adds it to the container. The
 * views looked up in setContent are used by setHeader, setListener and initControls, so those rely
 * on setContent having run first. A permission result with request code 32 either opens
 * ScanCodePurchaseContainerActivity with request code 17 or shows a no-camera-permission toast.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.scanordersplit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.fragment.ScanCodeOrderListFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanCodeOrderSingleActivity extends BaseActivity {
    FrameLayout fragmentContainer;
    AppCompatTextView titleView;
    /**
     * Created in initControls and null before that step.
     */
    ScanCodeOrderListFragment orderListFragment;
    private View backButton;
    private View headerView;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_scan_shopping_order_single);
        fragmentContainer = findViewById(R.id.fram_container);
        titleView = findViewById(R.id.tv_scan_order_title);
        backButton=findViewById(R.id.back);
        headerView=findViewById(R.id.header);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        StatusBarUtils.setStatusBarTranslucent(this);
        // setNavigationBarColor exists from API 21, so older devices keep their default navigation
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        // The status bar height becomes the header's top padding so the header content sits below
        // the translucent status bar set above; a height of 72 px moves it down 72 px.
        int height = StatusBarUtils.getStatusBarHeight(mContext);
        headerView.setPadding(0, height, 0, 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        backButton.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    protected void initControls() {
        super.initControls();

        Intent it = getIntent();
        // This default applies only when there is no intent; an intent without the extra gives
        // null, which then takes the SEVEN11 branch.
        String type = "geapp://saomagouDD_super";
        if (it != null) {
            type = it.getStringExtra("ScanCodeOrderType");
        }

        // Calling equals on the literal keeps a null type from throwing; every value other than
        // this exact string yields the SEVEN11 list.
        if ("geapp://saomagouDD_super".equals(type)) {
            orderListFragment = ScanCodeOrderListFragment.newInstance(ScanCodeOrderListFragment.OrderType.MARKET, false);
            titleView.setText("超市扫码购订单");
        } else {
            orderListFragment = ScanCodeOrderListFragment.newInstance(ScanCodeOrderListFragment.OrderType.SEVEN11, false);
            titleView.setText("711扫码购订单");
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // commit schedules the transaction, so the fragment is attached on a later main-thread
        // pass, not before initControls returns.
        ft.add(R.id.fram_container, orderListFragment).show(orderListFragment);
        ft.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop below builds the list of permissions not granted. An empty result array (an
        // interrupted request) leaves the list empty, so the scan also needs results to start.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        List<String> deniedPermissionList = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permissions[i]);
                }
            }
        }
        switch (requestCode) {
            case 32:
                // For permissions [CAMERA] with results [GRANTED] the list stays empty and the
                // scan starts; results [] or any denied entry show the toast instead.
                if (grantResults.length > 0 && deniedPermissionList.isEmpty()) {
                    startScanCodePurchase(this);
                } else {
                    Toast.makeText(mContext, getString(R.string.tips_camera_no_permission), Toast
                            .LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The context is cast to Activity to call startActivityForResult, so it must be an Activity;
     * the only caller passes this screen. A null context returns without starting anything.
     */
    private void startScanCodePurchase(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScanCodePurchaseContainerActivity.class);
        intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, 17);
    }
    private void onBackClick(View v) {
        finish();
    }
}
