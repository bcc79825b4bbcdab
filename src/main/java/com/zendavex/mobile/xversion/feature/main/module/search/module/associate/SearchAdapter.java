package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of words, one a row; the selected row is shown in red.
 */
public class SearchAdapter extends BaseAdapter {
    private final Context context;
    private List<String> data;
    private int selectedPosition = -1;

    public SearchAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        tv.setText(getItem(position));
        tv.setTextColor(position == selectedPosition ? Color.parseColor("#F80505") : Color.parseColor("#333333"));
        return tv;
    }
}
