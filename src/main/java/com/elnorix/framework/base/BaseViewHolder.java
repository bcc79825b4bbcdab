/*
 * Base RecyclerView holder that leaves binding to subclasses and keeps an item position set from
 * outside through setPosition.
 */
package com.elnorix.framework.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, Object data);

    private int position;

    public int getItemPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns value as tClass when it is an instance of that class, and null otherwise; null input
     * also gives null.
     */
    public <T> T castTo(Object value, Class<T> tClass) {
        if (value == null) {
            return null;
        }

        if (!tClass.isInstance(value)) {
            return null;
        }

        return (T) value;
    }
}
