/*
 * Lets a nested list keep horizontal or vertical drags from its parent, depending on two XML
 * flags. dispatchTouchEvent records the down point. On each move and on the final event,
 * updateDirection compares the movement against that point. After every event, the parent is asked
 * not to intercept when the current dominant direction matches an enabled flag.
 */
package com.zendavex.mobile.xversion.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

public class ConflictRecyclerView extends RecyclerView {

    // down位置
    private float downX, downY;

    // 是否滑动
    private boolean horizontalMove, verticalMove;

    // 是否拦截
    private boolean interceptHorizontal, interceptVertical;

    public ConflictRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ConflictRecyclerView);
        // Index 0 is the horizontal flag and index 1 the vertical one. Both default to false, and
        // while both are false the parent is never stopped from intercepting.
        interceptHorizontal = array.getBoolean(0, false);
        interceptVertical = array.getBoolean(1, false);

        array.recycle();
    }

    /**
     * The larger of the two absolute distances from the down point sets the direction. An exact
     * tie, including no movement at all, clears both direction flags.
     */
    private void updateDirection(@NonNull MotionEvent event) {
        // 是否水平移动
        float horizontal = Math.abs(event.getX() - downX);
        float vertical = Math.abs(event.getY() - downY);
        if (horizontal > vertical) {
            horizontalMove = true;
            verticalMove = false;
        } else if (vertical > horizontal) {
            horizontalMove = false;
            verticalMove = true;
        } else {
            horizontalMove = false;
            verticalMove = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 对触摸事件进行处理判断
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: // 按下事件
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件
                updateDirection(ev);
                break;
            // Secondary pointers leave the recorded point and the current direction unchanged.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Secondary-pointer events are handled above and keep the down point.
            default:
                // The direction is computed from the last point before the down point is reset to
                // zero, so the request made for this final event still reflects the whole gesture.
                updateDirection(ev);
                downX = 0f;
                downY = 0f;
                break;
        }
        // 禁止父控件/外层控件拦截
        getParent().requestDisallowInterceptTouchEvent((interceptHorizontal && horizontalMove) || (interceptVertical && verticalMove));
        return super.dispatchTouchEvent(ev);
    }
}
