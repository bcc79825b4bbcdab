/*
 * Binds goods to item_market_2_home cells through BaseQuickAdapter, loading each product image and
 * showing the price after a yuan sign.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.ui.bean.GoodsBean;

import java.util.List;

public class HomeMarket2HomeAdapter extends BaseQuickAdapter<GoodsBean,BaseViewHolder> {
    private Context mContext;
    public HomeMarket2HomeAdapter(Context context) {
        super(R.layout.item_market_2_home);
        mContext=context;
    }

    @Override
    public void setNewData(List<GoodsBean> cateItemList) {
        super.setNewData(cateItemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ImageView iv_img=helper.getView(R.id.iv_goods);
        Glide.with(mContext).load(item.getImg()).into(iv_img);
        // The price is concatenated as returned, with no formatting.
        helper.setText(R.id.tv_price,"¥"+item.getPrice());
    }
}
