// Stand-in for the webank H5 SDK's WeBridgeWebView: an X5 WebView that exposes native plugins to the page, reports page status and hands file choosing to the app.
package com.webank.mbank.web.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class WeBridgeWebView extends WebView implements WeBridge {

    /** Asked to let the user pick a file; the pick comes back through onFileChooseFinish. */
    public interface FileChooseListener {
        void chooseFile(String acceptType);
    }

    private FileChooseListener fileChooseListener;
    private ValueCallback<Uri[]> pendingFileCallback;

    public WeBridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /** The plugin's @JavascriptInterface methods become callable from the page under its class name. */
    public void registerPlugin(Object plugin) {
        addJavascriptInterface(plugin, plugin.getClass().getSimpleName());
    }

    @Override
    public void sendMsgToJs(String msg) {
        evaluateJavascript("window.WeBridge && window.WeBridge.onMessage(" + JSONObject.quote(msg) + ")", null);
    }

    public void openDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    public void setPageStatusListener(final PageStatusListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStart(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinish(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.onProcessChanged(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (fileChooseListener == null) {
                    return false;
                }
                pendingFileCallback = callback;
                String[] types = params == null ? null : params.getAcceptTypes();
                fileChooseListener.chooseFile(types == null || types.length == 0 ? "*/*" : types[0]);
                return true;
            }
        });
    }

    public void setFileChoseListener(FileChooseListener listener) {
        this.fileChooseListener = listener;
    }

    /** A null result means the user picked nothing. */
    public void onFileChooseFinish(Uri result) {
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            pendingFileCallback = null;
        }
    }
}
