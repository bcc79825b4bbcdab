/*
 * GridView that shows header views above the adapter's items by wrapping the adapter in
 * HeaderAdapter. Each header takes one full row. The row's first cell is a FullWidthCell that
 * holds the header at the grid's content width, and the other cells are invisible SpacerCells of
 * the same height. Positions below headerCellCount are header cells. HeaderAdapter and the click
 * wrapper subtract that offset, so the wrapped adapter and the caller see item positions from 0.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的GridView：每个头部独占第一行(其余列留空)；点击回调的位置不含头部，从0开始对应适配器的数据。
 */
public class HeaderGridView extends GridView {

    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 须在setAdapter之前调用
     */
    public void addHeaderView(View header) {
        headers.add(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops the previous wrapped adapter from forwarding changes to a wrapper that is no
        // longer in use. A null adapter clears the grid.
        if (headerAdapter != null) {
            headerAdapter.wrapped.unregisterDataSetObserver(headerAdapter.observer);
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Header cells never reach the listener. With 2 headers and 3 columns, grid position 7
        // arrives as 1, while the id is already the wrapped adapter's id.
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            int offset = headerCellCount();
            if (position >= offset) {
                listener.onItemClick(parent, view, position - offset, id);
            }
        });
    }

    private int headerCellCount() {
        // Each header costs one full row of cells; the minimum of 1 covers a column count below 1.
        return headers.size() * Math.max(1, getNumColumns());
    }

    /**
     * 头部所在的格子：第一列放头部并撑满整行宽度，其余列为同高的空格子
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        private final DataSetObserver observer;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // For example, 1 header, 3 columns and 5 items give 3 + 5 = 8 cells.
            return headerCellCount() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int offset = headerCellCount();
            return position < offset ? null : wrapped.getItem(position - offset);
        }

        @Override
        public long getItemId(int position) {
            int offset = headerCellCount();
            return position < offset ? -1 : wrapped.getItemId(position - offset);
        }

        @Override
        public boolean isEnabled(int position) {
            int offset = headerCellCount();
            // Header and spacer cells are never enabled, so they cannot be clicked or selected.
            return position >= offset && wrapped.isEnabled(position - offset);
        }

        @Override
        public int getViewTypeCount() {
            // One extra view type, numbered after the wrapped adapter's own types, keeps
            // header-row cells from being recycled as item views and item views from being
            // recycled as header cells.
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int offset = headerCellCount();
            return position < offset ? wrapped.getViewTypeCount() : wrapped.getItemViewType(position - offset);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int offset = headerCellCount();
            if (position >= offset) {
                return wrapped.getView(position - offset, convertView, parent);
            }
            int columns = Math.max(1, getNumColumns());
            // position / columns picks the header. With 3 columns, positions 3, 4 and 5 belong to
            // header 1, and only 3 holds the header itself.
            View header = headers.get(position / columns);
            if (position % columns != 0) {
                return new SpacerCell(getContext(), header);
            }
            // Returns the existing cell so the header is not re-parented on every getView.
            if (header.getParent() instanceof FullWidthCell) {
                return (View) header.getParent();
            }
            FullWidthCell cell = new FullWidthCell(getContext());
            // A header inside another parent is detached first, since a view can have only one
            // parent.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            cell.addView(header);
            return cell;
        }
    }

    /**
     * 测量时按整个GridView的内容宽度排列头部
     */
    private class FullWidthCell extends FrameLayout {
        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Replaces the offered cell width with the grid's measured width minus horizontal
            // padding, so the header spans all columns. This uses the grid's width from its latest
            // measure.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            View child = getChildAt(0);
            if (child != null) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /**
     * 头部行中其余列的空格子，高度与头部相同
     */
    private static class SpacerCell extends View {
        private final View header;

        SpacerCell(Context context, View header) {
            super(context);
            this.header = header;
            // INVISIBLE keeps the spacer's space while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Copies the header's last measured height, so the spacer matches the header once the
            // header has been measured.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }
}
