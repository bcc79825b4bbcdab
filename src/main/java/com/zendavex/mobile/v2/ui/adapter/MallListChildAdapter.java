/*
 * Supplies grid cells for a list of malls, each cell showing the company name with its delete icon
 * hidden. A new cell gets a holder for its two views, and a reused cell brings its holder back
 * through the view tag.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MallEntity;

import java.util.List;

public class MallListChildAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    List<MallEntity> malls;

    /**
     * Caches the name text and the delete icon so a reused cell skips the view lookups.
     */
    private  class MallCellHolder{
        TextView nameText;
        ImageView deleteIcon;

    }

    public List<MallEntity> getMalls() {
        return malls;
    }

    public void setMalls(List<MallEntity> dataList) {
        this.malls = dataList;
    }

    public MallListChildAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as no cells, and getItem then returns null.
        return StringUtils.isListEmpty(this.malls) ? 0 : this.malls.size();
    }

    @Override
    public Object getItem(int position) {
        return StringUtils.isListEmpty(this.malls) ? null : this.malls.get(position);
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        MallCellHolder holder;
        View cellView = null;
        if (view == null) {
            holder = new MallCellHolder();
            cellView = this.inflater.inflate(R.layout.item_mall_grid_cell, null);
            holder.nameText = (TextView)cellView.findViewById(R.id.tv_mall_name);
            holder.deleteIcon = (ImageView)cellView.findViewById(R.id.iv_mall_del);

        } else {
            holder = (MallCellHolder)view.getTag();
            cellView = view;
        }
        MallEntity item = this.malls.get(position);
        holder.nameText.setText(item.getCompany_name());
        // The delete icon is hidden on every bind, whatever state a recycled cell was in.
        holder.deleteIcon.setVisibility(View.GONE);
        // The tag is set after binding on both paths, so the next reuse of this cell finds its
        // holder.
        cellView.setTag(holder);

        return cellView;
    }

}
