package com.webank.mbank.web;

import android.view.View;
import android.widget.Toast;

import com.webank.mbank.web.webview.WeBridgeWebView;

/**
 * Debug builds: a long press on the title bar shows the page's address and the native facts.
 */
public class TitleLongClickListener implements View.OnLongClickListener {

    private final BrowserActivity activity;
    private final WeBridgeWebView webView;

    public TitleLongClickListener(BrowserActivity activity, WeBridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        String info = "url: " + webView.getUrl() + "\n" + activity.getNativeInfo();
        Logger.debug("H5Activity", info);
        Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
        return true;
    }
}
