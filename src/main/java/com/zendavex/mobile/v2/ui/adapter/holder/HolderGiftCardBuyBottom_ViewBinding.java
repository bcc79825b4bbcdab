/*
 * Finds the AmountView with id amount_view in the row view and puts it in
 * HolderGiftCardBuyBottom.amountView; unbind clears that field.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.AmountView;

public class HolderGiftCardBuyBottom_ViewBinding implements Unbinder {
    private HolderGiftCardBuyBottom target;

    @UiThread
    public HolderGiftCardBuyBottom_ViewBinding(HolderGiftCardBuyBottom target, View source) {
        this.target = target;
        target.amountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderGiftCardBuyBottom target = this.target;
        // Throws on a second unbind, because the first call nulls target before clearing the
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.amountView = null;
    }
}
