/*
 * Shows a remote shop page inside a WebView and turns the page's links into native navigation.
 * loadUrl adds memberId, comno and version query parameters to the address, writes session cookies
 * for it and loads it. If the view isn't bound yet, initWebView loads the stored address once
 * createView and initViews have run. Every navigation the page attempts is intercepted and sent to
 * goods detail, the phone dialer, the login screen or a separate WebViewActivity, and the page can
 * ask for a mini program through the gejsbridge object. A sticky address-change event reloads the
 * page, and onRecycle destroys the WebView, unbinds the views and unregisters from the event bus.
 */
package com.zendavex.mobile.home.homepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.gmall.base.widget.MyWebView;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.bean.MiniProgrameBean;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.wxapi.WXUtil;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.util.JsonUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeHomeWebFragment extends BaseFragment {


    /**
     * Filled by the view binding and set to null by releaseWebView and unbind, which is why page
     * callbacks and reload check it for null before use.
     */
    @BindView(R.id.webview)
    MyWebView mWebView;

    /**
     * The loading overlay; showLoading and hideLoading toggle it around each load.
     */
    @BindView(R.id.ll_homepage_shopping_loading_container)
    LinearLayoutCompat llLocationTip;
    /**
     * Holds the address after appendUrlParams has added its parameters; reload loads it again as
     * is, and refreshAddressCookies uses it as the cookie target.
     */
    private String url;
    private Unbinder unbinder;
    /**
     * Used only to delay the WebView reload in refreshAddressCookies.
     */
    private Handler handler = new Handler();
    /**
     * The null check covers page callbacks that arrive after unbind has cleared the view.
     */
    private void hideLoading() {
        if (llLocationTip == null) return;
        llLocationTip.setVisibility(View.GONE);
    }

    /**
     * Matched as a substring in openUrl; any intercepted link containing it opens the native login
     * screen instead of a web page.
     */
    public String loginUrl = "shop.example/user/login"  ;


    private void appendUrlParams() {
        String memberIdEncode = GEApplication.mInstance.getMemberIdEncode();
        if (!TextUtils.isEmpty(memberIdEncode)) {
            if (url.indexOf("?") > 0){
                url += "&memberId=" + memberIdEncode;
            }else {
                url += "?memberId=" + memberIdEncode;
            }
        }
        if (!url.contains("comno")) {
            MallEntity mallInfo = GEApplication.getInstance().getMallInfo();
            if (mallInfo != null) {
                if (url.indexOf("?") > 0){
                    url += "&comno=" + mallInfo.getCompany_no();
                }else {
                    url += "?comno=" + mallInfo.getCompany_no();
                }
            }
        }
        if (url.indexOf("?") > 0){
            url += "&version=8.189";
        }else {
            url += "?version=8.189";
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Passes the touch state to the parent pager: isTouch true switches its scrolling off, and
        // false switches it back on.
        mWebView.setCallBack(isTouch -> {
            updateParentScanScroll(isTouch);
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setBlockNetworkImage(false);
        webSettings.setTextZoom(100);

        // On Lollipop and later, mixed HTTP content inside HTTPS pages is handled in compatibility
        // mode.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Application cache files are stored under the app's own cache directory.
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir()
                .getAbsolutePath());
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        // This replaces the whole user agent with the literal string, so pages see no browser or
        // WebView version in it.
        webSettings.setUserAgentString("User-Agent:Android");
        // Pages are always fetched from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The overlay is hidden at full progress as well as in onPageFinished, whichever
                // comes first.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        // 设置webview方法
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                if (mWebView != null) {
                    // Runs a page-side function with the top offset of the element whose id is
                    // iosWebViewDiv. The null check covers a view released while the page was
                    // loading.
                    mWebView.loadUrl("javascript:window.APP.getBottomDivHeight(document.getElementById(\"iosWebViewDiv\").offsetTop)");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every branch returns true, so the WebView never follows a link itself; the link
                // is either handled natively or reopened elsewhere.
                try {
                    String urlStr = request.getUrl().toString();
                    if (urlStr.toLowerCase().contains("/goods/detail?goods_id=") || urlStr.toLowerCase().contains("/activity/detail?goods_id=")) {
                        // Takes the text between the first '=' and the next '&', so
                        // ".../goods/detail?goods_id=42&src=a" gives "42". This relies on goods_id
                        // holding the first '=' in the URL.
                        String goodsId = urlStr.split("=")[1].split("&")[0];
                        GoodsDetailActivity.startMe(getActivity(), goodsId);
                        return true;
                    } else if (urlStr.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                        String goodsId = urlStr.split("=")[1].split("&")[0];
                        // The detail_bt path opens the same goods screen, but with its extra
                        // boolean argument set to true.
                        GoodsDetailActivity.startMe(getActivity(), goodsId, true);
                        return true;
                    }  else if (urlStr.toLowerCase().startsWith("tel:")) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlStr));
                        getActivity().startActivity(intent);
                        return true;
                    } else {
                        openUrl(urlStr);
                        return true;
                    }
                } catch (Exception e) {
                    // Any failure, such as a URL ending right after goods_id=, is only logged, and
                    // returning true still blocks the navigation.
                    e.printStackTrace();
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                if (urlStr.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlStr));
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    openUrl(urlStr);
                    return true;
                }
            }
        });
        // Exposes JsBridge to page scripts as window.gejsbridge; only its @JavascriptInterface
        // methods can be called from the page.
        mWebView.addJavascriptInterface(new JsBridge(), "gejsbridge");
        // A url stored by an earlier loadUrl call is loaded here, once the view exists.
        if (url != null) {
            syncCookies(url);
            Log.d("GeHomeWebFragment", "mLoadUrl--" + url);
            mWebView.loadUrl(url);
            showLoading();
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not on the UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void jsOpenMini(String payload){
            // payload is JSON for MiniProgrameBean; if it parses to null, nothing is opened.
            MiniProgrameBean miniProgrameBean = JsonUtil2.fromJson(payload, MiniProgrameBean.class);
            if (miniProgrameBean != null){
                WXUtil.startToMiniPrograme(getActivity(), miniProgrameBean.userName, miniProgrameBean.path);
            }
        }

    }

    /**
     * Both branches start a new activity, and the WebView itself stays on its current page.
     */
    private void openUrl(String url) {
        if (url.contains(loginUrl) ) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity_v3.class);
            getActivity().startActivity(intent);
        }else{
            Intent intent  = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("url",url);
            getActivity().startActivity(intent);
        }

    }
    private void updateParentScanScroll(boolean isTouch) {
        // Only a GeHomeContainerFragment parent is adjusted; any other parent is left alone.
        Fragment parent = getParentFragment();
        if (parent instanceof GeHomeContainerFragment) {
            ((GeHomeContainerFragment) parent).getViewPager().setScanScroll(!isTouch);
        }
    }


    /**
     * Loads a blank page first, then detaches the WebView from its parent, stops, clears and
     * destroys it, and finally drops the reference so later callbacks see null. removeAllViews
     * empties the whole parent, not just the WebView.
     */
    private void releaseWebView() {
        if (mWebView == null) return;
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        mWebView.stopLoading();
        // Empty the history and related assets
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
    @Override
    protected void onRecycle() {
        super.onRecycle();
        // The WebView is released before unbind because unbind nulls mWebView. unbind throws if it
        // has already run, so this teardown can happen only once per bound view.
        releaseWebView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first because initWebView dereferences mWebView.
        unbinder = ButterKnife.bind(this, view);
        initWebView();
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here, before the views are bound, means a stored sticky address event
        // arrives while mWebView is still null, so Event returns without reloading.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_ge_home_web, container, false);
    }

    /**
     * Loads the stored address again without re-syncing cookies; unlike loadUrl, it does nothing
     * before the view is bound.
     */
    public void reload(){
        if (mWebView != null) {
            mWebView.loadUrl(url);
            showLoading();
        }
    }

    /**
     * This can be called before the view exists: the finished address is kept and cookies are
     * written, and initWebView loads the address later.
     */
    public void loadUrl(String url) {
        this.url = url;
        appendUrlParams();
        syncCookies(this.url);
        if (mWebView != null) {
            mWebView.loadUrl(this.url);
            showLoading();
        }
    }

    /**
     * Writes the cookies the page reads for the given address, and stores the application in app
     * for refreshAddressCookies. The saved "Cookie" preference is replayed first, then version,
     * memberId and device. If a token exists, authorization is "<type> <token>", so type Bearer
     * and token abc give "authorization=Bearer abc". Mobile and isLocation need both mall and user
     * info; if either is missing, the method returns before the final sync.
     */
    private void syncCookies(String url) {
        app = GEApplication.getInstance();
        if (app == null) return;
        CookieSyncManager.createInstance(app);
        MallEntity mallInfo = app.getMallInfo();
        UserInfo userInfo = app.getUserInfo();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String oldCookie = SPUtil.getStringContentPreferences(app, "Cookie");
        cookieManager.setCookie(url, oldCookie);
        cookieManager.setCookie(url, "version=8.189");
        cookieManager.setCookie(url, "memberId=" + GEApplication.mInstance.getMemberIdSafe());
        cookieManager.setCookie(url, "device=android");
        LoginToken token = app.getToken();
        if (token != null) {
            cookieManager.setCookie(url, "authorization=" + token.getToken_type() + " " + token.getAccess_token());
        }
        if (mallInfo == null || userInfo == null) {
            return;
        }
        cookieManager.setCookie(url, "device=android");
        cookieManager.setCookie(url, "mobile=" + userInfo.getMobile());
        try {
            // isLocation is 1 when coarse location is granted to the app and 0 otherwise; an
            // exception here only skips that cookie.
            if (app.getPackageManager().
                    checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                            app.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                // 针对H5的判断,传递0或1
                cookieManager.setCookie(url, "isLocation=1");
            } else {
                cookieManager.setCookie(url, "isLocation=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Flushes the cookies written above so the page can read them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Adds address cookies for url and reloads the page. It reads the app reference set by
     * syncCookies, so syncCookies must have run first. Address cookies are written only when an
     * address with non-empty text exists, and the text is URL-encoded as UTF-8.
     */
    private void refreshAddressCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (app.getUserAddress() != null && !TextUtils.isEmpty(app.getUserAddress().getAddress())) {
                cookieManager.setCookie(url, "userAddress=" + URLEncoder.encode(app.getUserAddress().getAddress(), "UTF-8"));
                cookieManager.setCookie(url, "csCompanyNo=" + app.getUserAddress().getCompany_no());
                cookieManager.setCookie(url, "lat=" + app.getUserAddress().getLat());
                cookieManager.setCookie(url, "lng=" + app.getUserAddress().getLng());
            }
            if (app.getPackageManager().
                    checkPermission("android.permission.ACCESS_COARSE_LOCATION", app.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                // 针对H5的判断,传递0或1
                cookieManager.setCookie(url, "isLocation=1");
            } else {
                cookieManager.setCookie(url, "isLocation=0");
            }
            // The sticky event also reaches Event in this fragment, along with any other
            // registered subscriber.
            EventBus.getDefault().postSticky(new EventBusMessage("event_bus_change_address", null));

            // Reloads after 500 ms; the null check skips the reload if the WebView was released by
            // then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView == null) return;
                    mWebView.reload();
                }
            }, 500);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sticky subscription on the main thread means an event posted before registration is
     * still delivered. Only the address-change action is handled, and the event is not removed
     * here, so it is redelivered on each new registration. action must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        String action = eventBusMessage.getAction();
        switch (action) {
            case "event_bus_change_address":
                if (mWebView == null) return;
                mWebView.reload();
                showLoading();
                break;
        }
    }

    /**
     * The null check covers calls that arrive after unbind.
     */
    private void showLoading() {
        if (llLocationTip == null) return;
        llLocationTip.setVisibility(View.VISIBLE);
    }
}
