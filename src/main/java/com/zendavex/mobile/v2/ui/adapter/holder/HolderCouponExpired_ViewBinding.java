/*
 * Binds HolderCouponExpired's seven view fields to its row layout by id, throwing if any id is
 * missing or has the wrong type. unbind clears the fields again and may run only once.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class HolderCouponExpired_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run.
     */
    private HolderCouponExpired target;

    @UiThread
    public HolderCouponExpired_ViewBinding(HolderCouponExpired target, View source) {
        this.target = target;
        target.tvEticketSymbol = Utils.findRequiredViewAsType(source, R.id.tv_eticket_symbol, "field 'tvEticketSymbol'", TextView.class);
        target.tvEticketSum = Utils.findRequiredViewAsType(source, R.id.tv_eticket_sum, "field 'tvEticketSum'", TextView.class);
        target.tvEticketMall = Utils.findRequiredViewAsType(source, R.id.tv_eticket_mall, "field 'tvEticketMall'", TextView.class);
        target.tvEticketName = Utils.findRequiredViewAsType(source, R.id.tv_eticket_name, "field 'tvEticketName'", TextView.class);
        target.tvEticketDate = Utils.findRequiredViewAsType(source, R.id.tv_eticket_date, "field 'tvEticketDate'", TextView.class);
        target.ivEticketCenterleft = Utils.findRequiredViewAsType(source, R.id.iv_eticket_centerleft, "field 'ivEticketCenterleft'", ImageView.class);
        target.ivEticketCenterright = Utils.findRequiredViewAsType(source, R.id.iv_eticket_centerright, "field 'ivEticketCenterright'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HolderCouponExpired target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer points at the
        // holder.
        this.target = null;

        target.tvEticketSymbol = null;
        target.tvEticketSum = null;
        target.tvEticketMall = null;
        target.tvEticketName = null;
        target.tvEticketDate = null;
        target.ivEticketCenterleft = null;
        target.ivEticketCenterright = null;
    }
}
