/*
 * A vertical LinearLayout that, whichever of its four constructors runs, records its Context and
 * creates a TextView for a title and a plain View for an indicator.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class CursorView extends LinearLayout {
    Context context;
    TextView titleView;
    View indicatorView;

    int indicatorWidth;
    int indicatorHeight;

    int indicatorX ;
    int indicatorY;


    public CursorView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this after its superclass constructor, so orientation is set and a
     * new title and indicator view are created on each call.
     */
    public void initView(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        indicatorView = new View(context);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this
     * constructor is annotated.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CursorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
