/*
 * Connects a HolderMallChangeHeader to its layout by finding its grid and two header sections by
 * id and storing them in the holder's fields. unbind clears the fields and can succeed only once.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GridViewEx;

public class HolderMallChangeHeader_ViewBinding implements Unbinder {
    private HolderMallChangeHeader target;

    @UiThread
    public HolderMallChangeHeader_ViewBinding(HolderMallChangeHeader target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected type, so
        // layout errors surface when the holder is created.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridViewEx.class);
        target.lytHeaderTitle = Utils.findRequiredViewAsType(source, R.id.holder_choose_mall_header_title, "field 'lytHeaderTitle'", LinearLayout.class);
        target.lytHeaderItem = Utils.findRequiredViewAsType(source, R.id.holder_choose_mall_header_item, "field 'lytHeaderItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HolderMallChangeHeader target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.lytHeaderTitle = null;
        target.lytHeaderItem = null;
    }
}
