package com.webank.mbank.web;

import android.view.View;

/**
 * The title bar's more button: shows the menu the page set.
 */
public class MoreClickListener implements View.OnClickListener {

    private final BrowserActivity activity;
    private final MoreMenu more;

    public MoreClickListener(BrowserActivity activity, MoreMenu more) {
        this.activity = activity;
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        more.show(activity, v);
    }
}
