/*
 * Fills BankTransactionActivity's tab indicator and view pager by id under a root view, which is
 * the window's decor view for the one-argument constructor, and nulls both on unbind. A missing or
 * wrongly typed view makes findRequiredViewAsType throw. A second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.CursorTabIndicator;
import com.zendavex.mobile.comm.widgets.GEViewPager;

public class BankTransactionActivity_ViewBinding implements Unbinder {
  private BankTransactionActivity target;

  @UiThread
  public BankTransactionActivity_ViewBinding(BankTransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankTransactionActivity_ViewBinding(BankTransactionActivity target, View source) {
    this.target = target;

    target.tabCursor = Utils.findRequiredViewAsType(source, R.id.tab_cursor, "field 'tabCursor'", CursorTabIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", GEViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCursor = null;
    target.viewPager = null;
  }
}
