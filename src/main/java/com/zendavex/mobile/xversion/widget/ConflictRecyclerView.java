/*
 * Lets a nested RecyclerView keep touch gestures in a chosen direction away from its parent.
 * dispatchTouchEvent records the down point and updates the gesture direction on every move. On
 * each event it asks the parent not to intercept when a direction enabled by attribute matches the
 * current movement.
 */
package com.zendavex.mobile.xversion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

/**
 * 使用场景：在嵌套使用时的滑动冲突处理
 * 如果需要新添一些嵌套布局而布局中出现内部RecyclerView的横向滑动和外部RecyclerView的竖向滑动冲突问题，可采用本自定义RecyclerView
 * ，在对应的xml布局中，内部RecyclerView的id处，将Recyclerview换为ConflictRecyclerView，并且根据需要将 拦截水平/拦截垂直 两个属性值设置为true，对内部RecyclerView的操作就解决了
 */
public class ConflictRecyclerView extends RecyclerView {

    private boolean interceptHorizontal;
    private boolean interceptVertical;
    private boolean horizontalMove;
    private boolean verticalMove;
    private float downX;
    private float downY;

    public ConflictRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConflictRecyclerView);
        interceptHorizontal = typedArray.getBoolean(0, false);
        // Attribute index 0 enables horizontal and index 1 vertical; both default to false, in
        // which case the parent is never asked to stop intercepting.
        interceptVertical = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    /**
     * Compares absolute travel from the down point: a down at (100,100) and a move to (130,110)
     * give 30 against 10, so the move counts as horizontal; equal travel clears both flags.
     */
    private void updateScrollDirection(@NonNull MotionEvent e) {
        float xDiff = Math.abs(e.getX() - downX);
        float yDiff = Math.abs(e.getY() - downY);
        if (xDiff > yDiff) {
            horizontalMove = true;
            verticalMove = false;
        } else if (yDiff > xDiff) {
            verticalMove = true;
            horizontalMove = false;
        } else {
            verticalMove = false;
            horizontalMove = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for every later direction check in this gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateScrollDirection(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            // ACTION_UP, cancel and any other action except an extra pointer going down or up end
            // the gesture here, and the origin is reset to zero.
            case MotionEvent.ACTION_UP:
            default:
                updateScrollDirection(ev);
                downX = 0F;
                downY = 0F;
                break;
        }
        // && binds tighter than ||, so this is true when horizontal interception is enabled and
        // the move is horizontal, or when vertical interception is enabled and the move is
        // vertical.
        getParent().requestDisallowInterceptTouchEvent(interceptHorizontal && horizontalMove || interceptVertical && verticalMove);
        return super.dispatchTouchEvent(ev);
    }

}
