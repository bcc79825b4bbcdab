/*
 * Connects BankCardChangeActivity's recyclerView and tvOk fields to views in its layout, and later
 * clears them. The one-argument constructor searches under the window's decor view.
 * findRequiredViewAsType fails when an id is missing or has another view type, naming the field in
 * its message. unbind nulls both fields and may run once only.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;

public class BankCardChangeActivity_ViewBinding implements Unbinder {

    private BankCardChangeActivity target;

    @UiThread
    public BankCardChangeActivity_ViewBinding(BankCardChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardChangeActivity_ViewBinding(BankCardChangeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BankCardChangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second unbind call throw instead of silently
        // doing nothing.
        this.target = null;

        target.recyclerView = null;
        target.tvOk = null;
    }
}
