/*
 * Reports to an optional CallBack when a touch starts and ends. It then leaves every event to the
 * normal WebView handling and returns that result unchanged.
 */
package com.zendavex.gmall.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that tells its host while a finger is on it, so a surrounding pager can stop taking the
 * horizontal swipes meanwhile.
 */
public class MyWebView extends WebView {

    public interface CallBack {
        void onTouch(boolean isTouch);
    }

    private CallBack callBack;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callBack != null) {
            // getActionMasked drops the pointer index, so only the first finger down and the final
            // up or a cancel are reported; extra fingers and moves send nothing.
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                callBack.onTouch(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                callBack.onTouch(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
