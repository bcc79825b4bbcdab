/*
 * Butter Knife binding for CompanyFragment. The constructor looks up eight views in the source
 * view by id and writes them into the fragment's fields, and unbind() sets the same eight fields
 * back to null. Each lookup throws if the id is missing or, for typed lookups, if the view has
 * another class. The quoted field name is used in that error message. Bindings can be released
 * only once.
 */
package com.zendavex.mobile.home.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CompanyFragment_ViewBinding implements Unbinder {
  private CompanyFragment target;

  @UiThread
  public CompanyFragment_ViewBinding(CompanyFragment target, View source) {
    this.target = target;

    // This plain findRequiredView lookup checks that the view exists but casts to no class,
    // because vLoading only needs to be a View.
    target.vLoading = Utils.findRequiredView(source, R.id.ll_homepage_shopping_loading_container, "field 'vLoading'");
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.topBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'topBg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ConstraintLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.messageIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'messageIcon'", ImageView.class);
    target.msgUnread = Utils.findRequiredViewAsType(source, R.id.msg_no_unread, "field 'msgUnread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragment target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding never reaches the
    // fragment again.
    this.target = null;

    target.vLoading = null;
    target.recy = null;
    target.topBg = null;
    target.tabLayout = null;
    target.logo = null;
    target.search = null;
    target.messageIcon = null;
    target.msgUnread = null;
  }
}
