/*
 * Supplies first-level spec options to a flow layout as tags and tracks at most one selected
 * index. Each tag is inflated from item_pop_tag and labelled with the option's name. Its colour
 * and background come from comparing its position with the stored index. Changing the index
 * through setSelectedPosition asks the layout to redraw, so the highlight moves to the new tag.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecLevel1;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SpecLevel1TagAdapter extends TagAdapter<SpecLevel1> {

    /**
     * -1 means nothing is selected; no position equals it, so every tag draws unchecked.
     */
    private int selectedPosition=-1;

    public SpecLevel1TagAdapter(List<SpecLevel1> datas) {
        super(datas);
    }

    public SpecLevel1TagAdapter(List<SpecLevel1> datas, int selectPosition) {
        super(datas);
        selectedPosition = selectPosition;
    }


    /**
     * Hands the stored index straight to getItem, so there is no item to return while the index is
     * still -1.
     */
    public SpecLevel1 getSelectedItem() {
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(FlowLayout parent, int position, SpecLevel1 baseSpecBean) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_tag,null);
        TextView tv = view.findViewById(R.id.tv_tag);
        tv.setText(getItem(position).getName());
        Context ct = parent.getContext();
        // Only the tag whose position matches the stored index gets the checked colour and
        // background.
        if (position == selectedPosition) {
            tv.setTextColor(ct.getResources().getColor(R.color.cart_spec_tag_checked));
            tv.setBackground(ct.getResources().getDrawable(R.drawable.bg_cart_spec_tag_checked));
        } else {
            tv.setTextColor(ct.getResources().getColor(R.color.cart_spec_tag_unchecked));
            tv.setBackground(ct.getResources().getDrawable(R.drawable.bg_cart_spec_tag_unchecked));
        }
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The redraw is needed because the colours are applied only when getView runs for each
        // tag.
        notifyDataChanged();
    }
}
