/*
 * Reads maxHeight once when built and caps the height spec in onMeasure, so the list grows with
 * its content up to that limit and measures normally otherwise.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

/**
 * A RecyclerView no taller than its maxHeight attribute (no limit when unset).
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Unset gives 0, which onMeasure treats as no limit; the TypedArray is recycled once the
        // value is read.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's spec is replaced, not combined: with maxHeight 300px under an exact
            // 800px spec, the list is measured AT_MOST 300 and may come out shorter if its content
            // is.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
