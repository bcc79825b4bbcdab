/*
 * Binds HomeGoods into item_home_goods tiles through BaseQuickAdapter. For each tile, convert
 * writes the name, the price after a ¥ sign and the image, then hands a tap on the whole tile to
 * the listener set by setOnGoodsClickListener.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.http.bean.HomeGoods;
import com.zendavex.mobile.R;

/**
 * Goods tiles of one home category: image, name and price; a tap reports the position.
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<HomeGoods, BaseViewHolder> {

    public interface OnGoodsClickListener {
        void onClick(int position);
    }

    private OnGoodsClickListener onGoodsClickListener;

    public HomeGoodsAdapter(Context context) {
        super(R.layout.item_home_goods);
        // mContext is set here because convert passes it to Glide for every tile.
        mContext = context;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoods item) {
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_goods));
        helper.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still works. NO_POSITION
            // is skipped because a tile that was removed or is mid-update has no adapter position
            // to report.
            if (onGoodsClickListener != null && helper.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onGoodsClickListener.onClick(helper.getAdapterPosition());
            }
        });
    }
}
