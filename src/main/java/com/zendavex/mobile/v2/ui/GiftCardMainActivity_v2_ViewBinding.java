/*
 * Looks up the ten required views of GiftCardMainActivity_v2 by id and assigns them to its
 * package-visible fields, then sets all ten back to null in unbind. Each lookup passes the field's
 * name as its description, so a missing view or one of another type fails and names that field. A
 * binding holds only one target, and it is released exactly once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftCardMainActivity_v2_ViewBinding implements Unbinder {
  private GiftCardMainActivity_v2 target;

  @UiThread
  public GiftCardMainActivity_v2_ViewBinding(GiftCardMainActivity_v2 target) {
    // With no root view given, the lookup searches the whole window decor view. That means
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardMainActivity_v2_ViewBinding(GiftCardMainActivity_v2 target, View source) {
    // The target is stored first, so unbind can later find the fields to clear.
    this.target = target;

    target.lytSend = Utils.findRequiredViewAsType(source, R.id.lyt_send, "field 'lytSend'", LinearLayout.class);
    target.lytStore = Utils.findRequiredViewAsType(source, R.id.lyt_store, "field 'lytStore'", LinearLayout.class);
    target.lytHistory = Utils.findRequiredViewAsType(source, R.id.lyt_history, "field 'lytHistory'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.lytMine = Utils.findRequiredViewAsType(source, R.id.lyt_mine, "field 'lytMine'", LinearLayout.class);
    target.lytUse = Utils.findRequiredViewAsType(source, R.id.lyt_use, "field 'lytUse'", LinearLayout.class);
    target.lytBuy = Utils.findRequiredViewAsType(source, R.id.lyt_buy, "field 'lytBuy'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardMainActivity_v2 target = this.target;
    // A repeated unbind sees the cleared target and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these fields, such as the loading checks in the list task,
    // sees null.
    target.lytSend = null;
    target.lytStore = null;
    target.lytHistory = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.lytMine = null;
    target.lytUse = null;
    target.lytBuy = null;
    target.smartRefreshLayout = null;
    target.lytLoading = null;
  }
}
