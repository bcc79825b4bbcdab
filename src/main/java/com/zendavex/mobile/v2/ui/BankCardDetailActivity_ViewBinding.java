/*
 * Connects BankCardDetailActivity's logo image and five text fields to views in its layout, and
 * clears them on unbind. The one-argument constructor searches under the window's decor view,
 * while the two-argument form accepts any root view. Each lookup fails with the field's name in
 * the message when the id is absent or the view has a different type. unbind first nulls target so
 * that it can run only once, then nulls all six fields so the activity holds no view references.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankCardDetailActivity_ViewBinding implements Unbinder {

    private BankCardDetailActivity target;

    @UiThread
    public BankCardDetailActivity_ViewBinding(BankCardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardDetailActivity_ViewBinding(BankCardDetailActivity target, View source) {
        this.target = target;

        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvLimitSingle = Utils.findRequiredViewAsType(source, R.id.tv_limit_single, "field 'tvLimitSingle'", TextView.class);
        target.tvLimitDay = Utils.findRequiredViewAsType(source, R.id.tv_limit_day, "field 'tvLimitDay'", TextView.class);
        target.tvCancelBind = Utils.findRequiredViewAsType(source, R.id.tv_cancel_bind, "field 'tvCancelBind'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BankCardDetailActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCardLogo = null;
        target.tvCardName = null;
        target.tvCardNo = null;
        target.tvLimitSingle = null;
        target.tvLimitDay = null;
        target.tvCancelBind = null;
    }
}
