/*
 * Binds the views of CouponListShareActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, so the content view must be
 * set before it runs; the two-argument form searches whatever root it is given. Each lookup
 * requires its id to exist with a matching view type. unbind nulls every field and throws if it
 * runs a second time.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class CouponListShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; the check in unbind depends on this.
     */
    private CouponListShareActivity target;

    @UiThread
    public CouponListShareActivity_ViewBinding(CouponListShareActivity target) {
        // The decor view is the window's top-level view, so every id inside the content layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponListShareActivity_ViewBinding(CouponListShareActivity target, View source) {
        this.target = target;

        // All eleven lookups must succeed; a missing id throws at that lookup, and the fields
        // assigned before it stay set.
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_content_root, "field 'mLinearLayout'", LinearLayout.class);
        target.share_content_llayout = Utils.findRequiredViewAsType(source, R.id.share_content_llayout, "field 'share_content_llayout'", LinearLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
        target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", ConstraintLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.text1, "field 'userName'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.img, "field 'avatar'", ImageView.class);
        target.shareToFriends = Utils.findRequiredViewAsType(source, R.id.img_share_to_friends, "field 'shareToFriends'", ImageView.class);
        target.shareToCicle = Utils.findRequiredViewAsType(source, R.id.img_share_to_circle, "field 'shareToCicle'", ImageView.class);
        target.barCode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'barCode'", ImageView.class);
        target.cancle = Utils.findRequiredViewAsType(source, R.id.text_cancle, "field 'cancle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recy, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponListShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // nulling the fields again.
        this.target = null;

        target.mLinearLayout = null;
        target.share_content_llayout = null;
        target.root = null;
        target.shareContent = null;
        target.userName = null;
        target.avatar = null;
        target.shareToFriends = null;
        target.shareToCicle = null;
        target.barCode = null;
        target.cancle = null;
        target.mRecyclerView = null;
    }
}
