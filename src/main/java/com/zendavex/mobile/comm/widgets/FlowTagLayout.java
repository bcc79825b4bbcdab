/*
 * Fills a FlowLayout with one child view per adapter item and manages their selected state.
 * setAdapter swaps the data set observer and rebuilds. Each later onChanged from the adapter
 * rebuilds all children again, taking the initial selection from the adapter when it implements
 * OnInitSelectedPosition. Clicks go to onTagClick, which applies the checked mode and reports the
 * positions of all selected children to the listener.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局(行排列交给{@link FlowLayout})：适配器的每一项按行排列，一行放不下就换行；标签可按模式单选(1)或多选(2)，0为不可选。
 * 适配器实现{@link OnInitSelectedPosition}时，用它给出每个标签的初始选中状态。
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * 由适配器实现，给出标签是否选中
     */
    public interface OnInitSelectedPosition {
        boolean isSelected(int position);
    }

    /**
     * 选中状态改变后回调，selectedList为所有选中标签的位置
     */
    public interface OnTagSelectListener {
        void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    private ListAdapter adapter;
    /**
     * Starts with selection off; any value other than 0 or 1 behaves as multi-select in
     * onTagClick.
     */
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener onTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadTags();
    }

    private void reloadTags() {
        // Each rebuild discards all children and asks for fresh views with no convertView. As a
        // result, selections made by clicks are lost and the initial state is read again.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click lambda captures its own index, which equals the child index because
            // children are added in adapter order after removeAllViews.
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setSelected(adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelected(i));
            tag.setOnClickListener(v -> onTagClick(position));
            addView(tag);
        }
    }

    private void onTagClick(int position) {
        if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
            return;
        }
        View clicked = getChildAt(position);
        // Single mode selects exactly the clicked tag, so clicking an already selected tag keeps
        // it selected. Multi mode toggles only the clicked tag.
        if (tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        } else {
            clicked.setSelected(!clicked.isSelected());
        }
        if (onTagSelectListener != null) {
            // The list is rebuilt from every child on each click. For example, with tags 0 and 2
            // selected in multi mode, clicking 1 reports [0, 1, 2].
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).isSelected()) {
                    selected.add(i);
                }
            }
            onTagSelectListener.onTagSelect(this, selected);
        }
    }
}
