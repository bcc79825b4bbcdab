/*
 * Gift card detail module that only answers goBack. It returns true when the web view's current
 * address starts with one of three fixed page prefixes, and false otherwise, including when there
 * is no address yet. The web view comes from the activity's pull-to-refresh view, and the other
 * interface methods do nothing.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;

/**
 * 礼品卡详情页
 */
public class GiftDetailModule implements PaymentModule {

    private Activity mContext = null;
    private PullToRefreshWebView mRefreshWebView = null;
    private WebView mWebView = null;

    public GiftDetailModule(Activity ctx){
        mContext = ctx;
        mRefreshWebView = mContext.findViewById(R.id.pullToRefreshWebView);
        mWebView = mRefreshWebView.getRefreshableView();
    }

    @Override
    public void handle(String memberNo, String token) {

    }

    @Override
    public void parseJson(String json) {
    }

    @Override
    public void setHandler(Handler handler) {
    }

    @Override
    public void callBack(int requestCode, Intent data) {
    }

    @Override
    public boolean goBack() {
        mWebView.getUrl();
        return  mWebView.getUrl() != null && (mWebView.getUrl().startsWith("http://m.mall.example:3636/limit") ||
            mWebView.getUrl().startsWith("http://m.mall.example:3636/detail/supermarket") ||
            mWebView.getUrl().startsWith("http://m.mall.example:3636/search"));
    }
}
