/*
 * Connects HolderCouponCenterGet's view fields to its row layout. ButterKnife.bind in the holder's
 * constructor creates this class, and its constructor looks up each id inside source and stores
 * the view in the matching package-private field. Utils.findRequiredViewAsType throws, naming the
 * field, when an id is absent or has the wrong type, so the layout must contain every id listed
 * here. unbind reverses the work by nulling each field and may run only once per binding.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.SemicircleProgressView;

public class HolderCouponCenterGet_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private HolderCouponCenterGet holder;

    /**
     * Must run on the UI thread. Views are looked up only inside source, so source must be the
     * row's root view.
     */
    @UiThread
    public HolderCouponCenterGet_ViewBinding(HolderCouponCenterGet holderCouponCenterGet, View source) {
        this.holder = holderCouponCenterGet;
        holderCouponCenterGet.cvRoot = Utils.findRequiredViewAsType(source, R.id.cv_root, "field 'cvRoot'",
                CardView.class);
        holderCouponCenterGet.ivCouponLogo = Utils.findRequiredViewAsType(source, R.id.iv_coupon_logo, "field 'ivCouponLogo'",
                ImageView.class);
        holderCouponCenterGet.tvTopLabel = Utils.findRequiredViewAsType(source, R.id.tv_top_label, "field 'tvTopLabel'",
                TextView.class);
        holderCouponCenterGet.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        holderCouponCenterGet.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
                TextView.class);
        holderCouponCenterGet.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'",
                TextView.class);
        holderCouponCenterGet.arcProgressBar = Utils.findRequiredViewAsType(source, R.id.arc_progress_bar, "field 'arcProgressBar'",
                SemicircleProgressView.class);
        holderCouponCenterGet.rytProgress = Utils.findRequiredViewAsType(source, R.id.ryt_progress, "field 'rytProgress'",
                RelativeLayout.class);
        holderCouponCenterGet.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'",
                TextView.class);
        holderCouponCenterGet.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'",
                ImageView.class);
        holderCouponCenterGet.lytCountDown = Utils.findRequiredViewAsType(source, R.id.lyt_count_down, "field 'lytCountDown'",
                LinearLayout.class);
        holderCouponCenterGet.tvDayRemain = Utils.findRequiredViewAsType(source, R.id.tv_day_remain, "field 'tvDayRemain'",
                TextView.class);
        holderCouponCenterGet.lytTimeRemain = Utils.findRequiredViewAsType(source, R.id.lyt_time_remain, "field 'lytTimeRemain'",
                LinearLayout.class);
        holderCouponCenterGet.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'",
                TextView.class);
        holderCouponCenterGet.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'",
                TextView.class);
        holderCouponCenterGet.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'",
                TextView.class);
        holderCouponCenterGet.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'",
                Button.class);
        holderCouponCenterGet.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'",
                Button.class);

        // Looked up as a plain View with no cast, so any view type under this id is accepted.
        holderCouponCenterGet.view_level_limit_line = Utils.findRequiredView(source, R.id.view_level_limit_line,
                "field 'view_level_limit_line'");
        holderCouponCenterGet.tv_level_limit = Utils.findRequiredViewAsType(source, R.id.tv_level_limit, "field 'tv_level_limit'",
                TextView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        HolderCouponCenterGet holderCouponCenterGet = this.holder;
        // A second call throws IllegalStateException instead of silently doing nothing.
        if (null == holderCouponCenterGet) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is dropped first, then each field, so neither side keeps the
            // row's views reachable after release.
            this.holder = null;
            holderCouponCenterGet.cvRoot = null;
            holderCouponCenterGet.ivCouponLogo = null;
            holderCouponCenterGet.tvTopLabel = null;
            holderCouponCenterGet.tvTitle = null;
            holderCouponCenterGet.tvContent = null;
            holderCouponCenterGet.tvDate = null;
            holderCouponCenterGet.arcProgressBar = null;
            holderCouponCenterGet.rytProgress = null;
            holderCouponCenterGet.tvProgress = null;
            holderCouponCenterGet.ivStatus = null;
            holderCouponCenterGet.lytCountDown = null;
            holderCouponCenterGet.tvDayRemain = null;
            holderCouponCenterGet.lytTimeRemain = null;
            holderCouponCenterGet.tvHour = null;
            holderCouponCenterGet.tvMinute = null;
            holderCouponCenterGet.tvSecond = null;
            holderCouponCenterGet.btnUse = null;
            holderCouponCenterGet.btnGet = null;

            holderCouponCenterGet.view_level_limit_line =  null;
            holderCouponCenterGet.tv_level_limit = null;
        }
    }
}
