/*
 * Lists promotion names, one text view per row, and reuses recycled row views through a holder
 * kept in the view's tag. setData copies the given entries into the adapter's own list and
 * redraws.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.PromoBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPromoAdapter extends BaseAdapter {

    private List<PromoBean> promos;

    private LayoutInflater inflater;

    public GoodsDetailPromoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        promos = new ArrayList<>();
    }

    /**
     * The list is cleared before adding, so it then holds only the new entries. A null argument
     * throws after the clear.
     */
    public void setData(List<PromoBean> data) {
        promos.clear();
        promos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promos.size();
    }

    @Override
    public Object getItem(final int position) {
        return promos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PromoBean bean = promos.get(position);
        PromoViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder kept
        // in the recycled view's tag is reused.
        if (convertView == null) {
            holder = new PromoViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_detail_promo, parent, false);
            holder.descText = convertView.findViewById(R.id.tv_promo_desc);
            convertView.setTag(holder);
        } else {
            holder = (PromoViewHolder) convertView.getTag();
        }
        // Reads the same entry as bean above and shows only its name.
        holder.descText.setText(promos.get(position).getName());
        return convertView;
    }

    class PromoViewHolder {
        TextView descText;
    }
}
