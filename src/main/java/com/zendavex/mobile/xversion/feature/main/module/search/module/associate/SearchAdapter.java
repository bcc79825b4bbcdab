/*
 * Shows a list of strings, one platform one-line row each, painting the row at selectedPosition
 * red and every other row dark grey.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavex.mobile.comm.adapter.ListDataAdapter;

import java.util.List;

/**
 * A list of words, one a row; the selected row is shown in red.
 */
public class SearchAdapter extends ListDataAdapter<String> {
    private final Context context;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public SearchAdapter(Context context, List<String> data) {
        super(data);
        this.context = context;
    }

    /**
     * Only swaps the list; nothing here asks the list to redraw, so the caller refreshes it
     * afterwards.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, since simple_list_item_1 is a single TextView; the color
        // is set on every call, so a reused row never keeps an old highlight.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        tv.setText(getItem(position));
        tv.setTextColor(position == selectedPosition ? Color.parseColor("#F80505") : Color.parseColor("#333333"));
        return tv;
    }
}
