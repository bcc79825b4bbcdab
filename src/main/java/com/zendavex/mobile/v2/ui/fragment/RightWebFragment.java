/*
 * Shows one menu entry's web page in a pull-to-refresh WebView and passes app login data to the
 * page as cookies. findControls binds the views, configures the WebView and adds a tag to its user
 * agent. onLoad takes the URL from the menu entry and calls loadPage, which relies on the webView
 * and emptyView that findControls set, and fetches the page only when the network is available.
 * Before each load, syncCookies writes device, version, login and company cookies for the URL, but
 * only when its host ends in ".shop.example" or matches an entry in the app config's
 * semicolon-separated cookie whitelist.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.EmptyUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.service.response.entity.GlobalConfig;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.v2.ui.EmptyView;

public class RightWebFragment extends BaseFragment {
    /**
     * Set by onLoad from the menu entry and read by loadPage; it stays null when no menu entry was
     * given.
     */
    protected String url;
    protected EmptyView emptyView;
    protected WebView webView;
    @BindView(R.id.pb_wv_progress)
    ProgressBar mProgressBar;

    MenuEntity menuEntity;
    public RightWebFragment() {
    }

    public RightWebFragment(MenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mall_activity_info, container, false);
    }

    @Override
    protected void findControls(View view) {
        // Must run before the next line, because this call is what fills mProgressBar from
        // R.id.pb_wv_progress.
        ButterKnife.bind(this, view);

        mProgressBar.setVisibility(View.GONE);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);

        PullToRefreshWebView mPullRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.pullToRefreshWebView);

        mPullRefreshWebView.setPullLoadEnabled(false);
        mPullRefreshWebView.setPullRefreshEnabled(true);

        webView = (WebView) mPullRefreshWebView.getRefreshableView();
        webView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // support js

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // support open new window
        webSettings.setDatabaseEnabled(true); //database
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true); //dom storage api
        webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());

        //fit size & auto zoom
        webSettings.setSupportZoom(true); // support zoom
        webSettings.setBuiltInZoomControls(true); // support button zoom
        webSettings.setUseWideViewPort(true);// support size of webpage
        webSettings.setLoadWithOverviewMode(true); // full screen

        webSettings.setDefaultTextEncodingName("UTF-8");//default encoding
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // Strictly greater than LOLLIPOP, so the mixed-content mode is set from API 22 on and API
        // 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBlockNetworkImage(false);

        String ua = webSettings.getUserAgentString();
        LogUtils.log(this, "UA: " + ua);
        // Appends a " geapp" token to the default user agent, so a user agent "X" is sent as "X
        // geapp" on every request the page makes.
        ua += " geapp";
        webSettings.setUserAgentString(ua);

        LogUtils.log(this, "UA after modify: " + webSettings.getUserAgentString());
    }

    /**
     * Loads the menu's link. Built without a menu (the no-argument constructor) there is no page to
     * load.
     */
    @Override
    protected void onLoad() {
        if (null != menuEntity) {
            url = menuEntity.getLink_url();
            loadPage();
        }
    }

    @Override
    protected void setHeader(View header) {
        super.setHeader(header);
        // Hidden after the base class has set up the header; skipped when mHeaderContainer is
        // null.
        if (null != mHeaderContainer) {
            mHeaderContainer.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // Cookies are written before loadUrl so that the first request for the page already
            // carries them.
            syncCookies(url);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            // Offline, nothing is loaded; only the cache mode changes, and webView and emptyView
            // keep whatever visibility they had.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    // Writes app cookies for own or whitelisted hosts; returns whether cookies were written.
    private boolean syncCookies(String url) {
        String host = NetworkUtils.getHost(url);
        GlobalConfig config = GEApplication.getInstance().getConfig();

        if (EmptyUtils.isEmpty(host))
            return false;

        boolean syncFlag = false;
        // A suffix match that includes the leading dot: "m.shop.example" passes here, while the
        // bare "shop.example" does not and is checked against the whitelist instead.
        if (host.toLowerCase(Locale.ROOT).endsWith(".shop.example")) {
            syncFlag = true;
        } else if (null != config && !EmptyUtils.isEmpty(config.getCookieWhite())) {

            // Empty entries from doubled or trailing separators are skipped below; a value made
            // only of separators, such as ";;", splits to zero entries and returns false.
            String[] whiteDomains = config.getCookieWhite().split(";");
            if (whiteDomains.length == 0)
                return false;

            for (int i = 0; i < whiteDomains.length; i++) {
                String domain = whiteDomains[i];
                if (EmptyUtils.isEmpty(domain))
                    continue;
                // The first matching entry is enough, and the loop stops there.
                if (hostMatchesDomain(host, domain)) {
                    syncFlag = true;
                    break;
                }
            }
        }

        if (!syncFlag)
            return false;

        // createInstance here pairs with getInstance().sync() at the end, which flushes the
        // cookies written below.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);


        String cookie = cookieManager.getCookie(url);
        cookieManager.getCookie("mobile");
        LogUtils.logTagged("cookie", null != cookie ? "cookie present" : "no cookie");
        cookieManager.setCookie(url, "device=1");
        cookieManager.setCookie(url, "version=8.158");

        LoginToken token = GEApplication.getInstance().getToken();
        if (null != token) {
            cookieManager.setCookie(url, "mobile=" + token.getMobile());
            // The value is the token type, a space, then the access token; for example, type
            // "Bearer" and token "abc" give "authorization=Bearer abc".
            cookieManager.setCookie(url, "authorization=" + token.getToken_type() + " " + token.getAccess_token());
        }

        MallEntity mallInfo = GEApplication.getInstance().getMallInfo();
        // companyNo is written in both branches, with an empty value when there is no mall info.
        if (null != mallInfo)
            cookieManager.setCookie(url, "companyNo=" + mallInfo.getCompany_no());
        else
            cookieManager.setCookie(url, "companyNo=");

        CookieSyncManager.getInstance().sync();
        return syncFlag;
    }

    /**
     * Trims and lowercases the domain and strips one leading dot, so ".Example.com" becomes
     * "example.com". The hosts "m.example.com" and "example.com" then match, while
     * "badexample.com" does not because a dot must come before the domain. A domain that is empty
     * after trimming never matches.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String d = domain.trim().toLowerCase(Locale.ROOT);
        if (d.startsWith("."))
            d = d.substring(1);
        if (d.isEmpty())
            return false;
        String hl = host.toLowerCase(Locale.ROOT);
        return hl.equals(d) || hl.endsWith("." + d);
    }
}
