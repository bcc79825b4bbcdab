/*
 * Shows an Alipay WAP payment page in a WebView and reports the outcome to the caller as result
 * code 300, with a "pay_result" extra of "success", "fail" or "unknown". init reads the page's
 * HTML from the "TOKEN" bundle entry, and onLoad renders it when the network is up or shows a
 * retry view when it is not. The page signals completion by navigating to a "ge:ipoint:alipay:"
 * URL that carries JSON, which doItemClick parses. Pressing back on the success or fail page, or
 * after a load error, also reports an outcome. The loadFailed flag links the WebView client, the
 * back handler and the retry button.
 */
package com.zendavex.mobile.alipay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftExchangePayActivity_v2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝wap支付
 *
 */
public class AliWapPayActivity extends BaseActivity {

	private PullToRefreshWebView refreshWebView = null;
	private WebView webView = null;
	private String token = null;
	private ProgressBar progressBar = null;
	private EmptyView emptyView = null;
	private Handler handler = new Handler();
	private LinearLayout headerContainer = null;
	/**
	 * Set when the WebView reports a load error, which makes the next back press report failure.
	 * Only the retry button clears it.
	 */
	private boolean loadFailed = false;

	private static final long LOAD_TIMEOUT_MS = 10000;
	private Timer timer;

	@Override
	protected void doBackPressed() {

		// With no history to go back to, the activity finishes without calling setResult, so the
		// caller gets the default cancelled result.
		if (webView.canGoBack()) {

			// 支付成功
			if (webView.getUrl().startsWith("http://app.store.example/alipay/success")) {

				Intent intent = new Intent();
				intent.setClass(this, GiftExchangePayActivity_v2.class);
				Bundle bundle = new Bundle();
				bundle.putString("pay_result", "success");
				intent.putExtras(bundle);
				// The caller receives this intent through onActivityResult, and the outcome
				// travels in the "pay_result" extra.
				setResult(300, intent);
				finish();
			}
			// 支付失败
			else if (webView.getUrl().startsWith("http://app.store.example/alipay/fail") || loadFailed) {

				Intent intent = new Intent();
				intent.setClass(this, GiftExchangePayActivity_v2.class);
				Bundle bundle = new Bundle();
				bundle.putString("pay_result", "fail");
				intent.putExtras(bundle);
				setResult(300, intent);
				finish();
			} else
				webView.goBack(); // goBack()表示返回WebView的上一页面

		} else

			finish();
		return;
	}

	@Override
	protected void findControls() {
		super.findControls();
		headerContainer = (LinearLayout) findViewById(R.id.lyt_header_container);
		headerContainer.setVisibility(View.GONE);
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.aliwappay_pullToRefreshWebView);
		// Both pull gestures are turned off, so the wrapper only hosts the WebView.
		refreshWebView.setPullLoadEnabled(false);
		refreshWebView.setPullRefreshEnabled(false);
		webView = refreshWebView.getRefreshableView();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		String userAgent = webSettings.getUserAgentString();
		// Appends " geapp" to the WebView's default user agent and keeps the rest of the string
		// unchanged.
		userAgent += " geapp";
		webSettings.setUserAgentString(userAgent);

		progressBar = (ProgressBar) findViewById(R.id.pb_wv_progress);
		emptyView = (EmptyView) this.findViewById(R.id.emptyView);
	}

	@Override
	protected void init() {
		super.init();
		// The "TOKEN" entry holds the HTML markup that loadUrl renders, not a URL. If the entry is
		// absent, token stays null.
		token = mBundle.getString("TOKEN");
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		loadUrl();
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_aliwappay);
	}

	@Override
	protected void setListener() {
		super.setListener();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The completion scheme is consumed by returning true, so the WebView never tries
				// to load it. Every other URL gets the default handling.
				if (url.startsWith("ge:ipoint:alipay:")) {
					doItemClick(url);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any reported load error marks the payment as failed for doBackPressed.
				loadFailed = true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			private Animation progressAnimation;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setMax(100);
				// Below 100 the bar is shown and updated. At 100 it plays the progress animation
				// and hides.
				if (newProgress < 100) {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				} else {
					progressBar.setProgress(100);
					progressAnimation = AnimationUtils.loadAnimation(AliWapPayActivity.this, R.anim.web_progress_anim);
					progressBar.startAnimation(progressAnimation);
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Consuming every long press stops the WebView from starting its own long-press
				// handling, such as text selection.
				return true;
			}
		});
	}

	private void doItemClick(String url) {
		try {
			// Decodes the percent-escapes, then keeps everything from the first '{'. For example,
			// "ge:ipoint:alipay:%7B%22result%22%3A0%7D" becomes {"result":0}.
			url = URLDecoder.decode(url, "UTF-8");
			url = url.substring(url.indexOf("{"));
			JSONObject json = new JSONObject(url);
			Intent intent = new Intent();
			intent.setClass(this, GiftExchangePayActivity_v2.class);
			Bundle bundle = new Bundle();
			if (json.has("result")) {
				int result = json.getInt("result");
				// A result of 0 reports success and 1 reports failure. Any other value matches no
				// case, so the activity stays open with no result set.
				switch (result) {
				case 0: {
					bundle.putString("pay_result", "success");
					intent.putExtras(bundle);
					setResult(300, intent);
					finish();
					break;
				}
				case 1: {
					bundle.putString("pay_result", "fail");
					intent.putExtras(bundle);
					setResult(300, intent);
					finish();
					break;
				}
				}
			} else {
				// JSON without a "result" key reports "unknown".
				bundle.putString("pay_result", "unknown");
				intent.putExtras(bundle);
				setResult(300, intent);
				finish();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void loadUrl() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Online, the cache is bypassed and the markup is rendered with loadData. Offline, the
			// cache mode switches to cache-first, but no load happens; only the error view
			// appears.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			webView.loadData(token, "text/html", "UTF-8");
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			showErrorView();
		}
	}

	// 网络不可达时的异常
	private void showErrorView() {
		// Hides the whole pull-to-refresh wrapper, which hides the WebView inside it too.
		refreshWebView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setImg(getResources().getDrawable(R.drawable.error));
		emptyView.showError(getString(R.string.cart_service));
		emptyView.setRetryButton(getString(R.string.cart_retry), getResources().getColor(R.color.text_color_no_record_dark_gray));
		emptyView.getBtn().setBackgroundResource(R.drawable.cart_all_delete_btn);
		emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while still offline does nothing. Otherwise the tap restores the views,
				// clears loadFailed and reruns onLoad, which renders the token markup again.
				if (NetworkUtils.isNetworkAvailable(AliWapPayActivity.this)) {
					refreshWebView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					loadFailed = false;
					onLoad();
				}
			}
		});
	}
}
