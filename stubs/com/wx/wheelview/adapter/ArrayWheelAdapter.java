// Stand-in for wheelview's ArrayWheelAdapter: shows each wheel item as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context) {
    }

    public String getText(T item) {
        return String.valueOf(item);
    }
}
