/*
 * ButterKnife binding for PhotoSelectFragment: the constructor looks up the four annotated views
 * in the inflated layout and stores them on the fragment, and unbind clears them again.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.HeaderGridView;

public class PhotoSelectFragment_ViewBinding implements Unbinder {
  private PhotoSelectFragment target;

  @UiThread
  public PhotoSelectFragment_ViewBinding(PhotoSelectFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", HeaderGridView.class);
    target.selectCounter = Utils.findRequiredViewAsType(source, R.id.select_counter, "field 'selectCounter'", TextView.class);
    target.selectDone = Utils.findRequiredViewAsType(source, R.id.select_done, "field 'selectDone'", TextView.class);
    target.photoFooter = Utils.findRequiredViewAsType(source, R.id.photo_footer, "field 'photoFooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.selectCounter = null;
    target.selectDone = null;
    target.photoFooter = null;
  }
}
