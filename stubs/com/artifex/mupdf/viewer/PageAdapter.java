// Stand-in for MuPDF's PageAdapter: one view per page of the document, showing a blank page with its number.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class PageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;

    public PageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each page is a blank white view labelled with its number, e.g. "3 / 10", rather than
        // MuPDF's rendered page content.
        TextView page = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        page.setBackgroundColor(Color.WHITE);
        page.setGravity(Gravity.CENTER);
        page.setText((position + 1) + " / " + getCount());
        return page;
    }
}
