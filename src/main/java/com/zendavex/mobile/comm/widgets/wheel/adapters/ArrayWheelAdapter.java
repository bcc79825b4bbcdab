/*
 * Wraps an array as the items for WheelView, and a null array counts as zero items. getItemText
 * returns null for out-of-range indexes, which lets WheelView leave rows past the ends blank.
 */
package com.zendavex.mobile.comm.widgets.wheel.adapters;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，每项显示其toString()。
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * 越界或为null的项返回null
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
