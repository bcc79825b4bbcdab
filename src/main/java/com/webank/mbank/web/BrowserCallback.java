package com.webank.mbank.web;

import com.webank.mbank.web.webview.WeBridgeWebView;

/**
 * Told of the browser's life: created, the home page loaded for the first time, destroyed.
 */
public interface BrowserCallback {

    void onCreated(BrowserActivity activity);

    void onHomePageFinished(WeBridgeWebView webView);

    void onDestroyed(BrowserActivity activity);
}
