/*
 * Connects seven views of GiftCardBuyActivity to its fields: a SmartRefreshLayout, a recycler
 * view, loading and tip layouts, status and notice texts, and a submit button. unbind sets all
 * seven back to null.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftCardBuyActivity_ViewBinding implements Unbinder {
  private GiftCardBuyActivity target;

  @UiThread
  public GiftCardBuyActivity_ViewBinding(GiftCardBuyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardBuyActivity_ViewBinding(GiftCardBuyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when its id is missing or the view has another
    // class, so the layout and the field types must match.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.lytTipRoot = Utils.findRequiredViewAsType(source, R.id.lyt_tip_root, "field 'lytTipRoot'", LinearLayout.class);
    target.tvBuyNotice = Utils.findRequiredViewAsType(source, R.id.tv_buy_notice, "field 'tvBuyNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardBuyActivity target = this.target;
    // A second call throws here instead of failing on a null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.lytLoading = null;
    target.tvStatus = null;
    target.btnSubmit = null;
    target.lytTipRoot = null;
    target.tvBuyNotice = null;
  }
}
