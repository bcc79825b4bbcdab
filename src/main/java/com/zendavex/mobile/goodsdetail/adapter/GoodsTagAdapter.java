/*
 * Turns each plain string into a tag view in a flow layout, using the string as the tag's text.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class GoodsTagAdapter extends TagAdapter<String> {

    public GoodsTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing the parent with attachToRoot false applies the item layout's params, and the
        // flow layout still adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_tag, parent,
                false);
        TextView tvTag = view.findViewById(R.id.tv_goods_tag);
        tvTag.setText(s);
        return view;
    }
}
