package com.webank.mbank.web;

import android.view.View;

import com.webank.mbank.web.webview.WeBridgeWebView;

/**
 * Five quick taps on the title bar (each within 500 ms of the last) show the page's facts, as a long
 * press does in debug builds.
 */
public class TitleClickListener implements View.OnClickListener {

    private static final int TAPS = 5;
    private static final long INTERVAL = 500;

    private final BrowserActivity activity;
    private final WeBridgeWebView webView;

    public TitleClickListener(BrowserActivity activity, WeBridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        activity.clickCount = now - activity.lastClickTime <= INTERVAL ? activity.clickCount + 1 : 1;
        activity.lastClickTime = now;
        if (activity.clickCount >= TAPS) {
            activity.clickCount = 0;
            new TitleLongClickListener(activity, webView).onLongClick(v);
        }
    }
}
