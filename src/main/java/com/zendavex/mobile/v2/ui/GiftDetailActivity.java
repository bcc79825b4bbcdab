/*
 * Hosts an H5 gift and shopping detail page inside a pull-to-refresh WebView and connects it to
 * native screens. The WebViewClient passes URLs beginning with "ge" to handleUrlScheme, which
 * routes them to exchange, cart, add-to-cart or gift-card purchase. Each of these routes first
 * requires a member with a token and a card type; otherwise it records pendingAction and opens
 * login or registration. onReceiverCallback resumes that action when a local broadcast reports a
 * login or card change. On load, MemberLoadTask fetches the member and mall company and then
 * loadDetailPage loads detailUrl, and a share sheet offers WeChat and Weibo channels.
 */
package com.zendavex.mobile.v2.ui;

import com.zendavex.mobile.login.register.RegistActivity_v4;
import com.zendavex.mobile.login.LoginActivity_v3;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.comm.network.http.HttpClientUtil;
import com.zendavex.mobile.comm.tools.DigestUtil;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.TraceLog;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.response.CartGoodInfo;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.mobules.PaymentModule;
import com.zendavex.mobile.v2.ui.mobules.ModuleFactory;
import com.zendavex.mobile.v2.ui.mobules.param.GiftCardParam;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;
import com.zendavex.mobile.v2.ui.share.ActivityShareEdit;
import com.zendavex.mobile.wxapi.WXShareFunction;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import compat.sun.misc.ThreeDesEncode;

/**
 * Shows a gift detail page in a web view, with sharing, exchange and shopping cart actions.
 */
public class GiftDetailActivity extends BaseActivity implements Handler.Callback, ReceiverCallback {
    /**
     * Values are compared by name() against the "DetailType" bundle string in setHeader and
     * onReceivedTitle to pick the header text; a type with no matching branch falls through to the
     * default title.
     */
    public static enum DetailType { flashsale, detail, discount, menu, giftcard, other };
    /**
     * goExchange rebuilds this list so it holds only cartGoodInfo, then passes it as the
     * Serializable "Params" extra to the exchange screen.
     */
    private List<CartGoodInfo> exchangeGoods = new ArrayList<CartGoodInfo>();
    /**
     * Month-day and hour:minute pattern used only for the pull-to-refresh "last updated" label.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    protected PullToRefreshWebView refreshWebView = null;
    protected WebView webView = null;
    protected EmptyView emptyView = null;
    protected ProgressBar loadProgressBar = null;
    /**
     * Created with no arguments during construction, so it posts to the thread that built the
     * activity; checkLoginStatus relies on it to return work from its background thread to the UI.
     */
    protected Handler handler = new Handler();

    protected DataService dataService = null;
    protected CMember member = null;
    /**
     * Current page URL: onPageStarted overwrites it on every navigation, appendSignedParams
     * rewrites it, and login handling inserts the member number after "memberId=".
     */
    protected String detailUrl = null;
    /**
     * detailUrl as first received, with the query string removed; isSameHost and onBackPressed
     * compare against it.
     */
    protected String baseUrl = null;
    protected String detailType = null;
    protected String cartCachePath = null;
    /**
     * Set by onPageStarted when a same-host URL lacks a required parameter, and consumed and
     * cleared by onPageFinished.
     */
    protected boolean needReload = false;
    protected String menuCanShare = null;
    protected GiftCardParam giftCardParam = null;
    protected String pageTitle = null;
    protected String memberId = null;
    protected String mallNo = null;
    protected String mallCompany = null;
    /**
     * Compared as a string: null or "1" turns on the required-parameter check in onPageStarted,
     * and only "0" shows the header close button.
     */
    protected String needRebuild = null;

    /**
     * A zero timestamp gives an empty label; any other value is formatted with dateFormat.
     */
    private String formatTime(long ts) {
        return (0L == ts) ? "" : dateFormat.format(new Date(ts));
    }

    /** common controls for sharing */
    protected View maskView = null;
    protected RelativeLayout shareContainer = null;
    protected LinearLayout weixinSessionLayout = null;
    protected LinearLayout weixinSceneLayout = null;
    protected LinearLayout tencentLayout = null;
    protected LinearLayout sinaLayout = null;
    protected TextView shareCancelView = null;

