package com.webank.mbank.web;

import android.view.View;

/**
 * The title bar's back button: acts as the back key, by the browser's back type.
 */
public class BackClickListener implements View.OnClickListener {

    private final BrowserActivity activity;

    public BackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
