/*
 * Backs a ListView-style list of strings. setItems replaces the list, getCount gives its size or
 * zero, and getView shows each string in a popup_item row. A passed-in row is reused through the
 * TextView kept in its tag.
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

public class PhoneSelectDialogAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<String> items = null;

    public PhoneSelectDialogAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<String> list) {
        this.items = list;
    }

    public int getCount() {
        return StringUtils.isEmpty(this.items) ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        // With no items this returns Integer 0 rather than a string, so callers that cast to
        // String must check the count first.
        return StringUtils.isEmpty(this.items) ? Integer.valueOf(0) : this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // For an empty list or a position past its end, the passed convertView is returned
        // unchanged, and it may be null.
        if (!StringUtils.isEmpty(this.items) && this.items.size() > position) {
            String item = this.items.get(position);
            TextView textView = null;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.popup_item, null);
                textView = (TextView) convertView.findViewById(R.id.popup_item);
                // Keeping the TextView as the tag lets a reused row skip findViewById.
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            if (textView != null) {
                textView.setText(item);
            }
        }
        return convertView;
    }
}
