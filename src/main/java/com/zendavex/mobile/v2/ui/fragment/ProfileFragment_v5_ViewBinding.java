/*
 * Binds four views from an inflated layout into fields of a ProfileFragment_v5, and unbind clears
 * them again. The constructor looks up each id in source and assigns it with its expected type,
 * and unbind nulls the same four fields. The binding keeps its own reference to the fragment and
 * drops it on unbind, so each binding can be cleared only once.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.nestedscroll.NestedScrollingLayout;

public class ProfileFragment_v5_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks that the bindings were already cleared.
     */
    private ProfileFragment_v5 fragment;

    @UiThread
    public ProfileFragment_v5_ViewBinding(ProfileFragment_v5 fragment, View source) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.lytNestedFooter = Utils.findRequiredViewAsType(source, R.id.lyt_nested_footer, "field 'lytNestedFooter'", LinearLayout.class);
        fragment.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
        fragment.nslContent = Utils.findRequiredViewAsType(source, R.id.nsl_content, "field 'nslContent'", NestedScrollingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileFragment_v5 fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so that a second unbind call reaches the exception above
            // instead of running again.
            this.fragment = null;
            fragment.recyclerView = null;
            fragment.lytNestedFooter = null;
            fragment.ivCardLogo = null;
            fragment.nslContent = null;
        }
    }
}
