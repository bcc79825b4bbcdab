/*
 * Subclasses supply getView; the list stays replaceable through the protected field.
 */
package com.zendavex.mobile.comm.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以List为数据的列表适配器：条数、条目和条目id(即位置)由这里给出，每行的视图由子类生成。
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected List<T> data;

    protected ListDataAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem, which has no null
        // check.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items move.
        return position;
    }
}
