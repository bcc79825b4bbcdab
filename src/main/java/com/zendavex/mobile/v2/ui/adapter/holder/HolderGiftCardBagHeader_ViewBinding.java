/*
 * Looks up the RoundImageView with id iv_card_logo in the row view and stores it in
 * HolderGiftCardBagHeader.ivCardLogo; unbind sets that field back to null.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;

public class HolderGiftCardBagHeader_ViewBinding implements Unbinder {
    private HolderGiftCardBagHeader target;

    @UiThread
    public HolderGiftCardBagHeader_ViewBinding(HolderGiftCardBagHeader target, View source) {
        this.target = target;
        // Fails with an error naming the field if the view is missing or is not a RoundImageView.
        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderGiftCardBagHeader target = this.target;
        // Unbinding twice throws IllegalStateException, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivCardLogo = null;
    }
}
