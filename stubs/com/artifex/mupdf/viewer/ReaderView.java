// Stand-in for MuPDF's ReaderView: shows the adapter's page at the displayed index, one page at a time.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {

    private Adapter adapter;
    private int current;

    public ReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setDisplayedViewIndex(0);
    }

    public void setDisplayedViewIndex(int index) {
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        current = index;
        removeAllViews();
        addView(adapter.getView(index, null, this));
        onMoveToChild(index);
    }

    protected void onMoveToChild(int i) {
    }

    /**
     * This stub handles no touches, so onDocMotion and onTapMainDocArea are never called; MuPDF's
     * ReaderView calls them on scrolls and taps.
     */
    protected void onDocMotion() {
    }

    protected void onTapMainDocArea() {
    }
}
