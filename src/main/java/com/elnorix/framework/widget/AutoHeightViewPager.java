/*
 * Sizes a ViewPager to the height of the page registered for the current position. Pages are
 * registered by index through addPageView. onMeasure measures the current page with an unbounded
 * height, stores the result in measuredHeight, and then measures the pager at exactly that height.
 * updateHeight and updateHeightAt choose the current position and write a height into the layout
 * params, which requests a new layout. updateHeight reuses the height stored by the last
 * onMeasure, while updateHeightAt takes the caller's value.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 高度随当前页面视图测量高度变化的ViewPager
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * Keyed by the index given to addPageView, so a repeated index replaces the earlier view.
     * Every check below compares the entry count with a position, not the keys themselves.
     */
    private HashMap<Integer, View>  pageViews = new LinkedHashMap<>();
    private int currentPosition;
    /**
     * The current page's height from the most recent onMeasure. It is 0 before the first
     * measurement.
     */
    private int measuredHeight;
    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //更新高度
    public void updateHeight(int position) {
        this.currentPosition = position;
        // When position is not below the page count, only currentPosition changes and the layout
        // params are left as they are.
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,measuredHeight);
            }
            // The height is written even into existing params. setLayoutParams then requests a
            // layout, so onMeasure runs again for the new currentPosition.
            params.height = measuredHeight;
            setLayoutParams(params);
        }
    }

    public void updateHeightAt(int position, int height) {
        this.currentPosition = position;
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,height);
            }
            params.height = height;
            setLayoutParams(params);
        }
    }

    //添加view
    public void addPageView(View view,int index) {
        pageViews.put(index,view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int h = 0;
        if (pageViews.size() > currentPosition) {
            View currentView = pageViews.get(currentPosition);
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            currentView.measure(widthMeasureSpec, childHeightMeasureSpec);

            h = currentView.getMeasuredHeight();
            measuredHeight = h;
        }

        // If pages exist but currentPosition is past their count, the else branch reuses the
        // previously stored measuredHeight, or 0 if nothing was ever measured.
        if (pageViews.size() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }

    }
}
