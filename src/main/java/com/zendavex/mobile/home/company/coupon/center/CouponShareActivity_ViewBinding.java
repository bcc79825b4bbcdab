/*
 * Assigns CouponShareActivity's eight bound view fields from a root view and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup goes through findRequiredViewAsType, which fails if an id is missing or has the wrong
 * view type. unbind nulls every field and the stored activity, so it can run only once.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private CouponShareActivity activity;

    @UiThread
    public CouponShareActivity_ViewBinding(CouponShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponShareActivity_ViewBinding(CouponShareActivity target, View source) {
        this.activity = target;
        // Field names in the messages let a failed lookup report which field it was filling.
        target.shareToFriends = Utils.findRequiredViewAsType(source, R.id.img_share_to_friends, "field 'shareToFriends'", ImageView.class);
        target.shareToCicle = Utils.findRequiredViewAsType(source, R.id.img_share_to_circle, "field 'shareToCicle'", ImageView.class);
        target.cardBg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'cardBg'", CardView.class);
        target.couponLogo = Utils.findRequiredViewAsType(source, R.id.coupon_logo, "field 'couponLogo'", ImageView.class);
        target.barCode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'barCode'", ImageView.class);
        target.coupnDesc = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'coupnDesc'", TextView.class);
        target.coupnName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupnName'", TextView.class);
        target.cancle = Utils.findRequiredViewAsType(source, R.id.text_cancle, "field 'cancle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponShareActivity target = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.shareToFriends = null;
        target.shareToCicle = null;
        target.cardBg = null;
        target.couponLogo = null;
        target.barCode = null;
        target.coupnDesc = null;
        target.coupnName = null;
        target.cancle = null;
    }
}
