/*
 * Connects UserCardDetailActivity to its layout. It looks up ten views by resource id and stores
 * them in the activity's fields, then routes taps on two refresh views, an image and a text, to
 * the activity's onRefreshClicked. The bindings hold until unbind runs, which nulls those fields
 * and detaches both click listeners. Unbind may run only once per binding object.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class UserCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  private UserCardDetailActivity target;

  /**
   * Kept only so unbind can detach the listener set on this image view.
   */
  private View ivRefreshView;

  /**
   * Kept only so unbind can detach the listener set on this text view.
   */
  private View tvRefreshView;

  @UiThread
  public UserCardDetailActivity_ViewBinding(UserCardDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardDetailActivity_ViewBinding(final UserCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", ImageView.class);
    target.ivBottomBarcode = Utils.findRequiredViewAsType(source, R.id.iv_bottom_barcode, "field 'ivBottomBarcode'", ImageView.class);
    target.tvBottomBarcode = Utils.findRequiredViewAsType(source, R.id.tv_bottom_barcode, "field 'tvBottomBarcode'", TextView.class);
    target.vBottomMask = Utils.findRequiredView(source, R.id.v_mask_bottom_barcode, "field 'vBottomMask'");
    target.vTopMask = Utils.findRequiredView(source, R.id.v_mask_top_barcode, "field 'vTopMask'");
    target.lytBarcodeFooter = Utils.findRequiredViewAsType(source, R.id.lyt_barcode_footer, "field 'lytBarcodeFooter'", LinearLayout.class);
    target.lytBarcodeRoot = Utils.findRequiredViewAsType(source, R.id.lyt_barcode_root, "field 'lytBarcodeRoot'", LinearLayout.class);
    target.vipCard = Utils.findRequiredViewAsType(source, R.id.img_vip_card, "field 'vipCard'", ImageView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.text_card_type, "field 'cardType'", TextView.class);
    target.queryVipRights = Utils.findRequiredViewAsType(source, R.id.query_vip_rights, "field 'queryVipRights'", TextView.class);
    ivRefreshView = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onRefreshClicked'");
    // The debouncing listener drops taps that follow too quickly, so a fast double tap triggers
    // one refresh.
    ivRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
    // Both refresh views call the same method, so tapping either one refreshes.
    tvRefreshView = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onRefreshClicked'");
    tvRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardDetailActivity target = this.target;
    // A second unbind on the same object ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode = null;
    target.ivBottomBarcode = null;
    target.tvBottomBarcode = null;
    target.vBottomMask = null;
    target.vTopMask = null;
    target.lytBarcodeFooter = null;
    target.lytBarcodeRoot = null;
    target.vipCard = null;
    target.cardType = null;
    target.queryVipRights = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
