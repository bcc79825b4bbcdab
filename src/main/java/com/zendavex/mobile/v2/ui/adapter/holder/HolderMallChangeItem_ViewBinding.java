/*
 * Connects a HolderMallChangeItem to its layout by finding its three title labels and its grid by
 * id and storing them in the holder's fields. unbind clears them and can succeed only once.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GridViewEx;

public class HolderMallChangeItem_ViewBinding implements Unbinder {
    private HolderMallChangeItem target;

    @UiThread
    public HolderMallChangeItem_ViewBinding(HolderMallChangeItem target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not the expected type,
        // so a layout mismatch fails when the holder is created.
        target.tvTitleLabelLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_label_left, "field 'tvTitleLabelLeft'", TextView.class);
        target.tvTitleLabelMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_label_middle, "field 'tvTitleLabelMiddle'", TextView.class);
        target.tvTitleLabelRight = Utils.findRequiredViewAsType(source, R.id.tv_title_label_right, "field 'tvTitleLabelRight'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridViewEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderMallChangeItem target = this.target;
        // The cleared target marks the binding as released, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the holder's fields, so the binder stops holding
        // the holder.
        this.target = null;

        target.tvTitleLabelLeft = null;
        target.tvTitleLabelMiddle = null;
        target.tvTitleLabelRight = null;
        target.gridView = null;
    }
}
