/*
 * Shows a list of product images that are each as wide as the screen and as tall as their aspect
 * ratio requires. setData stores the list, takes the screen width and starts loadImageScales. For
 * any image whose ratio is still 0, loadImageScales downloads it, writes the width/height ratio
 * back onto the matching bean, reports the resulting height to the listener and redraws.
 * onBindViewHolder reads that stored ratio, so a row first drawn at the layout's own height
 * resizes once its ratio arrives. The beans are shared with the caller and changed in place
 * through setScale.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.GoodsProductionBean;
import com.elnorix.framework.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsProductionAdapter extends RecyclerView.Adapter<GoodsProductionAdapter.GoodsProductViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setData; setData replaces this reference with the
     * caller's list.
     */
    private List<GoodsProductionBean> data = new ArrayList<>();

    /**
     * Set only in setData, so it stays 0 until data arrives.
     */
    private int imageWidth;
    private Context context;

    private RequestOptions requestOptions;

    private OnImageSizeListener listener;

    public GoodsProductionAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public GoodsProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsProductViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_production, null));
    }

    @Override
    public void onBindViewHolder(final GoodsProductViewHolder holder, int position) {
        GoodsProductionBean bean = data.get(position);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = imageWidth;
        if (bean.getScale() != 0) {
            // Height is width divided by the width/height ratio: a width of 1080 with scale 1.5
            // gives 720.
            params.height = (int) (imageWidth / bean.getScale());
        } else {
            // A scale of 0 means the ratio is not known yet, so the row falls back to the height
            // declared in the item layout.
            params.height = holder.layoutHeight;
        }
        holder.imageView.setLayoutParams(params);

        com.bumptech.glide.Glide.with(holder.imageView.getContext()).load(bean.getB_img()).apply(requestOptions).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<GoodsProductionBean> data) {
        this.data = data;
        // The width is fixed here, before any bind or ratio callback uses it to derive heights.
        this.imageWidth = DensityUtils.getScreenWidth(context);
        notifyDataSetChanged();
        // Runs after the first notify, so rows appear at once with fallback heights and measured
        // ratios refresh them later.
        loadImageScales();
    }

    public void setListener(OnImageSizeListener listener) {
        this.listener = listener;
    }

    public class GoodsProductViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        int layoutHeight;

        public GoodsProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            // Captured once from the freshly inflated params, before any bind overwrites them, so
            // it keeps the layout's original height as the fallback.
            layoutHeight = imageView.getLayoutParams().height;
        }
    }

    public interface OnImageSizeListener {
        void onImageSize(int height);
    }

    // Loads images whose aspect ratio is still unknown to measure it
    private void loadImageScales() {
        for (GoodsProductionBean bean : data) {
            if (bean.getScale() == 0) {
                com.bumptech.glide.Glide.with(context).load(bean.getB_img()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // For an 800×1200 image the ratio is about 0.667, which later gives a
                        // height of 1620 at a width of 1080.
                        float scale = resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();

                        for (int i = 0; i < data.size(); i++) {
                            // Matches on image URL against the current data field, and only the
                            // first bean with an equal URL receives the ratio.
                            if (bean.getB_img().equals(data.get(i).getB_img())) {
                                data.get(i).setScale(scale);
                                break;
                            }
                        }

                        // The cast truncates, so fractional pixels are dropped.
                        int height = (int) (imageWidth / scale);
                        listener.onImageSize(height);
                        notifyDataSetChanged();
                    }
                });
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
