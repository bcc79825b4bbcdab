/*
 * Looks up the WebView and the loading container in the inflated layout by id, casts them and
 * stores them on a GeHomeWebFragment; unbind nulls both fields. A missing view or a wrong type
 * fails in the constructor, and a second unbind throws IllegalStateException.
 */
package com.zendavex.mobile.home.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.gmall.base.widget.MyWebView;
import com.zendavex.mobile.R;

public class GeHomeWebFragment_ViewBinding implements Unbinder {
    private GeHomeWebFragment target;

    @UiThread
    public GeHomeWebFragment_ViewBinding(GeHomeWebFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
        target.llLocationTip = Utils.findRequiredViewAsType(source, R.id.ll_homepage_shopping_loading_container, "field 'llLocationTip'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeHomeWebFragment target = this.target;
        // A null target means an earlier unbind already cleared the bindings.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.llLocationTip = null;
    }
}
