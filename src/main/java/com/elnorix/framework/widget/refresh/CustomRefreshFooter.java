/*
 * A minimal footer for SmartRefreshLayout that shows a title given at construction. It ignores
 * every drag, release and state callback. It uses the Translate spinner style and returns 0 from
 * onFinish. It reports no horizontal drag and no support for the no-more-data state.
 */
package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnorix.framework.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshFooter extends LinearLayout implements RefreshFooter {

    /**
     * The only constructor takes a title instead of an AttributeSet, so this footer cannot be
     * inflated from XML and has to be built in code.
     */
    public CustomRefreshFooter(Context context, String title) {
        super(context);
        // Inflates with this as the root, so the footer's own LinearLayout holds the inflated
        // views.
        View view = View.inflate(context, R.layout.widget_custom_refresh_footer, this);
        TextView tvTitle = view.findViewById(R.id.tv_refresh_footer);
        tvTitle.setText(title);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide in with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns false for any flag and stores nothing.
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int oldState, int newState) {

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }


    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int fullDragRate) {

    }


    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // A return of 0 means the layout closes the footer with no extra delay after loading.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not supported, so onHorizontalDrag is never needed.
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }



}
