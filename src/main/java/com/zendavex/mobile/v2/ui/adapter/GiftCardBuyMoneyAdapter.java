/*
 * Shows gift card amounts as a three-column grid whose cells are sized from the screen width in
 * the constructor, with one cell marked selected. getView reuses rows through a holder stored as
 * the view's tag and formats each amount string into a resource template. It marks the text view
 * selected only for the position held in selectedPosition. setData and setSelectedPosition only
 * store values, so the caller must refresh the grid afterwards.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

import java.util.List;

public class GiftCardBuyMoneyAdapter extends BaseAdapter {

    private class MoneyHolder {
        TextView moneyView;
    }

    Context context;
    LayoutInflater inflater;
    List<String> items;
    int selectedPosition = 0;

    public GiftCardBuyMoneyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int margin = (int)context.getResources().getDimensionPixelOffset(R.dimen.common_space_l);
        // three items per row, separated by four margins
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - margin*4)/3;
        // Height is 65% of the width, truncated: on a 1080 px wide screen with a 30 px margin, the
        // width is (1080 - 120) / 3 = 320 and the height is 208.
        itemHeight = (int)(0.65f*itemWidth);
    }

    /**
     * Field initializers run before the constructor body, so these zero defaults do not overwrite
     * the sizes computed above.
     */
    int itemWidth = 0, itemHeight = 0;

    public void setData(List<String> items){
        this.items = items;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
    @Override
    public int getCount() {
        return StringUtils.isEmpty(items)?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return StringUtils.isEmpty(items)?null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoneyHolder holder = null;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_gift_card_buy_middle,null);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // Inflating without a parent usually leaves the view with no layout params, so this
            // branch creates them at the computed cell size.
            if(lp==null){
                lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            }else{
                lp.width = itemWidth;
                lp.height = itemHeight;
            }
            convertView.setLayoutParams(lp);
            holder = new MoneyHolder();
            holder.moneyView = convertView.findViewById(R.id.tv_gift_card_money);
        }else{
            holder = (MoneyHolder) convertView.getTag();
        }
        holder.moneyView.setText(String.format(context.getString(R.string.eticket_sum),items.get(position)));
        if(selectedPosition == position)
            holder.moneyView.setSelected(true);
        else
            holder.moneyView.setSelected(false);
        // The holder is stored here for both branches, so a recycled view hands it back on the
        // next call.
        convertView.setTag(holder);
        return convertView;
    }
}
