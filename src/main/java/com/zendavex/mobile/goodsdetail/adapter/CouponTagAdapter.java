/*
 * Renders each coupon as a tag in a flow layout, choosing the tag text from the coupon's id and
 * its claim flag.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.goodsdetail.model.CouponBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class CouponTagAdapter extends TagAdapter<CouponBean> {
    public CouponTagAdapter(List<CouponBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, CouponBean couponBean) {
        // Inflating against the parent with attachToRoot false keeps the item layout's own layout
        // params, while the flow layout adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_tag, parent,
                false);
        TextView tvTag = view.findViewById(R.id.tv_goods_tag);
        // A coupon whose id StringUtils treats as empty gets the fixed promotion label. Otherwise
        // is_get 0 appends the unclaimed suffix and any other value the claimed one, so name "A"
        // with is_get 1 shows "A|已领".
        if (StringUtils.isEmpty(couponBean.getId())) {
            tvTag.setText("促销");
        } else {
            if (couponBean.getIs_get() == 0) {
                tvTag.setText(couponBean.getName() + "|未领");
            } else {
                tvTag.setText(couponBean.getName() + "|已领");
            }
        }
        return view;
    }
}
