/*
 * Lists what a browser screen offers to the page and its plugins; MoreClickListener passes a
 * BrowserActivity to MoreMenu.show as one. The methods reach the title bar, back handling, file
 * choosing, the bridge and the web view, and status() returns the BrowserState holding the title,
 * theme and back settings.
 */
package com.webank.mbank.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.webank.mbank.web.webview.PageStatusListener;
import com.webank.mbank.web.webview.WeBridge;
import com.webank.mbank.web.webview.WeBridgeWebView;

import java.util.Map;

/**
 * What the page and its plugins may ask of the browser: its title bar, back handling and web view.
 */
public interface WebBrowser {

    void close();

    void doBack(BackType backType, int backSteps);

    void doMore(MoreMenu more);

    View getBackView();

    Context getContext();

    FileChooser getFileChooseListener();

    Map<String, Object> getNativeInfo();

    ImageView getRightBtn();

    WeBridge getWeBridge();

    WeBridgeWebView getWebView();

    void goBack(int backSteps);

    void setBackPressListener(BrowserActivity.BackPressListener backPressListener);

    /**
     * The setBackType overloads take the type as the enum or as its name, with or without a step
     * count; BrowserState keeps backType, backTypeName and backSteps, whose default is -1.
     */
    void setBackType(BackType backType);

    void setBackType(BackType backType, int backSteps);

    void setBackType(String backTypeName);

    void setBackType(String backTypeName, int backSteps);

    void setBackTypeAndDoNow(BackType backType);

    void setBackTypeAndDoNow(String backType);

    void setBrowserCallback(BrowserCallback browserCallback);

    void setPageStatusListener(PageStatusListener pageListener);

    void setRightBtnStatus(boolean showRightBtn, int resId, Bitmap bitmap);

    void setTitle(int title, int titleColor);

    void setTitle(String title);

    void setTitleBarBg(int startColor, int endColor);

    void setTitleBarBg(int resId, Bitmap bitmap, int bgColor, boolean immerse, boolean white);

    void setWebViewBgColor(int color);

    void show(boolean show, boolean back, boolean more);

    void showBackIcon(boolean show, int resId, Bitmap bitmap);

    void showBackText(boolean show, String title, boolean showInNativeTitle);

    BrowserState status();
}
