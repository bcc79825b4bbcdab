/*
 * Binds the three view fields of a CategoryProductFragment by id from a root view and clears them
 * on unbind. A missing id fails in the constructor, and a second unbind throws.
 */
package com.zendavex.mobile.category;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.stx.xhb.androidx.XBanner;

public class CategoryProductFragment_ViewBinding implements Unbinder {
  private CategoryProductFragment target;

  @UiThread
  public CategoryProductFragment_ViewBinding(CategoryProductFragment target, View source) {
    this.target = target;

    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TableLayout.class);
    target.testTv = Utils.findRequiredViewAsType(source, R.id.test_tv, "field 'testTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated call hit the exception above
    // instead of clearing fields twice.
    this.target = null;

    target.xbanner = null;
    target.tablayout = null;
    target.testTv = null;
  }
}
