/*
 * Shows one web page inside the app, taking its address and optional header title from the intent
 * extras "MenuUrl" and "MenuTitle", and hands non-web links to other apps. The base activity's
 * hooks split the work: init reads the extras, findControls binds the views, setListener
 * configures the WebView and attaches its page, browser-chrome and download callbacks, and onLoad
 * starts the first load. The fields mUrl and mTitle carry the extras to loading and to the header,
 * and progressBar follows load progress. A load error swaps the WebView for mEmptyView until a
 * retry succeeds. The back key and the left header button step back through history before
 * closing; the right button closes at once.
 */
package com.zendavex.mobile.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.Base642;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;

import java.io.UnsupportedEncodingException;

/**
 * 外跳页面（包含支付）
 */
public class WebMenuType3Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Bound in findControls, so every later use of it assumes findControls has already run.
     */
    protected WebView mWebView = null;//导航网页

    protected ProgressBar progressBar = null;
    protected Button leftButton = null;
    protected Button rightButton = null;

    protected EmptyView mEmptyView=null;

    /**
     * Loaded once in onLoad; it stays null when the intent has no "MenuUrl" extra.
     */
    protected String mUrl = null;
    /**
     * Fixed header title; when it is empty, onReceivedTitle shows the page's own title instead.
     */
    protected String mTitle = null;

    @Override
    public void onBackPressed() {
        // The activity only closes once the WebView has no earlier page to return to.
        if (mWebView.canGoBack()) { // 表示按返回键
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.VISIBLE);
        // The left icon goes with history-back and the right one with closing, matching the two
        // cases in onClick.
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
        if(mHeaderView != null) mHeaderView.setText(mTitle);
    }

    @Override
    protected void findControls() {
        super.findControls();
        mHeaderView = (TextView) findViewById(R.id.tv_header_title);
        leftButton = (Button) findViewById(R.id.btn_header_left);
        rightButton = (Button) findViewById(R.id.btn_header_right);
        rightButton.setVisibility(View.VISIBLE);
        mWebView = (WebView)findViewById(R.id.wv_activity_info);
        mWebView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        progressBar = (ProgressBar) findViewById(R.id.pb_wv_progress);
        // onProgressChanged reports values from 0 to 100, so they map straight onto this bar.
        progressBar.setMax(100);

        mEmptyView=(EmptyView) findViewById(R.id.emptyView);

    }

    @Override
    protected void init() {
        super.init();
        // getStringExtra returns null for a missing extra; a null title makes the header fall back
        // to the page title.
        mUrl = getIntent().getStringExtra("MenuUrl");
        mTitle = getIntent().getStringExtra("MenuTitle");
        LogUtils.debug(this, "Url=" + mUrl);
        LogUtils.debug(this, "Title=" + mTitle);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_webmenu_type3);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void setListener() {
        super.setListener();
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        //允许本地存储
        webSettings.setDomStorageEnabled(true);
        // Location permission data is kept under the app's private files directory.
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        // File pages start out unable to read other files or remote content; the download handler
        // later turns both flags on for the PDF viewer.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets some plain-HTTP subresources load on
            // HTTPS pages instead of blocking all of them.
            webSettings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性，能够执行Javascript脚本
        webSettings.setLoadWithOverviewMode(true);

        /** 设置字符编码 */
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // The token " geapp" is appended to the device's default user agent, so every request from
        // this WebView carries it.
        String ua = webSettings.getUserAgentString();
        LogUtils.debug(this, "UA: " + ua);
        ua += " geapp";
        webSettings.setUserAgentString(ua);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtils.debug(this, "onPageStarted:" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug(this, "onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Any error reported here hides the WebView behind the error view; its retry
                // button reloads the page.
                showErr();
            }


            @Override
            public  void onReceivedSslError(WebView view,
                                            SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto, geo and tel links go to the system as ACTION_VIEW; if no app can take
                // them, the failure is only logged. For example, "tel:123" opens a dialer, and the
                // WebView never tries to load it because the method then returns true.
                if (url.toLowerCase().startsWith("mailto:") || url.toLowerCase().startsWith("geo:")|| url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.debug(this, "No activity for: " + url);
                    }
                } else if(url.toLowerCase().startsWith("weixin://wap/pay")){
                    doWxPay(url);
                    return true;
                } else if(url.startsWith("https") || url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient(){
            private Animation animation;

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                LogUtils.info(this, "onGeolocationPermissionsShowPrompt");

                // Location is granted only when the page's origin has the same host as "MenuUrl".
                // The last argument, false, keeps the decision from being remembered, so the
                // prompt comes back on each request.
                callback.invoke(origin, isMenuHost(origin), false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // While loading, the bar is shown again if an earlier finished load had hidden it.
                if(newProgress < 100) {
                    if(progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setProgress(100);
                    // The fade animation runs on the bar as it is set to GONE.
                    animation = AnimationUtils.loadAnimation(WebMenuType3Activity.this, R.anim.web_progress_anim);
                    progressBar.startAnimation(animation);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.info(this, "title: " +title);
                if(StringUtils.isEmpty(mTitle)) {
                    mHeaderView.setText(title);
                }
                if(mHeaderView != null){
                    // A marquee scrolls only when the text is single-line, scrolls horizontally
                    // and has focus, so all four are set together.
                    mHeaderView.setSingleLine(true);
                    mHeaderView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mHeaderView.setHorizontallyScrolling(true);
                    mHeaderView.requestFocus();
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener(){

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                LogUtils.logWithTag("DownloadListener", "url=" + url);
                LogUtils.logWithTag("DownloadListener", "userAgent=" + userAgent);
                LogUtils.logWithTag("DownloadListener", "contentDisposition="
                        + contentDisposition);
                LogUtils.logWithTag("DownloadListener", "mimetype=" + mimetype);
                LogUtils.logWithTag("DownloadListener", "contentLength=" + contentLength);

                // A PDF forces landscape; nothing in this class sets the orientation back.
                if(!StringUtils.isEmpty(mimetype)){
                    if (mimetype.equalsIgnoreCase("application/pdf")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

                if(!"".equals(url)){

                    // pdf.js 跳转
                    byte[] encodedBytes = null;

                    try {
                        // UTF-8 is always available on Android, so encodedBytes is normally set.
                        encodedBytes = url.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (encodedBytes != null) {
                        // The download URL reaches the bundled viewer page as Base64 in its file
                        // query parameter.
                        String base64 = Base642.encode(encodedBytes);
                        // pdf.js 查看器需要读取本地资源与远程文件
                        WebSettings viewerSettings = mWebView.getSettings();
                        // Both flags stay on from here for this WebView; nothing in this class
                        // turns them off again.
                        viewerSettings.setAllowFileAccessFromFileURLs(true);
                        viewerSettings.setAllowUniversalAccessFromFileURLs(true);
                        mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + base64);
                    }

                }

            }

        });

    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Uses the address read in init, so init must have run first.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // The left button acts like the back key; the right one closes without walking history.
        switch (v.getId()){
            case R.id.btn_header_left:
                if(mWebView.canGoBack()) { // 表示按返回键
                    mWebView.goBack(); // 后退
                } else {
                    finish();
                }
                break;
            case R.id.btn_header_right:
                finish();
                break;
        }
    }
    /**
     * 打开微信支付链接
     */
    private void doWxPay(String url){

        // The caller returns true right after this, so the WebView itself does not load the pay
        // URL.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 是否与打开的页面同一域名
     */
    protected boolean isMenuHost(String url) {
        // The extra is read again from the intent rather than from mUrl, and the argument here is
        // a page origin, which NetworkUtils.isSameHost compares with it by host.
        return NetworkUtils.isSameHost(url, getIntent().getStringExtra("MenuUrl"));
    }

    /**
     * Replaces the WebView with an error image, message and retry button; the button's listener is
     * set again on each call.
     */
    protected void showErr(){

        mWebView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

        mEmptyView.setImg(getResources().getDrawable(R.drawable.error));
        mEmptyView.showError(getString(R.string.cart_service));
        mEmptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));

        mEmptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
        mEmptyView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry happens only when a network is available; otherwise a toast is shown and
                // the error view stays.
                if(NetworkUtils.isNetworkAvailable(WebMenuType3Activity.this)){

                    mWebView.reload();
                    mWebView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);

                }else {
                    Toast.makeText(WebMenuType3Activity.this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
