package com.webank.mbank.web;

import android.app.Activity;
import android.content.Intent;

import com.webank.mbank.web.webview.WeBridgeWebView;

/**
 * Lets the user pick a file for the page: opens the system picker and hands the pick (or null when
 * cancelled) back to the web view.
 */
public class FileChooser implements WeBridgeWebView.FileChooseListener, BrowserActivity.ActivityResultListener {

    public static final int REQUEST_CHOOSE_FILE = 0x5101;

    private final BrowserActivity activity;

    public FileChooser(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void chooseFile(String acceptType) {
        activity.registerActivityResultListener(this);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CHOOSE_FILE);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        activity.unregisterActivityResultListener(this);
        activity.onFileChooseFinish(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
    }
}
