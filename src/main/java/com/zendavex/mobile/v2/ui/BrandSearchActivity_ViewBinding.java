/*
 * Fills BrandSearchActivity's four annotated view fields by finding each view by id under a root
 * view, and sets them to null on unbind. The single-argument constructor searches the activity
 * window's decor view.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BrandSearchActivity_ViewBinding implements Unbinder {
  private BrandSearchActivity target;

  @UiThread
  public BrandSearchActivity_ViewBinding(BrandSearchActivity target) {
    // The activity's content view must already be set, because the lookup runs on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandSearchActivity_ViewBinding(BrandSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error names
    // the field.
    target.etBrandKey = Utils.findRequiredViewAsType(source, R.id.et_brand_key, "field 'etBrandKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandSearchActivity target = this.target;
    // Calling unbind a second time throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBrandKey = null;
    target.recyclerView = null;
    target.ivSearchDel = null;
    target.emptyView = null;
  }
}
