/*
 * Shows a page in a WebView inside an activity with its own title bar, back button and loading
 * area; JumpToWeb starts it with the address in the "url" extra. onCreate reads that extra, sets
 * the status bar and WebView settings, and registers JsUse under the name "gejsbridge" so page
 * script can call it. It then loads the address. jsOpenUrl routes links from the page: login, cart
 * and goods addresses open native screens, while any other address opens another instance of this
 * activity. Progress reaching 100 hides the loading area, page titles feed the title bar, and the
 * back key walks the WebView history before leaving.
 */
package com.zendavex.mobile.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.elnorix.framework.base.BaseActivity;
import com.elnorix.framework.util.StatusBarUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私政策WebView
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyWebviewActivity extends BaseActivity implements CancelAdapt {
    private WebView mWebView;
    /**
     * Stays "" when the intent carries no "url" extra, and onCreate then loads it as is.
     */
    private String loadUrl = "";
    private TextView mTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivShare;
    private LinearLayoutCompat llLocationTip;
    private RelativeLayout mTitleBar;
    private LinearLayout container;

    /**
     * Stores the address under the same "url" key that onCreate reads back.
     */
    public static void JumpToWeb(Context mContex, String url) {
        Intent i = new Intent(mContex, PrivacyPolicyWebviewActivity.class);
        i.putExtra("url", url);
        mContex.startActivity(i);
    }

    @Override
    public int getLayout() {
        return R.layout.webfragment_new_open;
    }

    /**
     * Runs a script by handing it to loadUrl, so js must be a "javascript:" URL for the WebView to
     * run it instead of navigating. It does nothing once onDestroy has cleared mWebView.
     */
    private void doSystemCallback(String js) {

        if (mWebView == null) {
            return;
        }
        mWebView.loadUrl(js);
    }

    public class JsUse {


        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void jsGoto_hotel_home() {
            PrivacyPolicyWebviewActivity.this.finish();
        }

        @JavascriptInterface
        public void jsToast(final String string) {
            Toast.makeText(PrivacyPolicyWebviewActivity.this, string, Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public void jsOpenUrl(String params) {
            try {
                // Parsing first means input that is not JSON throws JSONException, which the empty
                // catch swallows, so nothing opens. The branches are tested in order and the first
                // match wins. The login and cart tests look at the whole raw params string, while
                // the later tests use its "url" value, which must be present or the catch ends the
                // call.
                JSONObject jsonObject = new JSONObject(params);
                if (params.contains("/user/login")) {
                    Intent intent = new Intent();
                    intent.setClass(PrivacyPolicyWebviewActivity.this, LoginActivity_v3.class);
                    startActivityForResult(intent, 0);
                } else if (params.contains("cart/cart_new")) {
                    Intent intent = new Intent();
                    intent.putExtra("cart", true);
                    intent.setClass(PrivacyPolicyWebviewActivity.this, MainHomeActivity_v2.class);
                    startActivity(intent);
                } else if (jsonObject.getString("url").contains("user/my_address")) {
                    Intent intent = new Intent();
                    intent.putExtra("url", jsonObject.getString("url"));
                    intent.setClass(PrivacyPolicyWebviewActivity.this, PrivacyPolicyWebviewActivity.class);
                    startActivityForResult(intent, 0);
                } else if (params.toLowerCase().contains("/goods/detail?goods_id=") ||
                        params.toLowerCase().contains("/activity/detail?goods_id=")) {
                    String goodsId = jsonObject.getString("url").split("=")[1].split("&")[0];
                    GoodsDetailActivity.startMe(PrivacyPolicyWebviewActivity.this, goodsId);
                } else if (params.toLowerCase().contains("/activity/detail_bt?goods_id=")) {
                    String goodsId = jsonObject.getString("url").split("=")[1].split("&")[0];
                    GoodsDetailActivity.startMe(PrivacyPolicyWebviewActivity.this, goodsId, true);
                } else {
                    // The fallback opens another instance of this activity for the url, stacked on
                    // the current one.
                    Intent intent = new Intent();
                    intent.putExtra("url", jsonObject.getString("url"));
                    intent.setClass(PrivacyPolicyWebviewActivity.this, PrivacyPolicyWebviewActivity.class);
                    startActivityForResult(intent, 0);
                }
            } catch (JSONException e) {
            }

        }

    }

    private void showLoading(){
        llLocationTip.setVisibility(View.VISIBLE);
    }
    private void hideLoading(){
        llLocationTip.setVisibility(View.GONE);
    }

    /**
     * Turns on cookie acceptance on every call, then stores strCookie for the URL in params only
     * when it is non-null and non-empty.
     */
    public void syncCookie(String params, String strCookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (strCookie != null && !strCookie.equals("")) {
            cookieManager.setCookie(params, strCookie);
        }
    }

    static class LogKey {
        protected String logkey;
    }

    /**
     * Called right after super.finish so the exit animation applies. This runs for the back button
     * and jsGoto_hotel_home alike.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_right);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.web_view_for_open);
        mTitleBar = findViewById(R.id.web_view_title_bar);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_container);
        mTitle = findViewById(R.id.title);
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        ivShare = findViewById(R.id.iv_share);
        llLocationTip = findViewById(R.id.ll_homepage_shopping_loading_container);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivClose.setVisibility(View.GONE);
        StatusBarUtils.fitStatusBarLayout(this, layout);
        if (getIntent().getStringExtra("url") != null) {
            loadUrl = getIntent().getStringExtra("url");
            // Trimming drops leading and trailing whitespace that would otherwise become part of
            // the loaded address.
            loadUrl = loadUrl.trim();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent flag cleared, which is why both flags change first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        android.webkit.WebSettings mWebSettings;
        mWebSettings = mWebView.getSettings();
        String userAgentString = mWebSettings.getUserAgentString();
        // Appended with no separator, so the user agent ends in "android_n;geapp" directly after
        // the default string; pages can detect the app by this suffix.
        userAgentString = userAgentString + "android_n;geapp";
        mWebSettings.setUserAgentString(userAgentString);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setDomStorageEnabled(true); // 开启本地DOM存储
        mWebSettings.setAllowFileAccess(true); // 允许访问文件
        mWebSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath(); // 设置缓存路径
        mWebSettings.setAppCachePath(dir);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        // Registered before the loadUrl at the end of onCreate, so the first page already sees
        // gejsbridge.
        mWebView.addJavascriptInterface(new JsUse(), "gejsbridge");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the value 100 hides the loading area; intermediate values leave it as it
                // is.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The branch order matters. A title containing the shop host string gets the fixed
                // shop name even if it also contains "http". Other titles containing "http" are
                // blanked, and any remaining title is shown unchanged.
                if (title.contains("go.shop.example")) {
                    mTitle.setText("示例商城");
                } else if (title.contains("http")) {
                    mTitle.setText("");
                } else {
                    mTitle.setText(title);
                }
            }
        });
        mWebView.loadUrl(loadUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field makes doSystemCallback do nothing after destruction.
        mWebView = null;

    }

    /**
     * 监听按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the WebView has history, the back key returns to the previous page and the event is
        // consumed. Otherwise the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
