/*
 * Binds Advertisement modules into grid cells that sit in pairs: a tinted top gradient, either a
 * title with a coloured tag or a countdown timer, and up to two goods images. convert stores the
 * holder's views in instance fields, and setModuleData then works through those fields. The fields
 * therefore describe only the cell being bound and must be set again before each use. Position
 * parity chooses which top corner is rounded and which side gets a margin, so each even position
 * and the odd position after it form a pair.
 */
package com.zendavex.gmall.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base.widget.HomeTimerView;
import com.zendavex.gmall.http.bean.Advertisement;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.elnorix.framework.image.DensityUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;

import java.util.List;

public class ChanelModuleExpandAdapter extends BaseQuickAdapter<ChanelModuleExpandAdapter.AdapterItem, BaseViewHolder> {
    private void setDrawableBgColor(TextView textView, int color) {
        // The label's background must already be a GradientDrawable, or the cast throws. The
        // rectangle gets a 1dp border and 2dp corners in the same colour as the text.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 1.0f), color);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 2.0f));
        textView.setTextColor(color);
    }

    private void setModuleBgColor(ConstraintLayout constraintLayout, int color) {
        // The gradient runs from the tinted tab colour at the top through -2 to -1, the int value
        // of Color.WHITE, so the tint fades into white lower down the cell.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, -2, -1});
        int radius = DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 8.0f);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the top-left corner gets the 8dp radius here, which suits the cell on
        // the left of a pair.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        constraintLayout.setBackground(gradientDrawable);
    }

    private void setModuleBgColor1(ConstraintLayout constraintLayout, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, -2, -1});
        int radius = DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 8.0f);
        // Same gradient, but only the top-right corner is rounded, for the cell on the right of a
        // pair.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        constraintLayout.setBackground(gradientDrawable);
    }

    private void setModuleData(@NonNull BaseViewHolder baseViewHolder, Advertisement moduleBean) {
        LogUtils.debug("getTab_colour", JsonManagerProvider.getInstance().getJsonString(moduleBean));
        // A null bean returns before any view is touched, so a recycled cell keeps whatever its
        // previous binding displayed.
        if (moduleBean == null) {
            return;
        }
        // Odd layout positions get a left margin and even ones a right margin. Both get a top
        // margin of twice common_space_s.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // For example, if common_space_s resolves to 8px, the side margin is 8px and the top
        // margin is 16px.
        int dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.common_space_s);
        layoutParams2.leftMargin = dimensionPixelSize;
        layoutParams.rightMargin = dimensionPixelSize;
        int topMargin = dimensionPixelSize * 2;
        layoutParams2.topMargin = topMargin;
        layoutParams.topMargin = topMargin;
        // The background tint uses setColorTransparency, so it carries a 0x19 alpha. The tag label
        // below uses the same tab_colour string through HomeChannelAdapter.parseTabColour instead.
        if (baseViewHolder.getAdapterPosition() % 2 == 0) {
            setModuleBgColor(this.clItem, setColorTransparency(moduleBean.getTab_colour()));
        } else {
            setModuleBgColor1(this.clItem, setColorTransparency(moduleBean.getTab_colour()));
        }
        this.tvItemTitle.setText(moduleBean.getTitle());
        if (moduleBean.getLes() != 0) {
            // A non-zero getLes switches the cell to countdown mode, and the value is multiplied
            // by 1000 for setDownTime, so 90 becomes 90000. The timer is cancelled first so a
            // recycled cell's earlier countdown stops before the new one starts. The title is made
            // INVISIBLE, not GONE, so it keeps its space in the layout.
            this.htvItemtimer.cancelTimer();
            this.htvItemtimer.setDownTime(moduleBean.getLes() * 1000);
            this.htvItemtimer.start();
            this.htvItemtimer.setVisibility(View.VISIBLE);
            this.ivQianggou.setVisibility(View.VISIBLE);
            this.tvItemTitle.setVisibility(View.INVISIBLE);
            this.tvItemLabel.setVisibility(View.GONE);
        } else {
            // When getLes is zero, the title and tag label are shown and the timer and its icon
            // are hidden. The label text comes from getTab, and its border and text colour come
            // from setDrawableBgColor.
            this.tvItemTitle.setVisibility(View.VISIBLE);
            this.htvItemtimer.setVisibility(View.GONE);
            this.ivQianggou.setVisibility(View.GONE);
            this.tvItemLabel.setVisibility(View.VISIBLE);
            this.tvItemLabel.setText(moduleBean.getTab());
            setDrawableBgColor(this.tvItemLabel, HomeChannelAdapter.parseTabColour(moduleBean.getTab_colour()));
        }
        // A goods list with fewer than two entries clears the pictures it has no goods for.
        if (moduleBean.getGoods_info() != null && moduleBean.getGoods_info().size() > 0 && !StringUtils.isEmpty(moduleBean.getGoods_info().get(0).getImg())) {
            Glide.with(this.mContext).load(moduleBean.getGoods_info().get(0).getImg()).into(this.ivGoods1);
        } else {
            // Glide's clear cancels any pending load into this view and removes its image, so a
            // recycled cell does not show the previous module's picture.
            Glide.with(this.mContext).clear(this.ivGoods1);
        }
        if (moduleBean.getGoods_info() != null && moduleBean.getGoods_info().size() > 1 && !StringUtils.isEmpty(moduleBean.getGoods_info().get(1).getImg())) {
            Glide.with(this.mContext).load(moduleBean.getGoods_info().get(1).getImg()).into(this.ivGoods2);
        } else {
            Glide.with(this.mContext).clear(this.ivGoods2);
        }
        if (baseViewHolder.getLayoutPosition() % 2 != 0) {
            baseViewHolder.itemView.setLayoutParams(layoutParams2);
        } else {
            baseViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    // Prefixes the color with a 0x19 alpha channel (about 10% opacity)
    public int setColorTransparency(String colorString) {
        String transparentColor;
        if (StringUtils.isEmpty(colorString)) {
            return Color.parseColor("#FFFFFF");
        }
        // Any string containing '#' loses its first character before the 0x19 alpha is prefixed,
        // so "#FF5500" and "FF5500" both give "#19FF5500". The input must be six hex digits: an
        // eight-digit ARGB value would yield ten digits, and Color.parseColor throws
        // IllegalArgumentException on that. An empty string instead returns opaque white.
        if (colorString.contains("#")) {
            transparentColor = "#19" + colorString.substring(1);
        } else {
            transparentColor = "#19" + colorString;
        }
        return Color.parseColor(transparentColor);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AdapterItem adapterItem) {
        // Views are looked up again on every bind because the fields are shared across holders;
        // setModuleData reads them right after.
        this.clItem = baseViewHolder.getView(R.id.cl_item);
        this.ivGoods1 = baseViewHolder.getView(R.id.ivGoods_1);
        this.ivGoods2 = baseViewHolder.getView(R.id.ivGoods_2);
        this.tvItemTitle = baseViewHolder.getView(R.id.tv_item_name);
        this.tvItemLabel = baseViewHolder.getView(R.id.tv_item_label);
        this.htvItemtimer = baseViewHolder.getView(R.id.htv_item_time_view);
        this.ivQianggou = baseViewHolder.getView(R.id.iv_xianshiqianggou);
        setModuleData(baseViewHolder, adapterItem.getEntity());
    }

    /**
     * These fields hold the views of the holder in the current convert call and are overwritten by
     * the next bind.
     */
    ConstraintLayout clItem;
    HomeTimerView htvItemtimer;
    ImageView ivGoods1;
    ImageView ivGoods2;
    ImageView ivQianggou;
    TextView tvItemLabel;
    TextView tvItemTitle;

    public ChanelModuleExpandAdapter(int layoutResId, @Nullable List<AdapterItem> list) {
        super(layoutResId, list);
    }

    /**
     * Wraps one Advertisement per grid cell; a null entity makes setModuleData leave the cell
     * unchanged.
     */
    public static class AdapterItem {
        Advertisement entity;

        public AdapterItem(Advertisement entity) {
            this.entity = entity;
        }

        public Advertisement getEntity() {
            return this.entity;
        }

        public void setEntity(Advertisement entity) {
            this.entity = entity;
        }
    }
}
