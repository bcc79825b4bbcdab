/*
 * Shows a web page inside the home screen, sends taps on its links to native screens or a separate
 * web activity, and reloads when address events arrive. init registers on EventBus and inflates
 * the layout, findControls then binds the views and configures the web view, and doRecyle tears
 * all of it down. The url field is shared by setUrl, reload, initWebView and the cookie update.
 * Every load shows the loading overlay, and progress reaching 100 or the page finishing hides it
 * again. releaseWebView nulls mWebView, which is why the reload paths check it first.
 */
package com.zendavex.mobile.ui.fragment.homepage;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.gmall.base.widget.MyWebView;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.xversion.data.bean.EventBusMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeHomeWebFragment extends BaseFragment {
    @BindView(R.id.webview)
    MyWebView mWebView;

    @BindView(R.id.ll_homepage_shopping_loading_container)
     LinearLayoutCompat llLocationTip;

    private Unbinder unbinder;
    /**
     * Page to show; null until setUrl is called, and also the address that updateCookies sets its
     * cookies for.
     */
    private String url;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed reload
     * in updateCookies.
     */
    private Handler handler = new Handler();

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Acts only when the parent is a GeHomeContainerFragment: its pager gets the negation of
        // the page's scrolling flag, so it is set false while the page scrolls.
        mWebView.setCallBack(isScrolling -> {
            Fragment fragment = getParentFragment();
            if (fragment instanceof GeHomeContainerFragment) {
                ((GeHomeContainerFragment) fragment).getViewPager().setScanScroll(!isScrolling);
            }
        });

        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();
        //允许Js调用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        // Fixed at 100 percent, so the system font size setting doesn't scale page text.
        webSettings.setTextZoom(100);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setLoadsImagesAutomatically(true);
        // Replaces the whole user-agent string with this literal rather than adding to the
        // default.
        webSettings.setUserAgentString("User-Agent:Android");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Both this and onPageFinished hide the overlay; hiding twice is harmless, so
                // whichever fires first clears it.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
                if (mWebView != null) {
                    // Asks the page to pass the top offset of its iosWebViewDiv element to
                    // window.APP.getBottomDivHeight; if the page has no such element, the script
                    // throws inside the page and nothing is resized.
                    mWebView.loadUrl("javascript:window.APP.getBottomDivHeight(document.getElementById(\"iosWebViewDiv\").offsetTop)");
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every path returns true, so the web view itself never follows a link; an
                // exception inside the try, such as a missing id, is printed and the tap is
                // dropped.
                try {
                    String url = request.getUrl().toString();
                    // Matching uses a lowercased copy, but the id is cut from the original url, so
                    // its case is kept.
                    if (url.toLowerCase().contains("/goods/detail?goods_id=")
                            || url.toLowerCase().contains("/activity/detail?goods_id=")) {
                        // The id is the text after the first '=', up to any following '&'. For
                        // ".../goods/detail?goods_id=123" this gives "123". If nothing follows the
                        // '=', split drops the empty part, the index throws and the catch swallows
                        // the click.
                        String goods_id = url.split("=")[1].split("&")[0];
                        GoodsDetailActivity.startMe(getActivity(), goods_id);
                        return true;
                    } else if (url.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                        String goods_id = url.split("=")[1].split("&")[0];
                        GoodsDetailActivity.startMe(getActivity(), goods_id, true);
                        return true;
                    } else if (url.toLowerCase().startsWith("tel:")) {
                        // A dial intent opens the dialer with the number filled in and places no
                        // call.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                        getActivity().startActivity(intent);
                        return true;
                    } else {
                        openUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    getActivity().startActivity(intent);
                    return true;
                } else {
                    openUrl(url);
                    return true;
                }
            }
        });

        // When setUrl ran before the views existed, the stored url is loaded here; otherwise
        // loading waits for setUrl.
        if (null != url) {
            mWebView.loadUrl(url);
            showLoading();
        }
    }

    /**
     * A url containing the login path opens the native login screen; any other opens in
     * WebViewActivity with the url under the "url" extra.
     */
    private void openUrl(String url) {
        if (url.contains("go.zendavex.com/user/login")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity_v3.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            getActivity().startActivity(intent);
        }
    }

    private void releaseWebView() {
        if (null == mWebView) return;
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Nulling the field makes the delayed reload, the event handler, reload and setUrl skip
        // the web view from now on.
        mWebView = null;
    }

    /**
     * Sets cookies for url from the user's saved address and the location permission, announces
     * the change, then reloads half a second later. Address cookies are written only when the
     * address text is non-empty; isLocation is always written.
     */
    private void updateCookies() {
        try {
            CookieManager cookieManager;
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            if (mApp.getUserAddress() != null && !TextUtils.isEmpty(mApp.getUserAddress().getAddress())) {
                cookieManager.setCookie(url, "userAddress=" +
                        URLEncoder.encode(mApp.getUserAddress().getAddress(), "UTF-8"));
                cookieManager.setCookie(url, "csCompanyNo=" + mApp.getUserAddress().getCompany_no());
                cookieManager.setCookie(url, "lat=" + mApp.getUserAddress().getLat());
                cookieManager.setCookie(url, "lng=" + mApp.getUserAddress().getLng());
            }
            int hasPermission = mApp.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, mApp.getPackageName());
            // Only coarse location is checked, and the result is written as 1 or 0.
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                cookieManager.setCookie(url, "isLocation=1");//设置cookie
            } else {
                cookieManager.setCookie(url, "isLocation=0");//设置cookie
            }

            // While this fragment is registered, the post also reaches its own Event handler,
            // which reloads; called from the update case, one update thus reloads there, again in
            // that case, and again after 500 ms.
            EventBus.getDefault().post(new EventBusMessage("event_bus_change_address", null));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The web view may have been released during the 500 ms wait.
                    if (null == mWebView) return;
                    mWebView.reload();
                }
            }, 500);
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    private void hideLoading(){
        if(null == llLocationTip) return;
        llLocationTip.setVisibility(View.GONE);
    }

    private void showLoading(){
        if(null == llLocationTip) return;
        llLocationTip.setVisibility(View.VISIBLE);
    }

    /**
     * Sticky, so registering in init hands over the latest sticky EventBusMessage at once,
     * possibly before the views are bound; both cases therefore guard mWebView, though
     * updateCookies still runs without it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage event) {
        switch (event.getEventType()) {
            case "event_bus_change_address":
                if (null == mWebView) return;
                mWebView.reload();
                showLoading();
                break;
            case "event_bus_update_address_cookie":
                updateCookies();
                if (null != mWebView) {
                    mWebView.reload();
                }
                break;
            default:
        }
    }

    /**
     * Loads the stored url afresh rather than refreshing the current page; before binding it does
     * nothing.
     */
    public void reload() {
        if (null != mWebView) {
            mWebView.loadUrl(url);
            showLoading();
        }
    }

    /**
     * The url is always kept, so a call made before binding takes effect in initWebView.
     */
    public void setUrl(String url) {
        this.url = url;
        if (null != mWebView) {
            mWebView.loadUrl(url);
            showLoading();
        }
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Must run before unbind, which nulls mWebView and would make the release skip destroy.
        releaseWebView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void findControls(View view) {
        // Binding comes first because initWebView uses mWebView right away.
        unbinder = ButterKnife.bind(this, view);
        initWebView();
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_ge_home_web, container, false);
    }

    // Resizes the web view to a height reported by the page
    class WebJsBridge{

        @JavascriptInterface
        public void getBottomDivHeight(final float height){
            // Bridge methods are called off the main thread, so the layout change is posted to the
            // UI thread. The height is in CSS pixels, scaled by screen density and truncated:
            // 200.5 at density 3.0 gives 601 px tall, at full screen width.
            DensityUtils.runOnUiThread(() -> {
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density));
                        mWebView.setLayoutParams(layoutParams);
            });
        }

        @JavascriptInterface
        public void resize(final float height){
            // Same sizing as getBottomDivHeight; only the method name the page calls differs.
            DensityUtils.runOnUiThread(() -> {
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density));
                        mWebView.setLayoutParams(layoutParams);
            });
        }
    }

}
