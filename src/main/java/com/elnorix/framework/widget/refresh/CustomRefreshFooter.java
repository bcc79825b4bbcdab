package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnorix.framework.R;
import com.scwang.smartrefresh.layout.b.f_2;
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Footer with a fixed title; every callback is a no-op or returns a constant.
 */
public class CustomRefreshFooter extends LinearLayout implements f_2 {

    /**
     * There is no (Context, AttributeSet) constructor, so this can only be built in code, not
     * inflated from XML. The title is set once here and cannot be changed later.
     */
    public CustomRefreshFooter(Context context, String title) {
        super(context);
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
    public c_2 getSpinnerStyle() {
        // Always Translate.
        return c_2.Translate;
    }


    @Override
    public boolean a(boolean noMoreData) {
        return false;
    }

    @Override
    public void k(@NonNull j_2 refreshLayout, int oldState, int newState) {

    }


    @Override
    public void b(j_2 refreshLayout, b_2 oldState, b_2 newState) {

    }

    @Override
    public void g(float percent, int offset, int footerHeight) {

    }


    @Override
    public void c(j_2 refreshLayout, int footerHeight, int fullDragRate) {

    }


    @Override
    public int i(j_2 refreshLayout, boolean success) {
        // Always returns 0 whatever success is.
        return 0;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public void p(i_2 kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void q(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }



}
