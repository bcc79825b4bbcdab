/*
 * Links each view field of GiftCardStoreActivity to its layout view by ID, and later clears those
 * links. The constructor looks up every field under a source view and casts it to the field's
 * type. unbind sets them all back to null and can succeed only once.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

public class GiftCardStoreActivity_ViewBinding implements Unbinder {
  private GiftCardStoreActivity target;

  @UiThread
  public GiftCardStoreActivity_ViewBinding(GiftCardStoreActivity target) {
    // With no explicit source, the whole window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftCardStoreActivity_ViewBinding(GiftCardStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing from the layout or if the view has another
    // type; the quoted field name appears in that error message.
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ShadowImageView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardSum = Utils.findRequiredViewAsType(source, R.id.tv_card_sum, "field 'tvCardSum'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rltGiftCardInfo = Utils.findRequiredViewAsType(source, R.id.rlt_gift_card_info, "field 'rltGiftCardInfo'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.lyt_loading, "field 'lytLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardStoreActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that even if a later line fails, this binding cannot unbind
    // again.
    this.target = null;

    target.ivCardLogo = null;
    target.tvCardTitle = null;
    target.tvCardNo = null;
    target.tvCardSum = null;
    target.etPassword = null;
    target.rltGiftCardInfo = null;
    target.btnSubmit = null;
    target.lytLoading = null;
  }
}