    /**
     * Without a token it sets pendingAction 2 and opens login, and the login broadcast calls this
     * method again. With a token it animates the sheet in only when it is not already shown, so a
     * second tap does not restart the animation.
     */
    private void showShareMenu(View view) {
        if (null == member || StringUtils.isEmpty(member.getToken())) {
            pendingAction = 2;
            Intent intent = new Intent();
            intent.setClass(GiftDetailActivity.this, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            if (null != shareContainer && !shareContainer.isShown()) {
                maskView.setVisibility(View.VISIBLE);
                Animation a2 = AnimationUtils.loadAnimation(GiftDetailActivity.this,
                        R.anim.popup_bottom_to_top);
                shareContainer.startAnimation(a2);
                shareContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A single listener instance serves all five share views and dispatches on the clicked view
     * id.
     */
    protected ShareClickListener shareClickListener = new ShareClickListener();
    protected WXShareFunction wxShare = null;

    /**
     * Receives ShareSDK callbacks after a Weibo authorization. Results are sent through UIHandler
     * to handleMessage so that UI work happens there: what 1 means success and carries the
     * Platform, what 2 means failure and carries a message string.
     */
    private class ShareListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action,
                HashMap<String, Object> stringObjectHashMap) {
            // 分享成功的回调
            Logger.debug(this, "ShareCallback: onComplete");
            // The platform travels with the success message so handleMessage can run the share
            // again on the same channel.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = platform;
            UIHandler.sendMessage(msg, GiftDetailActivity.this);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // 分享失败的回调
            Logger.debug(this, "ShareCallback: onError");
            throwable.printStackTrace();

            // 分享失败消息
            Message msg = new Message();
            // Only the code is checked by handleMessage; the toast text is loaded again from
            // resources there.
            msg.what = 2;
            msg.obj = getString(R.string.share_failed);
            UIHandler.sendMessage(msg, GiftDetailActivity.this);

        }

        @Override
        public void onCancel(Platform platform, int action) {
            // 取消分享的回调
            Logger.debug(this, "ShareCallback: onCancel");
        }
    }

    /**
     * After a successful authorization the matching channel is passed back into shareByWeibo,
     * where the platform now reports valid and the share edit screen opens. Platform names are
     * compared without regard to case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 成功
                Platform platform = (Platform) msg.obj;
                if (!StringUtils.isEmpty(platform.getName())
                        && platform.getName().equalsIgnoreCase(TencentWeibo.NAME)) {
                    shareByWeibo(ActivityInfoActivity.ShareChannel.Tencent);
                }
                else if (!StringUtils.isEmpty(platform.getName())
                        && platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    shareByWeibo(ActivityInfoActivity.ShareChannel.Sina);
                }
            }
            break;
            case 2: {
                Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Under the Handler.Callback contract, false reports the message as not consumed.
        return false;
    }

    /**
     * Authorization is asynchronous. An already valid platform goes straight to shareToPlatform;
     * otherwise a ShareListener is attached and authorize() starts, and success returns through
     * handleMessage to this same method. A channel other than Sina or Tencent leaves platform null
     * and does nothing.
     */
    private void shareByWeibo(final ActivityInfoActivity.ShareChannel channel) {
        ShareSDK.initSDK(this);
        Platform platform = null;
        if (ActivityInfoActivity.ShareChannel.Sina == channel) {
            platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        } else if (ActivityInfoActivity.ShareChannel.Tencent == channel) {
            platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        }

        if (null != platform) {
            if (platform.isValid()) {
                shareToPlatform(platform);
            } else {
                platform.setPlatformActionListener(new ShareListener());
                ShareSDK.removeCookieOnAuthorize(true);
                // 做授权
                platform.authorize();
            }
        }
    }

    private void shareToPlatform(Platform platform) {
        String shareText;
        // The current page URL is wrapped in full-width parentheses and the keyword test runs on
        // that lowercased string: "flashsale" gives ActionShare, "gemenu" gives MenuShare, and
        // anything else gives GiftShare, each with its own text template.
        String appendix = "（" + webView.getUrl() + "）";
        String type = "";
        if (appendix.toLowerCase().contains("flashsale")) {
            type = DataService.ContentType.ActionShare.name();
            shareText = String.format(getString(R.string.share_flashsale_content), pageTitle, appendix);
        } else if (appendix.toLowerCase().contains("gemenu")) {
            type = DataService.ContentType.MenuShare.name();
            shareText = String.format(getString(R.string.share_menu_content), pageTitle, appendix);
        } else {
            type = DataService.ContentType.GiftShare.name();
            shareText = String.format(getString(R.string.share_gift_content), pageTitle, appendix);
        }
        // The activity's own launching intent is reused, so its original extras such as DetailUrl
        // reach ActivityShareEdit along with the share fields added here.
        Intent intent = getIntent();
        intent.putExtra("ShareType", platform.getName());
        intent.putExtra("ShareUrl", detailUrl);
        intent.putExtra("ItemTitle", pageTitle);
        intent.putExtra("ShareItemContent", shareText);
        intent.putExtra("ShareItemType", type);
        intent.setClass(GiftDetailActivity.this, ActivityShareEdit.class);
        // Request code 0x90 lets onActivityResult close the share sheet after a successful share.
        startActivityForResult(intent, 0x90);
    }

    /**
     * The template is chosen from detailUrl with an empty appendix, and the text is cut to its
     * first 140 characters; for example, a 150-character text keeps characters 0 to 139. The page
     * link itself goes to shareWebpage separately.
     */
    private void shareToWeChat(ActivityInfoActivity.ShareChannel channel) {
        String content;
        if (detailUrl.toLowerCase().contains("flashsale")) {
            content = String.format(getString(R.string.share_flashsale_content), pageTitle, "");
        } else if (detailUrl.toLowerCase().contains("gemenu")) {
            content = String.format(getString(R.string.share_menu_content), pageTitle, "");
        } else {
            content = String.format(getString(R.string.share_gift_content), pageTitle, "");
        }
        Logger.debug(this, "before: " + content);
        if (content.length() > 140) {
            content = content.substring(0, 140);
        }
        Logger.debug(this, "after: " + content);

        // Session maps to SHARE_TO_WX and any other channel, in practice Scene, maps to
        // SHARE_TO_SCENE; the app icon is decoded again for each share.
        if (ActivityInfoActivity.ShareChannel.Session == channel) {
            wxShare.shareWebpage(webView.getUrl(), content, BitmapFactory.decodeResource(getResources(), R.drawable.icon), WXShareFunction.WXShareType.SHARE_TO_WX);
        } else {
            wxShare.shareWebpage(webView.getUrl(), content, BitmapFactory.decodeResource(getResources(), R.drawable.icon), WXShareFunction.WXShareType.SHARE_TO_SCENE);
        }
    }

    protected LocalBroadcastManager broadcastManager = null;

    /**
     * The receiver forwards every broadcast to onReceiverCallback; setListener registers it and
     * doRecyle unregisters it.
     */
    protected UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

    /**
     * Action to resume after login or registration:
     * 0 none, 1 exchange, 2 share, 3 add to cart, 4 open cart, 5 buy gift card.
     */
    protected int pendingAction = 0;
    /**
     * The last good parsed from a page URL. buyGoodInfo and addToCartFromJson set it; goExchange
     * and addToCart read it, including when an action resumes after login.
     */
    protected CartGoodInfo cartGoodInfo;
    /**
     * Kept so that an unfinished request can be cancelled before a new one starts.
     */
    protected AddToCartTask addToCartTask = null;
    protected PaymentModule detailModule = null;

    /**
     * The title depends on detailType: discount shows a fixed string, giftcard shows a blank
     * header stretched full width and aligned left, other shows a blank header, menu shows
     * pageTitle, and anything else, including null, shows the recommend title. onReceivedTitle
     * later replaces the giftcard, other and menu titles.
     */
    @Override
    protected void setHeader() {
        super.setHeader();

        if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.discount.name())) {
            mHeaderView.setText(getString(R.string.title_header_ipoint_discount));
        } else if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.giftcard.name())) {
            mHeaderView.setText("");
            if(mHeaderView != null){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.gravity = Gravity.LEFT;
                mHeaderView.setLayoutParams(param);
                
            }
        } else if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.other.name())) {
            mHeaderView.setText("");
        } else if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.menu.name())) {
            mHeaderView.setText(pageTitle);
        } else {
            mHeaderView.setText(getString(R.string.title_header_recommend_info));
        }
        
        // The marquee needs single-line text with horizontal scrolling, and it runs only while the
        // view has focus, which onReceivedTitle requests.
        if (mHeaderView != null) {
            mHeaderView.setSingleLine(true);
            mHeaderView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mHeaderView.setHorizontallyScrolling(true);
        }
        mHeaderLeft.setVisibility(View.VISIBLE);
        
        // The share button is hidden when menuCanShare is null, empty or "0", compared without
        // regard to case.
        if(StringUtils.isEmpty(menuCanShare) || menuCanShare.equalsIgnoreCase("0")){
            mHeaderRight.setVisibility(View.GONE);
        } else {
            mHeaderRight.setVisibility(View.VISIBLE);
        }
                

        // The close button appears only when needRebuild is exactly "0"; null hides it.
        if(needRebuild != null && needRebuild.equals("0")){
            mHeaderClose.setVisibility(View.VISIBLE);
        } else {
            mHeaderClose.setVisibility(View.GONE);
        }

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_share));
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void findControls() {
        super.findControls();
        // common
        maskView = findViewById(R.id.view_mask);
        shareContainer = findViewById(R.id.lyt_share_container);
        weixinSessionLayout = findViewById(R.id.lyt_share_to_weixin_session);
        weixinSceneLayout = findViewById(R.id.lyt_share_to_weixin_scene);
        tencentLayout = findViewById(R.id.lyt_share_to_tencent);
        sinaLayout = findViewById(R.id.lyt_share_to_sina);
        shareCancelView = findViewById(R.id.tv_share_cancel);

        // web
        loadProgressBar = findViewById(R.id.pb_wv_progress);
        emptyView = findViewById(R.id.emptyView);
        refreshWebView = findViewById(R.id.pullToRefreshWebView);
        // Only pull-down refresh is enabled; onPullUpToRefresh is empty.
        refreshWebView.setPullLoadEnabled(false);
        refreshWebView.setPullRefreshEnabled(true);
        webView = refreshWebView.getRefreshableView();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The H5 page needs JavaScript, since getCartNum and setCartNum are called into it, and it
        // also uses DOM storage and geolocation, with the geolocation database kept under the
        // app's files directory.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setJavaScriptEnabled(true); // 启用JS脚本
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // User agent
        String ua = settings.getUserAgentString();
        Logger.debug(this, "UA: " + ua);
        ua += " geapp";
        settings.setUserAgentString(ua);
        Logger.debug(this, "UA after modify: " + settings.getUserAgentString());
    }

    /**
     * Reads the launch extras. baseUrl keeps only the part before the first "?": for example,
     * "a/b?x=1" becomes "a/b", and a URL without "?" stays as it is.
     */
    @Override
    protected void init() {
        super.init();

        detailUrl = mBundle.getString("DetailUrl");
        baseUrl = detailUrl;
        if (!EmptyUtil.isEmpty(baseUrl) && baseUrl.contains("?")) {
            int position = baseUrl.indexOf("?");
            baseUrl = baseUrl.substring(0, position);
        }
        detailType = mBundle.getString("DetailType");
        pageTitle = mBundle.getString("MenuTitle");
        menuCanShare = mBundle.getString("MenuCanShare");
        Logger.debug(this, "mNeedToRebuild: " + needRebuild);

        broadcastManager = LocalBroadcastManager.getInstance(GiftDetailActivity.this);
        dataService = DataService.getInstance(this);

        // memberId and mallCompany feed appendSignedParams; MemberLoadTask may later replace
        // mallCompany with the mall's company number.
        memberId = mBundle.getString("MemberID");
        mallNo = mBundle.getString("MallNo");
        mallCompany = mBundle.getString("MallCompany");

        // 初始化ShareSDK
        ShareSDK.initSDK(this);

        wxShare = new WXShareFunction();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_mall_activity_info);
    }

    @Override
    protected void doHeaderLeftClick(View view) {
        onBackPressed();
    }

    @Override
    protected void doHeaderRightClick(View view) {
        super.doHeaderRightClick(view);
        showShareMenu(view);
    }

    /**
     * Unregisters the receiver that setListener registered on the same LocalBroadcastManager.
     */
    @Override
    protected void doRecyle() {
        super.doRecyle();
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Back is handled in order of priority: an open share sheet is closed first; otherwise the
     * WebView goes back in its history unless the current URL without its query equals baseUrl, in
     * which case the screen is left. For example, with "a/b?p=2" and a baseUrl of "a/b", the
     * screen is left even if history exists.
     */
    @Override
    public void onBackPressed() {
        if ((null != shareContainer) && (shareContainer.isShown())) {
            // 隐藏分享。
            maskView.setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(GiftDetailActivity.this, R.anim.popup_top_to_bottom);
            shareContainer.startAnimation(a);
            shareContainer.setVisibility(View.GONE);
        } else {
            if (webView.canGoBack()) {
                String current = webView.getUrl();
                if (current.contains("?")) {
                    int position = current.indexOf("?");
                    current = current.substring(0, position);
                }
                if (!current.equals(baseUrl)) {
                    webView.goBack();
                } else {
                    doBackPressed();
                }
            } else {
                doBackPressed();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void setListener() {
        super.setListener();

        // Broadcast
        IntentFilter filter = new IntentFilter();
        // Each registered action is handled in onReceiverCallback; a broadcast with any other
        // action never reaches it through this filter.
        filter.addAction("gift_card_show_view");
        filter.addAction("com.zendavex.mobile.login_status_changed");
        filter.addAction("com.zendavex.mobile.apply_card_changed");
        filter.addAction("com.zendavex.mobile.mall_changed");
        filter.addAction("gift_order_status_change_jx_shopping");
        broadcastManager.registerReceiver(receiver, filter);

        weixinSessionLayout.setOnClickListener(shareClickListener);
        weixinSceneLayout.setOnClickListener(shareClickListener);
        tencentLayout.setOnClickListener(shareClickListener);
        sinaLayout.setOnClickListener(shareClickListener);
        shareCancelView.setOnClickListener(shareClickListener);

        // Web view
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Handles navigation: it checks required parameters, routes custom schemes and shows
        // errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug(this, "GiftDetail onPageStarted, target url: " + url);
                // detailUrl follows every page that starts, so later reloads and signing use the
                // newest URL.
                detailUrl = url;

                // For a same-host URL, any of five parameter names missing stops the load and sets
                // needReload, and onPageFinished then loads a signed URL. contains() matches
                // anywhere in the URL, so a name that appears as part of a longer name also counts
                // as present.
                if (isSameHost(url) && ((null == needRebuild) || (needRebuild.equals("1")))) {
                    if (!url.contains("memberId")
                            || !url.contains("companyNo")
                            || !url.contains("mallId")
                            || !url.contains("version")
                            || !url.contains("biVip")) {
                        Logger.warn(this, "not contains necessary params");
                        webView.stopLoading();
                        needReload = true;
                    }
                }

                // update last update time
                updateRefreshTime();

                super.onPageStarted(view, url, favicon);
            }

            // Returns true, meaning the load is consumed, when the network is off, for mailto, geo
            // and tel URLs passed to ACTION_VIEW, and for "ge" schemes handled natively. Only
            // other URLs reach the default. The mailto/geo/tel test must come first because "geo:"
            // also starts with "ge".
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(this, "GiftDetail shouldOverrideUrlLoading, target url: " + url);
                boolean retValue = true;
                if (!NetworkUtil.isNetworkAvailable(GiftDetailActivity.this)) {
                    Toast.makeText(GiftDetailActivity.this, getString(R.string.tips_network_invalid),
                            Toast.LENGTH_SHORT).show();
                } else if (url.toLowerCase().startsWith("mailto:")
                        || url.toLowerCase().startsWith("geo:") || url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    if (url.toLowerCase().startsWith("ge")) {
                        handleUrlScheme(url);
                    } else {
                        retValue = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return retValue;
            }

            // The flag is cleared before the signed URL loads, so that load does not trigger
            // another rewrite. The mobile number comes from the application's member, or is empty
            // when there is none.
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                TraceLog.trace(this, "GiftDetail onPageFinished: " + webView.getProgress());

                Logger.debug(this, "### started url: " + detailUrl);
                if (needReload) {
                    needReload = false;

                    String mobile = (null == application.getMember()) ? "" : application.getMember().getMobile();
                    detailUrl = appendSignedParams(detailUrl, memberId, mallCompany, mobile);
                    Logger.warn(this, "onPageFinished need to load: " + detailUrl);
                    view.loadUrl(detailUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Error type 2 makes the retry button call reload().
                showLoadError(2);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            private Animation progressAnim = null;

            // Geolocation is granted only to origins on the same host as baseUrl, and the final
            // false means the decision is not retained.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);

                Logger.error(this, "onGeolocationPermissionsShowPrompt");
                callback.invoke(origin, isSameHost(origin), false);
            }

            // Below 100 the bar is shown and updated. At 100 it animates out, hides, and ends the
            // pull-to-refresh spinner, which is where a refresh started by onPullDownToRefresh
            // completes.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadProgressBar == null) {
                    Logger.debug(this, "empty progress bar");
                } else {
                    loadProgressBar.setMax(100);

                    Logger.debug(this, "progress: " + newProgress + " | " + loadProgressBar.getVisibility());

                    if (newProgress < 100) {
                        if (loadProgressBar.getVisibility() == View.GONE) {
                            loadProgressBar.setVisibility(View.VISIBLE);
                        }
                        loadProgressBar.setProgress(newProgress);
                    } else {
                        loadProgressBar.setProgress(100);
                        progressAnim = AnimationUtils.loadAnimation(
                                GiftDetailActivity.this, R.anim.web_progress_anim);
                        loadProgressBar.startAnimation(progressAnim);
                        loadProgressBar.setVisibility(View.GONE);
                        refreshWebView.onPullDownRefreshComplete();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }

            // pageTitle is updated for every page because share texts use it, but the header text
            // changes only for menu, giftcard and other. requestFocus starts the marquee.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                Logger.error(this, "title: " + title);
                pageTitle = title;
                if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.menu.name())) {
                    mHeaderView.setText(pageTitle);
                } else if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.giftcard.name())) {
                    mHeaderView.setText(pageTitle);
                } else if (!StringUtils.isEmpty(detailType) && detailType.equals(DetailType.other.name())) {
                    mHeaderView.setText(pageTitle);
                }

                if (mHeaderView != null) {
                    mHeaderView.setSingleLine(true);
                    mHeaderView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mHeaderView.setHorizontallyScrolling(true);
                    mHeaderView.requestFocus();
                }
            }
        });

        // When offline the spinner is ended at once, because no page load will reach
        // onProgressChanged to end it.
        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                if (NetworkUtil.isNetworkAvailable(GiftDetailActivity.this)) {
                    webView.reload();
                    updateRefreshTime();
                } else {
                    refreshWebView.onPullDownRefreshComplete();
                    Toast.makeText(GiftDetailActivity.this, getString(R.string.tips_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
            }
        });

        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * Compares the host of the URL with the host of baseUrl.
     */
    private boolean isSameHost(String url) {
        return NetworkUtils.isSameHost(url, baseUrl);
    }

    /**
     * Parses the URL and sets memberId, companyNo, mallId (also set to companyNo), mobile, version
     * "4.7" and biVip, replacing any values already there. On any exception the input URL is
     * returned unchanged.
     */
    protected String appendSignedParams(String url, String memberId, String companyNo, String mobile) {
        String retValue = url;
        Map<String, String> params = null;
        try {
            UrlBuilder.ParamBuilder builder = UrlBuilder.parse(url);
            params = builder.getParams();
            params.put("memberId", memberId);
            params.put("companyNo", companyNo);
            params.put("mallId", companyNo); // use companyNo instead, mallId
            params.put("mobile", mobile);
            params.put("version", "4.7");
            // six random digits appended to the member's mobile
            String tmpBiVip = "";
            while (tmpBiVip.length() < 6) {
                tmpBiVip = tmpBiVip + (int)(Math.random() * 10);
            }
            tmpBiVip = ThreeDesEncode.EncryptionStringData(
                    (null != member) ? member.getMobile() + tmpBiVip : "");
            params.put("biVip", tmpBiVip);
            retValue = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    /**
     * Stamps the refresh header with the current time in dateFormat.
     */
    protected void updateRefreshTime() {
        String lastTime = formatTime(System.currentTimeMillis());
        refreshWebView.setLastUpdatedLabel(lastTime);
    }    

    /**
     * Swaps the WebView for the error view. On retry, type 1 calls loadUrl(detailUrl), used when
     * nothing has loaded yet; type 2 calls reload(), used after a page error; any other value only
     * swaps the views back. The swap back happens only while the network is available.
     */
    protected void showLoadError(final int errorType) {
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        emptyView.setImg(getResources().getDrawable(R.drawable.error));
        emptyView.showMessageText(getString(R.string.cart_service));
        emptyView.setRetryButton(getString(R.string.cart_retry),
                getResources().getColor(R.color.text_color_no_record_dark_gray));
        emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
        emptyView.getBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(GiftDetailActivity.this)) {
                    switch (errorType) {
                        case 1:
                            webView.loadUrl(detailUrl);
                            break;
                        case 2:
                            webView.reload();
                            break;
                    }

                    webView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    Toast.makeText(GiftDetailActivity.this, getString(R.string.tips_network_invalid),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The URL is percent-decoded first so the prefixes and JSON braces can be seen. The three
     * order prefixes are matched without regard to case and the others with case. The JSON runs
     * from the first "{" to the end; with no "{", substring(-1) throws and the generic catch shows
     * the empty-gift toast. A "ge" URL that matches nothing is ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void handleUrlScheme(String url) {
        try {
            String decodeUrl = URLDecoder.decode(url, "UTF-8");
            if (StringUtils.isEmpty(decodeUrl)) {
                Logger.warn(this, "url decode is empty");
            }
            else {
                if (decodeUrl.toLowerCase().startsWith("ge:ipoint:order:")
                        || decodeUrl.toLowerCase().startsWith("ge:australia:order:")
                        || decodeUrl.toLowerCase().startsWith("ge:supermarket:order:")) {
                    // For example, "ge:ipoint:order:{...}" passes only the "{...}" part to
                    // buyGoodInfo.
                    String jSonString = decodeUrl.substring(decodeUrl.indexOf("{"));
                    buyGoodInfo(jSonString);
                }  else if (decodeUrl.startsWith("ge:ordercart")) {
                    goToCart();
                } else if (decodeUrl.toLowerCase().startsWith("ge:myorder")) {
                    // orders are not handled here
                } else if (decodeUrl.startsWith("ge:ipoint:ordercart:")) {
                    String jSonString = decodeUrl.substring(decodeUrl.indexOf("{"));
                    addToCartFromJson(jSonString);
                } else if (decodeUrl.startsWith("ge:ipoint:giftcard:order:")) {
                    String jSonString = decodeUrl.substring(decodeUrl.indexOf("{"));
                    buyGiftCard(jSonString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(application, getString(R.string.tips_exchange_empty_gift_info), Toast.LENGTH_SHORT)
                    .show();
            Logger.error(this, "url decode failed: " + e.toString());
        }
    }

    /**
     * cartGoodInfo is set to null before parsing, so a failed parse cannot leave an earlier good
     * behind. It then gates the purchase: with no token it opens login, with no card type it opens
     * registration, both with pendingAction 1; otherwise it calls goExchange.
     */
    private void buyGoodInfo(String jSonString) {
        Gson gson = new Gson();
        try {
            cartGoodInfo = null;
            cartGoodInfo = gson.fromJson(jSonString, CartGoodInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Toast.makeText(this, "Json转换失败，请重试！", Toast.LENGTH_SHORT).show();
            return ;
        }

        Intent intent = new Intent();
        if (null == member || EmptyUtil.isEmpty(member.getToken())) {
            pendingAction = 1;
            intent.setClass(this, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            if (isCardTypeMissing(member)) {
                pendingAction = 1;
                intent.setClass(this, RegistActivity_v4.class);
                startActivity(intent);
            } else {
                goExchange();
            }
        }
    }
    
    
    /**
     * 礼品卡 跳转到 兑换页面
     * 
     * @param jSonString
     */
    private void buyGiftCard(String jSonString) {
        TraceLog.trace(this, "doBuyGiftCard: " + jSonString); 
        
        // to params
        giftCardParam = new Gson().fromJson(jSonString, GiftCardParam.class);
        TraceLog.trace(this, "out params: " + giftCardParam);
        Intent intent = new Intent();
        if (null == member || EmptyUtil.isEmpty(member.getToken())) {
            pendingAction = 5;
            intent.setClass(this, LoginActivity_v3.class);
            startActivity(intent); 
        } else {
            if (isCardTypeMissing(member)) {
                pendingAction = 5;
                intent.setClass(this, RegistActivity_v4.class);
                startActivity(intent);
            } else {
                openGiftCardExchange();
            }
        }
    }

    /**
     * "From" is written into the shared mBundle, so it stays there for later intents built from
     * it. It reads giftCardParam, which buyGiftCard must have set, and SINGLE_TOP reuses an
     * exchange screen already on top.
     */
    private void openGiftCardExchange() {
        mBundle.putString("From", "giftCard");
        Intent intent = new Intent();
        intent.setClass(this, GiftFromCartExchangeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(mBundle);
        intent.putExtra("Params", (Serializable) giftCardParam.getCard());
        startActivity(intent);
    }

    /**
     * A parse failure returns before cartGoodInfo is used. The gate is the same as in buyGoodInfo,
     * with pendingAction 3; when login resumes action 3, onReceiverCallback only reloads the page
     * with the member number.
     */
    private void addToCartFromJson(String jSonString) {
        Gson gson = new Gson();
        try {
            cartGoodInfo = gson.fromJson(jSonString, CartGoodInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Toast.makeText(this, "添加失败，请重试！", Toast.LENGTH_SHORT).show();
            return ;
        }

        Intent intent = new Intent();
        if (null == member || EmptyUtil.isEmpty(member.getToken())) {
            pendingAction = 3;
            intent.setClass(this, LoginActivity_v3.class);
            startActivity(intent);
        } else {
            if (isCardTypeMissing(member)) {
                pendingAction = 3;
                intent.setClass(this, RegistActivity_v4.class);
                startActivity(intent);
            } else {
                addToCart();
            }
        }
    }

    /**
     * A request that is neither finished nor cancelled is cancelled so only the newest result is
     * shown. A fresh task is created each time because an AsyncTask can execute only once.
     */
    private void addToCart() {
        if (null != addToCartTask && AsyncTask.Status.FINISHED != addToCartTask.getStatus() &&
                !addToCartTask.isCancelled()) {
            addToCartTask.cancel(true);
        }
        addToCartTask = new AddToCartTask();
        addToCartTask.execute(cartGoodInfo);
    }

    /** 跳转到购物车 **/
    private void goToCart() {
        Intent intent = new Intent();
        if (null == member || EmptyUtil.isEmpty(member.getToken())) {
            pendingAction = 4;
            intent.setClass(this, LoginActivity_v3.class);
            startActivity(intent);
            return ;
        } else {
            if (isCardTypeMissing(member)) {
                pendingAction = 4;
                intent.setClass(this, RegistActivity_v4.class);
                startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, CartActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    }

    /**
     * pendingAction is reset for every result. Request 0x81 comes from the exchange screen, and
     * RESULT_OK closes this page; 0x90 comes from share editing, and RESULT_OK hides the sheet;
     * any other request code shows an authorization-failed toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug(this, "onActivityResult: " + requestCode);

        // reset the action
        pendingAction = 0;

        // handle result
        if (requestCode == 0x81) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == 0x90) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                if (null != shareContainer) {
                    // 隐藏分享。
                    maskView.setVisibility(View.GONE);
                    Animation a = AnimationUtils.loadAnimation(GiftDetailActivity.this, R.anim.popup_top_to_bottom);
                    shareContainer.startAnimation(a);
                    shareContainer.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each load starts MemberLoadTask, which finishes by loading the detail page.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        (new MemberLoadTask()).execute();
    }

    /**
     * On return to the screen, for example from the cart, the page is asked again for its cart
     * count.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestCartNum();
    }
    /** 与 JS 交互 从 H5 获取 NUM **/
    @JavascriptInterface
    private void requestCartNum() {
        webView.loadUrl("javascript:getCartNum()");
    }
    /** 与 JS 交互 向 H5 设置 NUM**/
    private void setCartNumber(String Num){
        webView.loadUrl("javascript:setCartNum(" + Num + ")");
    }
    /** 兑换 跳转到兑换页面 **/
    private void goExchange() {
        exchangeGoods.clear();
        exchangeGoods.add(cartGoodInfo);
        if (null != cartGoodInfo && !StringUtils.isEmpty(cartGoodInfo.getOrdertype())
                && (cartGoodInfo.getOrdertype().equalsIgnoreCase("33"))) {
            Intent intent = new Intent();
            mBundle.putString("MemberID", member.getNo());
            mBundle.putString("Token", member.getToken());
            mBundle.putString("CommNo", cartGoodInfo.getCommno());
            mBundle.putString("ActionNo", cartGoodInfo.getActionno());
            mBundle.putString("OrderType", cartGoodInfo.getOrdertype());
            intent.setClass(GiftDetailActivity.this, GiftExchangeActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else if(null != cartGoodInfo && !StringUtils.isEmpty(cartGoodInfo.getItemno()) 
                            && !StringUtils.isEmpty(cartGoodInfo.getSizeno()) 
                                    && !StringUtils.isEmpty(cartGoodInfo.getNum())) { 
            if (StringUtils.isEmpty(cartGoodInfo.getGifttype())) {
                cartGoodInfo.setGifttype("0");
            }
            // 从url中获取orderType
            Uri source = Uri.parse(webView.getUrl());
            Logger.debug(this, "source: " + source);
            String orderType = source.getQueryParameter("orderType");
            if(!StringUtils.isEmpty(orderType)){
                mBundle.putString("OrderType", orderType);
            }else{
                mBundle.putString("OrderType", "31");
            }

            Intent intent = new Intent();
            mBundle.putString("From", "detail");
            intent.putExtra("Params", (Serializable)exchangeGoods);
            intent.setClass(this, GiftFromCartExchangeActivity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 0x81);
        } else {
            Toast.makeText(this, getString(R.string.tips_exchange_param_empty), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Check the login status on a background thread.
     */
    private void checkLoginStatus() {
        // start loading
        handler.post(new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                final CMember loaded = application.getMember();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        member = loaded;
                        if ((null == member) || (null == member.getToken())
                                || (member.getToken().equals(""))) {
                            clearLoginInfo();
                        } else {
                            webView.reload();
                        }

                        // end loading
                        finishLoading();

                        if(member != null && !isCardTypeMissing(member)){
                            if(pendingAction == 1){
                                goExchange();
                                pendingAction = 0;
                            }else if(pendingAction == 5){
                                openGiftCardExchange();
                                pendingAction = 0;
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Clear the stored login information
     */
    private void clearLoginInfo() {
        mBundle.remove("MemberID");
        mBundle.remove("Token");
        member = null;
    }

    /**
     * Card-view and order-status broadcasts close the screen; a mall change reloads the member and
     * page; a card change rechecks login. For login status, 0 clears login data, 1 resumes
     * pendingAction, and the default of -1 does nothing.
     */
    @Override
    public void onReceiverCallback(Intent intent) {
        String action = intent.getAction();
        Logger.debug(this, "flash sale receiver in");
        if ("gift_card_show_view".equalsIgnoreCase(action)) {
            finish();
        } else if ("com.zendavex.mobile.mall_changed".equalsIgnoreCase(action)) {
            mallNo = intent.getStringExtra("MallNo");
            (new MemberLoadTask()).execute();
        } else if ("com.zendavex.mobile.barcode_send".equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            detailUrl = bundle.getString("IPointUrl");
            webView.loadUrl(detailUrl);
        } else if ("com.zendavex.mobile.apply_card_changed".equalsIgnoreCase(action)) {
            checkLoginStatus();
        } else if ("com.zendavex.mobile.login_status_changed"
                .equals(action)) {
            final int loginStatus = intent.getIntExtra("MemberStatus", -1);
            Logger.debug(this, "login status: " + loginStatus);
            if (loginStatus == 0) {
                // 注销
                clearLoginInfo();
            } else if (1 == loginStatus) {
                // 登录成功
                member = application.getMember();

                if (pendingAction == 1) {
                    // The member number is inserted after each "memberId=": for example,
                    // "?memberId=&a=1" with member "M7" becomes "?memberId=M7&a=1".
                    detailUrl = detailUrl.replaceAll("memberId=", "memberId=" + member.getNo());
                    if (detailType.equalsIgnoreCase(DetailType.detail.name())) {
                        // Reload the page with the new member information.
                        loadDetailPage();
                    }

                    // Without a card type, action 1 stays pending until the card-change broadcast
                    // runs checkLoginStatus.
                    if (!isCardTypeMissing(member)) {
                        goExchange();
                        pendingAction = 0;
                    }
                } else if (pendingAction == 2) {
                    showShareMenu(mHeaderRight);
                } else if (pendingAction == 3) {
                    detailUrl = detailUrl.replaceAll("memberId=", "memberId=" + member.getNo());
                    System.out.println("登录之后刷新detial的url:   " + detailUrl);
                    loadDetailPage();
                } else if (pendingAction == 4) {
                    // The action is reset before goToCart so that goToCart can record 4 again if
                    // registration is still needed.
                    pendingAction = 0;
                    detailUrl = detailUrl.replaceAll("memberId=", "memberId=" + member.getNo());
                    loadDetailPage();
                    goToCart();
                } else if (pendingAction == 5) {
                    detailUrl = detailUrl.replaceAll("memberId=", "memberId=" + member.getNo());
                    // As with action 1, a missing card type leaves action 5 pending for
                    // checkLoginStatus.
                    if (!isCardTypeMissing(member)) {
                        openGiftCardExchange();
                        pendingAction = 0;
                    }
                }
            }
        }else if ("gift_order_status_change_jx_shopping".equalsIgnoreCase(action)) {
            finish();
        }
    }

    /**
     * Returns true when the member's card type is missing.
     */
    private boolean isCardTypeMissing(CMember member) {
        // A null member gives false, so callers check the token first. Null, empty and the literal
        // text "null" all count as a missing card type.
        boolean retValue = false;
        if (member != null) {
            String cardType = member.getCardType();
            if ((cardType == null) || (cardType.equals("")) || (cardType.equalsIgnoreCase("null"))) {
                retValue = true;
            }
        }
        return retValue;
    }

    /**
     * Weixin views share through WXShareFunction, Weibo views share through ShareSDK, and cancel
     * closes the sheet only when it is shown.
     */
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyt_share_to_weixin_session: {
                    Logger.debug(this, "session share clicked.");
                    shareToWeChat(ActivityInfoActivity.ShareChannel.Session);
                }
                break;
                case R.id.lyt_share_to_weixin_scene: {
                    Logger.debug(this, "scene share clicked.");
                    shareToWeChat(ActivityInfoActivity.ShareChannel.Scene);
                }
                break;
                case R.id.lyt_share_to_tencent: {
                    Logger.debug(this, "tencent share clicked.");
                    shareByWeibo(ActivityInfoActivity.ShareChannel.Tencent);
                }
                break;
                case R.id.lyt_share_to_sina: {
                    Logger.debug(this, "sina share clicked.");
                    shareByWeibo(ActivityInfoActivity.ShareChannel.Sina);
                }
                break;
                case R.id.tv_share_cancel: {
                    Logger.debug(this, "share cancel clicked.");
                    if ((null != shareContainer) && (shareContainer.isShown())) {
                        // 隐藏分享。
                        maskView.setVisibility(View.GONE);
                        Animation a = AnimationUtils.loadAnimation(GiftDetailActivity.this,
                                R.anim.popup_top_to_bottom);
                        shareContainer.startAnimation(a);
                        shareContainer.setVisibility(View.GONE);
                    }
                }
                break;
                default: {
                    Logger.debug(this, "unknown view clicked.");
                }
                break;
            }
        }
    }

    /**
     * Loads the member and the mall company number on a background thread.
     */
    private class MemberLoadTask extends AsyncTask<String, Integer, CMember> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // start loading
            startLoading();
        };

        @Override
        protected CMember doInBackground(String... params) {
            CMember member = application.getMember();

            try {
                if (StringUtils.isEmpty(mallNo)) {
                    Logger.warn(this, "empty mall id");
                } else {
                    CMall mall = dataService.getMall(mallNo);
                    if (null == mall) {
                        Logger.warn(this, "empty mall info");
                    } else {
                        mallCompany = mall.getCompanyNo();

                        if (StringUtils.isEmpty(mallCompany)) {
                            Logger.warn(this, "empty mall company no");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The application's member is returned even when the mall lookup failed.
            return member;
        }

        @Override
        protected void onPostExecute(CMember result) {
            super.onPostExecute(result);

            // A null result keeps any existing member; the detail page loads and loading ends in
            // both cases.
            if (null != result) {
                member = result;
                final String memberNo = member.getNo();
                initShoppingCartCache();
            }

            loadDetailPage();
            finishLoading();
        }
    }

    /**
     * The cache directory is the private "data" directory plus "/shopping_cart/" plus a digest of
     * the member number, so each member gets a separate directory. It is skipped when the member
     * number is empty.
     */
    private void initShoppingCartCache() {
        String dirPath = getDir("data", MODE_PRIVATE).getAbsolutePath();
        String memberNo = member.getNo();
        if (!StringUtils.isEmpty(memberNo)) {
            cartCachePath = dirPath + "/shopping_cart/" + DigestUtil.digest(memberNo);
            FileUtils.mkdirs(cartCachePath);
        }
    }

    /**
     * Online, the page loads with caching off and the WebView visible. Offline, the cache mode
     * becomes cache-only and error type 1 appears, so a later retry calls loadUrl(detailUrl).
     */
    private void loadDetailPage() {
        detailModule = ModuleFactory.create(this, ModuleFactory.ModuleDef.detail);

        if (NetworkUtil.isNetworkAvailable(this)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            webView.loadUrl(detailUrl);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            showLoadError(1);
        }

    }

    /**
     * Posts the goods to the create-cart endpoint with a progress dialog. A null result means a
     * network or JSON failure.
     */
    private class AddToCartTask extends AsyncTask<CartGoodInfo, Object, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        };

        @Override
        protected String doInBackground(CartGoodInfo... params) {
            try {
                // The timestamp format is fixed to Locale.US, so its digits do not depend on the
                // device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
                        Locale.US);
                String newTime = sdf.format(new Date());
                    // The verify code is the digest of the timestamp, a "|" and the key text, and
                    // clientTime sends the same timestamp alongside it.
                    String verifyCode = DigestUtil.digest(newTime + "|"
                            + "YOUR_API_KEY");
                String url = "https://app.example:3635/mserver/m/goodee/createOrderCart.do";
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
                pairs.add(new BasicNameValuePair("token", member.getToken()));
                pairs.add(new BasicNameValuePair("memberId", member.getNo()));
                pairs.add(new BasicNameValuePair("verifyCode", verifyCode));
                pairs.add(new BasicNameValuePair("clientTime", newTime));
                JSONArray jsonArray = new JSONArray();
                // Each good becomes an object with itemno, sizeno, num and pricedetailid;
                // addToCart passes one good, so the array has one element.
                for (CartGoodInfo good : params) {
                    String itemno = good.getItemno();
                    String sizeno = good.getSizeno();
                    String num = good.getNum();
                    String pricedetailid = good.getPricedetailid();
                    JSONObject json = new JSONObject();
                    json.put("itemno", itemno);
                    json.put("sizeno", sizeno);
                    json.put("num", num);
                    json.put("pricedetailid", pricedetailid);
                    jsonArray.put(json);
                }
                pairs.add(new BasicNameValuePair("jsonOrder", jsonArray.toString()));
                System.out.println("加入購物車的商品信息：" + jsonArray.toString());
                return HttpClientUtil.post(url, pairs);
            } catch (NetworkException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("JSONException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("加入購物車返回的結果：" + result);
            if(result == null){
                Toast.makeText(GiftDetailActivity.this, "添加失败！", Toast.LENGTH_SHORT).show();
            }else{
                JSONTokener jsonTokener = new JSONTokener(result);
                JSONObject jsonObject;
                try {
                    // nextValue can return a non-object value such as an array or a string, so the
                    // cast can throw ClassCastException, which is caught below.
                    jsonObject = (JSONObject) jsonTokener.nextValue();
                    // On "OK", compared without regard to case, the "object" field is passed to
                    // the page as the new cart count; otherwise the server's "msg" is shown.
                    if (jsonObject.getString("code").equalsIgnoreCase("OK")){
                        Toast.makeText(GiftDetailActivity.this, "成功加入购物车！", Toast.LENGTH_SHORT).show();
                        setCartNumber(jsonObject.getString("object"));
                    } else{
                        Toast.makeText(GiftDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

            }
            // The dialog is dismissed on every path, including null results and parse errors.
            dismissDialog();

        }
    }

}
