/*
 * Shows a fixed help web page in a WebView, and swaps to an error view with a retry button when
 * there is no network or a load fails. findControls configures the WebView and picks its cache
 * mode from connectivity. It also installs a client whose page callbacks drive the base class
 * loading indicator and the error view. showErr and its retry handler use the webView and
 * emptyView fields, which findControls must have assigned first.
 */
package com.zendavex.mobile.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;

public class HelpActivity extends BaseActivity {

    private EmptyView emptyView = null;

    /**
     * Hides the page and fills the empty view with the error image, message and a styled retry
     * button. It is reached both when the screen starts offline and from onReceivedError. Each
     * call sets a fresh click listener on the button, which replaces the previous one.
     */
    private void showErr() {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImg(getResources().getDrawable(R.drawable.error));
        emptyView.showError(getString(R.string.cart_service));
        emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
        emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
        emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads and swaps the views back only when the network is available.
                // Otherwise it shows the offline toast and leaves the error view in place.
                if (NetworkUtils.isNetworkAvailable(HelpActivity.this)) {
                    webView.loadUrl("https://www.help-site.example/appvipcards/index.html");
                    webView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(HelpActivity.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private WebView webView;

    /**
     * JavaScript is turned on for the help page below, which is what the lint suppression covers.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void findControls() {
        super.findControls();
        webView = findViewById(R.id.webview_rules);
        emptyView = findViewById(R.id.activity_cart_emptyView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode makes the page zoom out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // When online, the default cache mode is used and the page loads at once. When offline,
        // cache-else-network mode is set, but the error view is shown instead of a load being
        // started.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.loadUrl("https://www.help-site.example/appvipcards/index.html");
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            Toast.makeText(HelpActivity.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            showErr();
        }
        // Page start and finish bracket the base class startLoading and finishLoading calls, and
        // any reported load error replaces the page with the error view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Analytics.log(this, "onPageFinished: " + webView.getProgress());
                finishLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Analytics.log(this, "onPageStarted...........");
                super.onPageStarted(view, url, favicon);
                startLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErr();
            }
        });
    }

    @Override
    protected void init() {
        // Only the layout is set here; findControls looks up views in this layout, so this must
        // have run first.
        setContentView(R.layout.activity_help);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getString(R.string.user_menu_vip_help));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_setting_dark));
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

}
