/*
 * Header container that inflates a layout resource named in styled attributes and sizes itself to
 * a height derived from the screen width. Constructors taking an AttributeSet call readAttributes
 * before inflateHeader, which needs the layout id, ratio and extra height it fills in. The
 * single-argument constructor reads no attributes, so layoutRes stays 0 and no child is added.
 */
package com.zendavex.mobile.comm.widgets.nestedscroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;

/**
 * 按布局资源加载头部, 高度由屏幕宽度与高度比率计算
 */
public class NestedHeaderView extends FrameLayout {

    private final String TAG = "** NestedHeaderView";

    protected Context context;

    protected boolean enabled = true;
    protected boolean pullDownEnabled = true;

    // 属性字段
    protected int layoutRes = 0;
    protected int titleHeight = 0;
    protected int pinHeight = 0;
    protected int extraHeight = 0;
    protected int spare = 0;

    // 属性字段: 比率
    protected float heightRatio = 0; // 高度==宽度*高度比率
    protected float pullDownRatio = 0; // 拖拽的可用范围比率

    // 专用变量
    protected int totalHeight;

    /**
     * The context field stays null here, because only readAttributes assigns it.
     */
    public NestedHeaderView(@NonNull Context context) {
        super(context);
        inflateHeader();
    }

    // 主要使用这个构造函数, 也会被 inflate 该对象的方法调用!!!
    public NestedHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        inflateHeader();
    }

    public NestedHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        inflateHeader();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NestedHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        inflateHeader();
    }



    // 关键方法
    private void inflateHeader() {
        // Without a layout id, totalHeight stays 0 and so does the pull-down range. Otherwise it
        // is computed once as heightRatio times screen width plus extraHeight: ratio 0.5, width
        // 1080 px and extra 40 px give 580.
        if (layoutRes == 0) {
            LogUtils.log(TAG, "no layout resource or no scale");
            return;
        }

        // 计算总高度
        if (totalHeight == 0)
            totalHeight = (int) (heightRatio * getResources().getDisplayMetrics().widthPixels) + extraHeight;

        // With a null root, layout_ attributes on the resource's root element are not applied, and
        // addView gives the child default params.
        View child = LayoutInflater.from(getContext()).inflate(layoutRes, null);


        /** 设置属性 */
        ViewGroup.LayoutParams lp = getLayoutParams();
        // When the view has no params yet, new FrameLayout params are created. Either way, the
        // width becomes MATCH_PARENT and the height becomes totalHeight.
        if (lp == null)
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = totalHeight;
        }
        setLayoutParams(lp);

        addView(child);

    }

    protected void onHeaderReady() {
        // 供子类覆盖, 默认不做任何事
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GeAttr);
        layoutRes = typedArray.getResourceId(15, 0);
        titleHeight = typedArray.getDimensionPixelOffset(24, 0);
        extraHeight = typedArray.getDimensionPixelOffset(17, 0);
        pinHeight = typedArray.getDimensionPixelOffset(19, 0);
        heightRatio = typedArray.getFloat(8, 0);
        pullDownRatio = typedArray.getFloat(18, 0);
        typedArray.recycle();
    }



    public int getPinHeight() {
        return pinHeight;
    }

    /**
     * A ratio of exactly 0, the attribute default, falls back to three quarters: a totalHeight of
     * 580 gives 435, and a ratio of 0.5 would give 290.
     */
    public int getPullDownRangeHeight() {
        if (0.0f == pullDownRatio)
            return (int) (totalHeight * 0.75f);
        else
            return (int) (totalHeight * pullDownRatio);
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Only stores the value; the layout and totalHeight are not recalculated.
     */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

}
