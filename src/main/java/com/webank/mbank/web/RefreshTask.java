package com.webank.mbank.web;

import java.util.TimerTask;

/**
 * Run by the browser's refresh timer: copies the page's title into the title bar, and stops the
 * timer once the home page has finished loading.
 */
public class RefreshTask extends TimerTask {

    private final BrowserActivity activity;

    public RefreshTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.webView == null || activity.webView.getUrl() == null) {
                    return;
                }
                String title = activity.webView.getTitle();
                if (title != null) {
                    if (activity.state.titleInTitleBar) {
                        activity.updateTitleText(title);
                    } else {
                        activity.showPageTitle(title);
                    }
                }
                if (activity.isHomePageFinish()) {
                    activity.stopRefreshTimer();
                }
            }
        });
    }
}
