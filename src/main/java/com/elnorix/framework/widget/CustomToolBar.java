/*
 * Adds no behaviour of its own to CustomToolBarBack: each constructor only hands the context, and
 * the attributes when given, to the matching parent constructor.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 带返回、标题的标题栏，同{@link CustomToolBarBack}。
 */
public class CustomToolBar extends CustomToolBarBack {

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
