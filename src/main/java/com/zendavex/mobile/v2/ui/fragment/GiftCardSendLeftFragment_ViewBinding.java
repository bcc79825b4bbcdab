/*
 * Gives GiftCardSendLeftFragment its views. The constructor finds each @BindView field's view by
 * id inside the inflated root and assigns it to the fragment. ButterKnife's findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind sets all eight fields back to null so
 * the fragment keeps no views after its layout is gone.
 */
package com.zendavex.mobile.v2.ui.fragment;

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
import com.zendavex.mobile.v2.ui.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftCardSendLeftFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null on unbind and marks the binding as
   * used.
   */
  private GiftCardSendLeftFragment target;

  @UiThread
  public GiftCardSendLeftFragment_ViewBinding(GiftCardSendLeftFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.btnCardSendCancel = Utils.findRequiredViewAsType(source, R.id.btn_card_send_cancel, "field 'btnCardSendCancel'", Button.class);
    target.btnSendOk = Utils.findRequiredViewAsType(source, R.id.btn_send_ok, "field 'btnSendOk'", Button.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardSendLeftFragment target = this.target;
    // A second unbind fails fast instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its async callbacks check them
    // before use.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvAmount = null;
    target.tvTotal = null;
    target.btnCardSendCancel = null;
    target.btnSendOk = null;
    target.lytLoading = null;
    target.emptyView = null;
  }
}
