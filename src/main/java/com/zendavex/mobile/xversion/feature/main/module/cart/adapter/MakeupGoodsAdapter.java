/*
 * Binds each MakeupGoodsBean to an item_makeup_goods row in one of two modes, fixed when the
 * adapter is built. Popup mode shows the img image, the goods_name and a quantity prefixed with
 * "x". List mode shows the m_img image, the a_name, a rate line, a tappable cart icon and a VIP
 * price marker. Both modes finish by writing the price after "¥".
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupGoodsBean;

/**
 * 凑单商品列表adapter
 */

public class MakeupGoodsAdapter extends BaseQuickAdapter<MakeupGoodsBean,BaseViewHolder> {

    /**
     * Set only in the constructor and read on every bind, so it fixes the layout mode of every row
     * in this adapter.
     */
    private boolean inPopup;

    public MakeupGoodsAdapter(boolean inPopupWindow) {
        super(R.layout.item_makeup_goods);
        inPopup = inPopupWindow;
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeupGoodsBean item) {

        // All rows of one adapter take the same branch, but each branch still sets the visibility
        // of every view it toggles because row views are reused.
        if (inPopup) {
            Glide.with(mContext)
                    .load(item.getImg())
                    .into((ImageView) helper.getView(R.id.ivGoods));
            //好评率,加入购物车按钮不显示
            helper.setVisible(R.id.tvCommentRate,false)
                    .setVisible(R.id.ivCart,false)
                    .setVisible(R.id.tvAmount,true)
                    .setText(R.id.tvAmount,"x"+item.getQty())
                    .setText(R.id.tvGoodsName,item.getGoods_name());
        } else {
            Glide.with(mContext)
                    .load(item.getM_img())
                    .into((ImageView) helper.getView(R.id.ivGoods));
            // addOnClickListener sends taps on ivCart to the adapter's child-click listener rather
            // than to the row click.
            helper.setVisible(R.id.tvCommentRate,true)
                    .setVisible(R.id.ivCart,true)
                    .setVisible(R.id.tvAmount,false)
                    .addOnClickListener(R.id.ivCart)
                    .setText(R.id.tvCommentRate,"好评率"+item.getRate())
                    .setText(R.id.tvGoodsName,item.getA_name());
            //vip折扣、专享价
            if ("1".equals(item.getIs_use_vip_price())) {
                // A "discount" type shows the discount text with "折" appended, so "8.5" becomes
                // "8.5折"; any other type shows the exclusive-price icon instead.
                if ("discount".equals(item.getVip_price_type())) {
                    helper.setVisible(R.id.llVipDiscount,true)
                            .setVisible(R.id.ivVipOnlyPrice,false)
                            .setText(R.id.tvVipDiscount,item.getVip_discount_show()+"折");
                } else {
                    helper.setVisible(R.id.llVipDiscount,false)
                            .setVisible(R.id.ivVipOnlyPrice,true);
                }
            } else {
                // An is_use_vip_price other than "1", including null, hides both VIP markers.
                helper.setVisible(R.id.llVipDiscount,false)
                        .setVisible(R.id.ivVipOnlyPrice,false);
            }
        }
        helper.setText(R.id.tvPrice,"¥"+item.getPrice());
    }
}
