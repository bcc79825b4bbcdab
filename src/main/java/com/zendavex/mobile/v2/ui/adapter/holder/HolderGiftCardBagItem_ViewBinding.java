/*
 * Binds the five views that HolderGiftCardBagItem uses: the card image, the name, balance and
 * number TextViews, and the barcode LinearLayout. Each one is looked up by id in the row view, and
 * a lookup fails with an error naming the field when the view is absent or of another type.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;

public class HolderGiftCardBagItem_ViewBinding implements Unbinder {
    private HolderGiftCardBagItem target;

    @UiThread
    public HolderGiftCardBagItem_ViewBinding(HolderGiftCardBagItem target, View source) {
        this.target = target;
        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", RoundImageView.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.lytBarcode = Utils.findRequiredViewAsType(source, R.id.lyt_barcode, "field 'lytBarcode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderGiftCardBagItem target = this.target;
        // Only the first unbind is allowed. It nulls target and then all five fields, and any
        // later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivCardLogo = null;
        target.tvCardName = null;
        target.tvCardBalance = null;
        target.tvCardNo = null;
        target.lytBarcode = null;
    }
}
