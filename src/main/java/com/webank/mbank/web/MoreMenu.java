package com.webank.mbank.web;

import android.view.View;

/**
 * The page's "more" menu, shown when the user taps the title bar's more button.
 */
public interface MoreMenu {

    void show(WebBrowser browser, View anchor);
}
