/*
 * Adds a touch listener that dims a view while pressed and calls the given click listener on
 * release, but only if the finger stayed near where it went down.
 */
package com.elnorix.framework.util;

import android.view.MotionEvent;
import android.view.View;

import com.zendavex.mobile.comm.tools.LogUtils;

import java.util.concurrent.atomic.AtomicReference;

public class ViewClickUtils {

    /**
     * 给组件设置点击监听事件，按下时组件变为半透明
     */
    public static void setClickWithAlpha(View view, final View.OnClickListener listener) {
        // The lambda can capture only effectively final locals, so the down position is held in
        // AtomicReference boxes that it can update.
        AtomicReference<Float> downXReference = new AtomicReference<>(0f);
        AtomicReference<Float> downYReference = new AtomicReference<>(0f);
        view.setOnTouchListener((v, event) -> {
            try {
                float x = event.getRawX();
                float y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.8f);
                        downXReference.set(x);
                        downYReference.set(y);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);
                        // Raw screen coordinates are compared with half the view's size, using
                        // integer division: on a 200-pixel-wide view, the finger must end less
                        // than 100 pixels from where it went down.
                        if (Math.abs(x - downXReference.get()) < v.getWidth() / 2
                                && Math.abs(y - downYReference.get()) < v.getHeight() / 2) {
                            listener.onClick(v);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            // Returning true consumes every event, even after a logged exception, so the view's
            // own click handling does not run.
            return true;
        });
    }
}
