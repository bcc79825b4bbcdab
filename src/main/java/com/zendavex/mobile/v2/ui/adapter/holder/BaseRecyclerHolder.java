/*
 * Base holder for RecyclerView rows. It keeps the row's context, the application object and the
 * root view for subclasses, and it routes a click on the whole row to an optional
 * ItemClickListener along with the row's layout position. Subclasses override bind or
 * bindWithExtra to fill their views; both are empty here.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.callback.ItemClickListener;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    protected Context context;
    protected GEApplication app;
    protected View rootView;
    protected ItemClickListener itemClickListener = null;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // This cast throws if the application object is not a GEApplication.
        app = (GEApplication) this.context.getApplicationContext();
        rootView = itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set or replaced after
                // construction; with none set, clicks are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(rootView, getLayoutPosition());
                }
            }
        });
    }

    public View getConvertView() {
        return rootView;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void bind(Object item) {

    }

    public void bindWithExtra(Object item, Object extra) {

    }
}
