/*
 * Shows second-level spec options as tags in a flow layout, where at most one tag carries the
 * checked color and background. selectedPosition is -1, meaning no choice, unless the second
 * constructor passes an initial position. setSelectedPosition stores a new position and calls
 * notifyDataChanged, which makes the flow layout request every tag again, so getView restyles each
 * tag against the stored position.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SpecLevel2TagAdapter extends TagAdapter<SpecLevel2> {
    /**
     * -1 equals no valid position, so initially every tag is drawn unchecked.
     */
    private int selectedPosition = -1;

    public SpecLevel2TagAdapter(List<SpecLevel2> datas) {
        super(datas);
    }

    public SpecLevel2TagAdapter(List<SpecLevel2> datas, int selectPosition) {
        super(datas);
        selectedPosition = selectPosition;
    }

    public SpecLevel2 getSelectedItem() {
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(FlowLayout parent, int position, SpecLevel2 baseSpecBean) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_tag, null);
        TextView tv = view.findViewById(R.id.tv_tag);
        // Takes the name from getItem(position) rather than from the bean argument.
        tv.setText(getItem(position).getName());

        Context context = parent.getContext();
        // Both branches set color and background, since each getView call inflates a fresh view
        // with no earlier styling.
        if (position == selectedPosition) {
            tv.setTextColor(context.getResources().getColor(R.color.cart_spec_tag_checked));
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_cart_spec_tag_checked));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.cart_spec_tag_unchecked));
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_cart_spec_tag_unchecked));
        }

        return view;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Asks the flow layout to rebuild all tags, so the previously checked tag redraws as
        // unchecked.
        notifyDataChanged();
    }
}
