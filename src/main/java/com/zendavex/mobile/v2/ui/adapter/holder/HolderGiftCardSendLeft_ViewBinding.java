/*
 * Connects a HolderGiftCardSendLeft to its layout. The constructor finds each of the five required
 * views by id in the row's root view and stores it in the holder's matching field. unbind clears
 * those fields again and can succeed only once per binding.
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

public class HolderGiftCardSendLeft_ViewBinding implements Unbinder {
    private HolderGiftCardSendLeft target;

    @UiThread
    public HolderGiftCardSendLeft_ViewBinding(HolderGiftCardSendLeft target, View source) {
        this.target = target;

        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
        target.tvSelectFlag = Utils.findRequiredViewAsType(source, R.id.tv_select_flag, "field 'tvSelectFlag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderGiftCardSendLeft target = this.target;
        // The target is used as the "still bound" flag, so a second unbind throws instead of
        // failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binder no longer holds
        // on to the holder.
        this.target = null;


        target.ivCardLogo = null;
        target.tvCardTitle = null;
        target.tvCardNo = null;
        target.tvCardBalance = null;
        target.tvSelectFlag = null;
    }
}
