/*
 * Extends WebMenuActivity to show a food business page in its web view, changing how pages load
 * and what parts of them appear. The web client stops any page whose URL lacks a set of required
 * fields. It sends tel:, sms: and ge: links to the dialer, to messaging or to doItemClick, and
 * swallows intent: and every other non-http scheme. After load it runs JavaScript that removes the
 * page's header, footer and the first element with class J_bottom-app. The chrome client drives
 * the progress bar, repeats that script on every progress update, grants geolocation by
 * isMenuHost, and shows the page title as a scrolling header.
 */
package com.zendavex.mobile.v2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.webview.WebMenuActivity;

public class FoodDetailActivity extends WebMenuActivity {
  /**
   * This activity as a Context for the anonymous clients below, whose own "this" is the client
   * object.
   */
  private Activity activity = null;

  @Override
  protected void init() {
    super.init();
    activity = this;
  }

  @Override
  public void onBackPressed() {
    // The parent's back handling runs first; the empty view is then hidden so it does not stay
    // over the page.
    super.onBackPressed();
    mEmptyView.setVisibility(View.GONE);
  }

  @SuppressLint("NewApi")
  @Override
  protected void setListener() {
    super.setListener();

    // Switches the web view to software rendering; setLayerType exists only from API 11
    // (Honeycomb), which is why the call is guarded and NewApi is suppressed.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Analytics.log(this, "FoodDetailActivity onPageFinished: " + mWebView.getProgress());
        LogUtils.d(this, "### started url: " + mUrl);
        // Each snippet takes the first matching element and detaches it from its parent node.
        String removeHeader = "var header = document.getElementsByTagName('header')[0];";
        removeHeader += "header.parentNode.removeChild(header);";

        String removeFooter = "var footer = document.getElementsByTagName('footer')[0];";
        removeFooter += "footer.parentNode.removeChild(footer);";

        String removeBottom = "var adv = document.getElementsByClassName('J_bottom-app')[0];";
        removeBottom += "adv.parentNode.removeChild(adv);";

        String removeJs = removeHeader + removeFooter + removeBottom;
        // The window.removedHeader flag makes the removal run once per loaded document, and only
        // after the document has left the "loading" state; a new page gets a fresh window object,
        // so the removal can run again for it.
        mWebView.loadUrl("javascript:if(!window.removedHeader&&document.readyState!='loading'){window.removedHeader=true;" + removeJs + "}");

        // Separately hides the J_bottom-app element through its style on every call, without the
        // once-per-page flag.
        String removeJsCode = "javascript:function setTop(){document.getElementsByClassName('J_bottom-app')[0].style.display = 'none';}setTop();";
        mWebView.loadUrl(removeJsCode);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.d(this, "FoodDetailActivity onPageStarted, target url: " + url);
        // The URL is recorded before the check, so mUrl holds the page even when its loading is
        // stopped.
        mUrl = url;

        // All five names must appear somewhere in the URL text, as plain substrings; if any one is
        // missing, loading stops and mNeed2Load is set to true, and the parent's onPageStarted
        // still runs.
        if(!url.contains("memberId")
            || !url.contains("companyNo")
            || !url.contains("mallId")
            || !url.contains("version")
            || !url.contains("biVip")) {
          LogUtils.e(this, "not contains necessary params");
          mWebView.stopLoading();
          mNeed2Load = true;
        }
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Every load error is passed to the parent's showErr.
        showErr();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Analytics.log(this, "FoodDetailActivity shouldOverrideUrlLoading: " + url);
        // When offline, every navigation is blocked with a toast, including tel: and sms: links.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
          Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
          return true;
        }

        // The lower-cased copy is only used to match the scheme; the original url, with its case
        // kept, is what gets parsed or passed on.
        String loUrl = url.toLowerCase();
        if(loUrl.startsWith("tel:")){
          Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
          startActivity(i);
          return true;
        }

        if(loUrl.startsWith("intent:")){
          return true;
        }

        if(loUrl.startsWith("sms:")){
          // substring(4) drops "sms:", so "sms:12345" becomes "smsto:12345" for ACTION_SENDTO.
          Uri uri = Uri.parse("smsto:" + url.substring(4));
          Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
          startActivity(intent);
          return true;
        }

        // ge: links are handed to the parent's doItemClick and never loaded in the web view.
        if(loUrl.startsWith("ge:")) {
          doItemClick(url);
          return true;
        }

        // Only http and https go through the parent's default handling.
        if(loUrl.startsWith("http:") || loUrl.startsWith("https:")) {
          return super.shouldOverrideUrlLoading(view, url);
        }

        // Any other scheme is logged and consumed, so the web view does not try to load it.
        LogUtils.e(this, "unknown url:" +url);
        return true;
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {
      private Animation animation;

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        LogUtils.i(this, "onGeolocationPermissionsShowPrompt");
        // Location is allowed only when isMenuHost(origin) is true, and the false last argument
        // means the choice is not remembered, so later requests are decided again.
        callback.invoke(origin, isMenuHost(origin), false);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // progress comes from the parent and may be null, in which case nothing here runs,
        // including the parent's onProgressChanged.
        if (progress == null) {
          LogUtils.d(this, "empty progress bar");
          return;
        }

        progress.setMax(100);
        LogUtils.d(this, "progress: " + newProgress + " | " + progress.getVisibility());
        // Below 100 the bar is made visible and moved; at 100 it is set full, animated out,
        // hidden, and the pull-to-refresh indicator is stopped.
        if (newProgress < 100) {
          if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
          }

          progress.setProgress(newProgress);
        } else {
          progress.setProgress(100);
          animation = AnimationUtils.loadAnimation(activity, R.anim.web_progress_anim);
          progress.startAnimation(animation);
          progress.setVisibility(View.GONE);
          refresh.setRefreshing(false);
        }

        // The same removal script runs on every progress update; the window flag keeps the DOM
        // removal to one run per page once the document has loaded.
        String removeHeader = "var header = document.getElementsByTagName('header')[0];";
        removeHeader += "header.parentNode.removeChild(header);";

        String removeFooter = "var footer = document.getElementsByTagName('footer')[0];";
        removeFooter += "footer.parentNode.removeChild(footer);";

        String removeBottom = "var adv = document.getElementsByClassName('J_bottom-app')[0];";
        removeBottom += "adv.parentNode.removeChild(adv);";

        String removeJs = removeHeader + removeFooter + removeBottom;
        mWebView.loadUrl("javascript:if(!window.removedHeader&&document.readyState!='loading'){window.removedHeader=true;" + removeJs + "}");

        String removeJsCode = "javascript:function setTop(){document.getElementsByClassName('J_bottom-app')[0].style.display = 'none';}setTop();";
        mWebView.loadUrl(removeJsCode);

        super.onProgressChanged(view, newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtils.i(this, "title: " + title);
        // mTitle is stored even when empty, but the header text is only replaced by a non-empty
        // title.
        mTitle = title;

        if (!StringUtils.isEmpty(mTitle)) {
          mHeaderView.setText(mTitle);
        }

        // A marquee scrolls only when the text view is single-line, scrolls horizontally and has
        // focus, so all three are set.
        if (mHeaderView != null) {
          mHeaderView.setSingleLine(true);
          mHeaderView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
          mHeaderView.setHorizontallyScrolling(true);
          mHeaderView.requestFocus();
        }
      }
    });

    // Returning true consumes every long press, so the web view's own long-press handling never
    // runs.
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }
}
