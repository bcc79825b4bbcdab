/*
 * Shows a help web page and lets the user scan a gift card barcode, then opens the store screen
 * with the scanned card number. The help URL comes from the application config. The scan button
 * first checks camera permission. If it is already held, the scanner opens at once. Otherwise a
 * request is made with code 32, and onRequestPermissionsResult opens the scanner only if every
 * permission was granted. The scanner's result arrives in onActivityResult under request code 17.
 * A non-empty "result" extra opens the store, and this activity finishes.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.ui.barcode.activity.GiftCardScanActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 卡券脚扫码
 *
 */
public class GiftCardScanHelpActivity extends BaseActivity {
    static final String TAG = "** GiftCardScanHelpActivity";

    Button scanButton;

    public WebView helpWebview;
    public String url;


    @Override
    protected void findControls() {
        super.findControls();
        scanButton = findViewById(R.id.btn_gift_card_scan);

        // The WebView that shows the help page from the config URL.
        helpWebview = findViewById(R.id.wv_activity_info);
    }

    @Override
    protected void init() {
        super.init();

        // The return value is not used. initControls reads the config again to get the URL.
        application.getConfig();

    }

    //获取页面
    @Override
    protected void initControls() {

        // The settings below are applied after loadUrl is called. They enable JavaScript, zoom
        // with built-in controls, and a wide viewport.
        url = application.getConfig().getRecharge_ecard_help();
        helpWebview.loadUrl(url);
        helpWebview.getSettings().setJavaScriptEnabled(true);
        helpWebview.getSettings().setSupportZoom(true);
        helpWebview.getSettings().setBuiltInZoomControls(true);
        helpWebview.getSettings().setUseWideViewPort(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 17 is the request code used by startScanActivity. A result with no data intent is
        // ignored.
        if (17 == requestCode && null != data) {

            LogUtils.debug(this, "bar code callback");
            // The scanner returns the card number in the "result" extra.
            String cardNo = data.getStringExtra("result");

            if (StringUtils.isEmpty(cardNo)) {

                LogUtils.info(this, "empty barcode scan result");
                return;
            }

            // The store screen is started with the same request code 17, and this activity
            // finishes right after.
            openStoreWithCardNo(cardNo);

            finish();
        }
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_gift_card_scan_help);
    }


    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        // INVISIBLE hides the right header area but keeps its space in the layout.
        mHeaderRightRoot.setVisibility(View.INVISIBLE);
        mHeaderView.setText(R.string.gift_card_tab_store);
    }

    @Override
    protected void setListener() {
        super.setListener();

        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkCameraPermissionAndScan();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to EasyPermissions as well, so its own callbacks run. The check below
        // is done separately.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        List<String> list = new ArrayList<>();
        // An empty grantResults leaves the denied list empty, so for code 32 the scan only
        // starts when results arrived.
        if (grantResults.length > 0) {

            // Collects the denied permissions by index. For example, grantResults {GRANTED,
            // DENIED} adds permissions[1].
            for (int i = 0; i < grantResults.length; ++i) {

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                    list.add(permissions[i]);
                }
            }
        }

        if (32 == requestCode) {

            // The scanner starts only when results arrived and none was denied. For example,
            // {GRANTED} starts the scan, while {GRANTED, DENIED} shows the no-permission toast.
            if (grantResults.length > 0 && list.isEmpty()) {

                startScanActivity();
            } else {

                LogUtils.error(TAG, "permission denied");
                Toast.makeText(mContext, getString(R.string.tips_camera_no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkCameraPermissionAndScan() {

        if (EasyPermissions.hasPermissions(mContext, PermissionConstants.CAMERA_PERMISSIONS)) {

            startScanActivity();
        } else {

            // Request code 32 ties this request to the branch in onRequestPermissionsResult. The
            // string is the rationale shown to the user.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.tips_camera_permission),
                    32,
                    PermissionConstants.CAMERA_PERMISSIONS);
        }
    }

    private void startScanActivity() {

        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardScanActivity.class);
        startActivityForResult(intent, 17);
    }

    private void openStoreWithCardNo(String cardNo) {

        Intent intent = new Intent();
        intent.setClass(mContext, GiftCardStoreActivity.class);
        // The store screen receives the card number under the key "GiftCardNo".
        intent.putExtra("GiftCardNo", cardNo);
        startActivityForResult(intent, 17);
    }
}
