/*
 * Draws a loading overlay by adding an inflated view on top of an Activity's content FrameLayout
 * instead of opening a window, so the Context given must be an Activity. The view is inflated once
 * in the constructor with the message. show and dismiss add and remove that view, and the showing
 * flag records whether it is attached. cancel acts only when the overlay is both cancelable and
 * showing, and it notifies the CancelListener before removing the view.
 */
package com.zendavex.mobile.comm.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;

/**
 * 弹出自定义进度条对话框
 *
 */
public class LoadingDialog {

    public LoadingDialog(Context context, String msg) {
        this.context = context;
        this.message = msg;
        createView();
    }

    private Context context;

    private View contentView;

    private boolean showing = false;

    private String message;

    private boolean cancelable = true;

    private CancelListener cancelListener;

    /**
     * Returns false if inflation throws InflateException, which leaves contentView null so that
     * show() tries again.
     */
    private boolean createView() {
        boolean flag = false;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            View loadingView = mInflater.inflate(R.layout.custom_progress_dialog, null);
            // A clickable overlay consumes touches, so views underneath it receive no taps while
            // it is shown.
            loadingView.setClickable(true);
            TextView loadingText = (TextView) loadingView.findViewById(R.id.id_tv_loadingmsg);
            // The message is applied only here at inflation; later changes to the field do not
            // reach the text view.
            if (loadingText != null) {
                loadingText.setText(this.message);
            }
            this.contentView = loadingView;
            flag = true;
        } catch (InflateException e) {
            flag = false;
        }
        return flag;
    }


    public boolean cancel() {
        // Returns false and does nothing when cancelling is turned off or the overlay is not
        // attached; otherwise the listener runs before the view is removed.
        if (this.cancelable && this.showing) {
            if (this.cancelListener != null) {
                this.cancelListener.onCancel();
            }
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    public boolean isCancelable() {
        return this.cancelable;
    }


    public boolean isShowing() {
        return this.showing;
    }

    public void setCancelable(boolean val) {
        this.cancelable = val;
    }

    public void show() {
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Activity ac = (Activity) this.context;
        // android.R.id.content is the FrameLayout that holds the Activity's layout, so the overlay
        // is added above it at full size.
        FrameLayout root = (FrameLayout) ac.getWindow().findViewById(android.R.id.content);
        if(this.contentView == null){
            boolean ret = createView();
            if(!ret){
                return;
            }
        }
        // Calling again while shown does nothing, since the view already has a parent.
        if (this.showing) {
            return;
        }
        this.showing = true;
        root.addView(this.contentView, vp);
    }


    public void dismiss() {
        // Calling dismiss while not shown does nothing.
        if (!showing) {
            return;
        }
        Activity ac = (Activity) this.context;
        FrameLayout root = (FrameLayout) ac.getWindow().findViewById(android.R.id.content);
        root.removeView(this.contentView);
        showing = false;
    }

    public void setOnCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }


    public static interface CancelListener {

        public void onCancel();
    }
}
