/*
 * Attaches the recycler view and the next button of ChangeTagActivity to its fields. The lookups
 * search the decor view unless a root view is passed in. unbind detaches both fields again.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class ChangeTagActivity_ViewBinding implements Unbinder {
  private ChangeTagActivity target;

  @UiThread
  public ChangeTagActivity_ViewBinding(ChangeTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTagActivity_ViewBinding(ChangeTagActivity target, View source) {
    this.target = target;

    // Throws, quoting the field description, when the id is absent or the view found is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the already-cleared check.
    this.target = null;

    target.recyclerView = null;
    target.tvNext = null;
  }
}
