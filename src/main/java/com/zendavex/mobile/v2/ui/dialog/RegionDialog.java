/*
 * Presents two region text views that share one click listener supplied by the caller. setLayout
 * inflates and binds both views, and initViews attaches the stored listener to each.
 * setOnClickListener stores a new listener and reruns initViews, so it takes effect whether or not
 * the views are bound yet.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class RegionDialog extends BaseDialog2 {
    @BindView(R.id.tv_region_a)
    TextView tvRegionA;

    @BindView(R.id.tv_region_b)
    TextView tvRegionB;

    Context context = null;

    View.OnClickListener listener;

    public RegionDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void initViews() {
        // These views are null until ButterKnife.bind has run in setLayout. Before that, only the
        // stored listener changes.
        if (null != tvRegionA) {
            tvRegionA.setOnClickListener(listener);
        }
        if (null != tvRegionB) {
            tvRegionB.setOnClickListener(listener);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_popup_region);
        ButterKnife.bind(this);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // This reuses initViews as the apply step, so a later call replaces the handler on both
        // views.
        initViews();
    }
}
