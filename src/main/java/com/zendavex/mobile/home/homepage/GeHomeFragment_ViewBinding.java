/*
 * Connects a GeHomeFragment to its inflated layout. The constructor looks up each required view in
 * the source tree by id, casts it to the field's type and stores it on the target; unbind later
 * nulls those same fields. The back-to-top image is the only view given a click handler, and its
 * view is kept in backTopView so unbind can detach that listener. The constructor runs on the UI
 * thread after the layout is inflated, and unbind may run only once per binding.
 */
package com.zendavex.mobile.home.homepage;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavex.gmall.base.widget.StickyNavLayout;
import com.zendavex.mobile.R;
import com.elnorix.framework.widget.DragFloatActionButton;

public class GeHomeFragment_ViewBinding implements Unbinder {
    private GeHomeFragment target;

    /**
     * This is kept apart from target.backTop because unbind nulls the target's fields before it
     * removes the click listener.
     */
    private View backTopView;

    @UiThread
    public GeHomeFragment_ViewBinding(final GeHomeFragment target, View source) {
        this.target = target;

        View view;
        target.vLoading = Utils.findRequiredView(source, R.id.ll_homepage_shopping_loading_container, "field 'vLoading'");
        target.ivFloatAd = Utils.findRequiredViewAsType(source, R.id.ivFloatAd, "field 'ivFloatAd'", DragFloatActionButton.class);
        target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcvHome, "field 'rcvHome'", RecyclerView.class);
        target.rcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", RecyclerView.class);
        target.rcvCate = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'rcvCate'", RecyclerView.class);
        target.vpGoods = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vpGoods'", ViewPager.class);
        // The description names both the field and the click method, so a missing view reports
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.ivBackToTop, "field 'backTop' and method 'onBack2TopClicked'");
        target.backTop = Utils.castView(view, R.id.ivBackToTop, "field 'backTop'", ImageView.class);
        backTopView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so onBack2TopClicked is not fired
        // several times in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack2TopClicked();
            }
        });
        target.stickyNavLayout = Utils.findRequiredViewAsType(source, R.id.id_homefloorlayout_contentview, "field 'stickyNavLayout'", StickyNavLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GeHomeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means any later unbind call fails fast at the check above.
        this.target = null;

        target.vLoading = null;
        target.ivFloatAd = null;
        target.rcvHome = null;
        target.rcvBanner = null;
        target.rcvCate = null;
        target.vpGoods = null;
        target.backTop = null;
        target.stickyNavLayout = null;

        backTopView.setOnClickListener(null);
        backTopView = null;
    }
}
