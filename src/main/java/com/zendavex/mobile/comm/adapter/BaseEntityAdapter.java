/*
 * Binds each row by reflection. For every index up to the shorter of from and to, it finds the
 * view with id to[i] and, if that view is a TextView, shows the value of the getter named after
 * from[i]. Rows reuse convertView, and each bound TextView is set on every call, so its old text
 * does not linger.
 */
package com.zendavex.mobile.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 按属性名绑定实体的列表适配器：每行加载resource布局，把实体的属性from[i](通过getXxx()读取)显示到
 * id为to[i]的TextView上。
 */
public class BaseEntityAdapter<T> extends ListDataAdapter<T> {

    private final LayoutInflater inflater;
    private final int resource;
    private final String[] from;
    private final int[] to;

    public BaseEntityAdapter(Context context, List<T> data, int resource, String[] from, int[] to, AbsListView listView) {
        super(data);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.from = from;
        this.to = to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        T item = getItem(position);
        // Stops at the shorter array, so an extra name or id is ignored; views that are missing or
        // are not TextViews are skipped.
        for (int i = 0; i < from.length && i < to.length; i++) {
            View target = view.findViewById(to[i]);
            if (target instanceof TextView) {
                Object value = readProperty(item, from[i]);
                ((TextView) target).setText(value == null ? "" : value.toString());
            }
        }
        return view;
    }

    /**
     * 调用item的getXxx()读取属性，没有该方法时返回null
     */
    private static Object readProperty(Object item, String name) {
        if (item == null || name == null || name.isEmpty()) {
            return null;
        }
        // For example, "price" becomes getPrice. getMethod finds only public no-argument methods,
        // inherited ones included. A missing getter, or one that throws, gives null, which shows
        // as empty text.
        String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            Method method = item.getClass().getMethod(getter);
            return method.invoke(item);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
