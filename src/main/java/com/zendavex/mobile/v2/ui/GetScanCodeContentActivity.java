/*
 * Hosts a GetScanCodeFragment for scanning and returns the scanned content to the activity that
 * started this one. init reads the "ScanVipExchange" and "ScanCompanyName" extras and creates the
 * fragment, and onLoad shows it. The public setScanContent ends the activity: in exchange mode it
 * returns the raw text. Otherwise it decodes the Base64 text between "$01" and the last "$" and
 * returns the pieces split on "</>".
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.scan.GetScanCodeFragment;
import com.jxccp.jivesoftware.smack.util.stringencoder.Base64;

public class GetScanCodeContentActivity extends BaseActivity {
    private GetScanCodeFragment scanFragment;

    private String scanCompanyName;

    private boolean scanExchange;

    private String scanContent;

    public String getScanCompanyName() {
        return scanCompanyName;
    }

    @Override
    protected void init() {
        super.init();

        scanFragment = new GetScanCodeFragment();
        scanExchange = getIntent().getBooleanExtra("ScanVipExchange", false);
        scanCompanyName = getIntent().getStringExtra("ScanCompanyName");
    }

    public boolean isScanExchange() {
        return scanExchange;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is forwarded to the fragment; other results stop
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            scanFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        showScanFragment();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_get_scan_code_content);
    }

    public void setScanContent(String content) {
        this.scanContent = content;
        if(scanExchange){
            Intent intent = new Intent();
            intent.putExtra("GetScanContent", scanContent);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            // For "A$01xyz$", idx_01 is 1 and the last "$" is at 7, so "xyz" (indexes 4 to 6) is
            // decoded; a last "$" right after "$01" gives an empty segment.
            int idx_01 = content.indexOf("$01");
            int idx_$ = content.lastIndexOf("$");

            if (idx_01 != -1 && idx_$ >= idx_01 + 3) {
                String[] strings = Base64
                        .decodeToString(content.substring(idx_01 + 3, idx_$)).split("</>");
                Intent intent = new Intent();
                intent.putExtra("GetScanContent", strings);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // A missing marker, or a last "$" placed before the segment's start, ends the
                // activity with RESULT_CANCELED after the toast.
                Toast.makeText(this, "获取选择图片信息失败", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void showScanFragment(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added only once; when it is already added it is just shown, so calling
        // this again does not add a second copy.
        if (!scanFragment.isAdded()) {
            ft.add(R.id.flt_container, scanFragment).show(scanFragment);
        } else {
            ft.show(scanFragment);
        }
        ft.commit();
    }
}
