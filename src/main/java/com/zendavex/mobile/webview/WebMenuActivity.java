/*
 * Specialises WebMenuType3Activity through its hooks. init appends the mall number to the URL,
 * setContent swaps in a layout holding a SwipeRefreshLayout, and findControls makes a pull on it
 * reload the WebView. onResume loads the URL again when mNeed2Load was set.
 */
package com.zendavex.mobile.webview;

import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;

/**
 * 商场菜单网页（停车、游戏、主题活动、品牌活动等）：外跳页面加上商场编号、下拉刷新
 */
public class WebMenuActivity extends WebMenuType3Activity {

    protected ProgressBar progress = null;
    protected SwipeRefreshLayout refresh = null;
    /**
     * 页面因缺少参数被停止加载时置为 true，回到页面时重新加载
     */
    protected boolean mNeed2Load = false;

    @Override
    protected void init() {
        super.init();
        String mallCompany = getIntent().getStringExtra("MallCompany");
        // Example: "/park" with mall "A01" becomes "/park?comno=A01", and "/park?x=1" becomes
        // "/park?x=1&comno=A01"; a URL already containing comno is left as it is.
        if (mUrl != null && !TextUtils.isEmpty(mallCompany) && !mUrl.contains("comno")) {
            mUrl += (mUrl.indexOf("?") > 0 ? "&comno=" : "?comno=") + mallCompany;
        }
        LogUtils.debug(this, "MenuUrl=" + mUrl);
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_webmenu);
    }

    @Override
    protected void findControls() {
        super.findControls();
        // progress refers to the same bar the superclass's findControls set in progressBar.
        progress = progressBar;
        refresh = (SwipeRefreshLayout) findViewById(R.id.srl_webmenu);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeed2Load && mWebView != null) {
            // Clearing the flag before loading means each stop leads to a single reload on the
            // next resume.
            mNeed2Load = false;
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 页面内 ge: 开头的应用链接
     */
    protected void doItemClick(String url) {
        LogUtils.debug(this, "app link: " + url);
    }
}
