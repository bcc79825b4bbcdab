/*
 * Shows goods cells with an image, a name and a point price, and reports taps by position through
 * an optional listener. Each bind stores its position as the item view's tag, which the holder's
 * click listener reads back when tapped. When an item has a fimg url, Glide loads it as a bitmap,
 * and if the holder still shows that item, the bitmap is put in front of the name as a small
 * inline icon.
 */
package com.zendavex.mobile.vipright.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.ui.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

public class VIPRightGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsBean> goods = new ArrayList<>();

    private Context context;

    // 左右边距和两个商品之间的间距
    private int itemSpacing;

    // 屏幕宽度
    private int screenWidth;

    private int itemWidth;

    private LinearLayout.LayoutParams itemLayoutParams;

    private SparseArray<ViewGroup.MarginLayoutParams> marginParamsCache;

    private RequestOptions imageOptions;

    private GoodsClickListener goodsClickListener;
    public static interface GoodsClickListener {
        void onClick(int position);
    }

    public VIPRightGoodsAdapter(Context context) {
        this.context = context;
        itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
        screenWidth = StatusBarUtils.getScreenWidth(this.context);
        // Width for two items per row: the screen minus two outer margins and one middle gap,
        // halved; e.g. a 1080 px screen with 30 px spacing gives (1080 - 60 - 30) / 2 = 495.
        itemWidth = (screenWidth - itemSpacing * 2 - itemSpacing) / 2;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        marginParamsCache = new SparseArray<>();
        // Shared by all binds so the main image shows the same placeholder while loading and on
        // failure.
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.default_square)
                .error(R.drawable.default_square);
    }

    /**
     * Sizes are given in dp and converted to pixels; measuring exactly and then laying out at the
     * origin gives the view a fixed size without a parent.
     */
    private void layoutView(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(context, width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(context, height), View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //每次bind的时候，将位置与itemView绑定
        holder.itemView.setTag(position);
        ((GoodsViewHolder) holder).bind(goods.get(position));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_point_goods, parent, false);
        return new GoodsViewHolder(v);
    }

    /**
     * Keeps the caller's list itself rather than a copy and refreshes every cell.
     */
    public void setData(List<GoodsBean> data) {
        goods = data;
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(GoodsClickListener listener) {
        goodsClickListener = listener;
    }

    /**
     * Every position returns the same type, so all holders are built from the one layout in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_2;
    }
    private static final int VIEW_TYPE_0 = 0;
    private static final int VIEW_TYPE_1 = 1;
    private static final int VIEW_TYPE_2 = 2;

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public TextView nameText;
        public TextView priceText;
        /**
         * One listener per holder, reused across binds; because it reads the tag when clicked, it
         * reports the position of the latest bind.
         */
        private ItemClickListener clickListener = new ItemClickListener();
        private GoodsBean boundGoods;
        private class ItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (goodsClickListener != null) {
                    // The tag is set in onBindViewHolder before bind runs, so it always holds an
                    // Integer here.
                    goodsClickListener.onClick((int) itemView.getTag());
                }
            }

        }
        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvGoodsName);
            priceText = itemView.findViewById(R.id.tvPrice);
            goodsImage = itemView.findViewById(R.id.ivGoods);
        }

        public void bind(final GoodsBean goodsBean) {
            int i = (int) itemView.getTag();

            // The name is set straight away. With fimg it is replaced by the labelled name when the
            // bitmap callback fires for the item still bound to this holder.
            boundGoods = goodsBean;
            nameText.setText(goodsBean.getGoods_name());
            if (!StringUtils.isEmpty(goodsBean.getFimg())) {
                Glide.with(context).asBitmap().load(goodsBean.getFimg()).apply(new RequestOptions().centerCrop()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Compared by reference: a bitmap that arrives after the holder was
                        // rebound to another item is dropped instead of relabelling the wrong
                        // name.
                        if (boundGoods != goodsBean) {
                            return;
                        }
                        Drawable d = new BitmapDrawable(resource);
                        d.setBounds(0, 0,
                                DensityUtils.dip2px(context, 20),
                                DensityUtils.dip2px(context, 15));
                        ImageSpan span = new ImageSpan(d);
                        // The span covers only the first of two leading spaces, so the 20 by 15 dp
                        // icon replaces it and one space separates the icon from the name.
                        SpannableString spannableString = new SpannableString("  " + goodsBean.getGoods_name());
                        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        nameText.setText(spannableString);
                    }
                });
            }

            // Appending an empty string turns the point value into text, so it is set as
            // characters rather than passed as a resource id.
            priceText.setText(goodsBean.getPure_point() + "");
            Glide.with(context).load(goodsBean.getImg())
                    .apply(imageOptions)
                    .into(goodsImage);
            itemView.setOnClickListener(clickListener);
        }

    }
}
