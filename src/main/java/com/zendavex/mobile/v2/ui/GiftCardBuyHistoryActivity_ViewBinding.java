package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

/**
 * Looks up the history screen's recycler view and empty view by id and assigns them to the
 * activity's fields, failing if either view is missing or has the wrong type. unbind clears those
 * fields and the stored target, so a second unbind throws.
 */
public class GiftCardBuyHistoryActivity_ViewBinding implements Unbinder {
  private GiftCardBuyHistoryActivity target;

  @UiThread
  public GiftCardBuyHistoryActivity_ViewBinding(GiftCardBuyHistoryActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardBuyHistoryActivity_ViewBinding(GiftCardBuyHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardBuyHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
