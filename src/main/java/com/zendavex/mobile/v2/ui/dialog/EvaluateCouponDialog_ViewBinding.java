/*
 * Looks up the three views of EvaluateCouponDialog's layout by id and writes them into the
 * dialog's package-private fields, then nulls them again on unbind. The one-argument constructor
 * searches the dialog window's decor view, so the content view must already be set. The
 * two-argument form takes any root view instead.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class EvaluateCouponDialog_ViewBinding implements Unbinder {
  private EvaluateCouponDialog target;

  @UiThread
  public EvaluateCouponDialog_ViewBinding(EvaluateCouponDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateCouponDialog_ViewBinding(EvaluateCouponDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.lytRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'lytRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_dialog_negative, "field 'btnDialogNegative'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateCouponDialog target = this.target;
    // A binding can be cleared only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRoot = null;
    target.recyclerView = null;
    target.btnDialogNegative = null;
  }
}
