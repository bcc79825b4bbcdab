/*
 * Shows a loading overlay inside an Activity's own content frame, not in a separate window. The
 * constructor inflates a layout that carries the message, show() adds it over the content, and
 * dismiss() removes it. The showing flag is the only record of whether the view is attached, so
 * show, dismiss and cancel all check it first. The context must be an Activity, because show and
 * dismiss cast it to reach the window.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;

public class LoadingDialog {

    private Context context;
    /**
     * True from a successful show() until the next dismiss(). It guards against adding the view
     * twice or removing it when it is absent.
     */
    private boolean showing = false;
    private boolean cancelable = true;
    private String message;
    private View loadingView;
    
    private CancelListener cancelListener;
    
    public LoadingDialog(Context context, String loadingMsg) {
        this.context = context;
        this.message = loadingMsg;
        inflateView();
    }

    /**
     * Inflates with no parent so the view can be attached later. It returns false on
     * InflateException and leaves loadingView unchanged, so show() can retry.
     */
    private boolean inflateView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        try {
            View loadingView = inflater.inflate(R.layout.dialog_progress, null);
            // A clickable view consumes touches, so taps on the overlay do not reach the content
            // beneath it.
            loadingView.setClickable(true);
            TextView msgTV = (TextView) loadingView.findViewById(R.id.id_tv_loadingmsg);
            // The message is set only if the layout has that TextView; otherwise the overlay shows
            // without text.
            if (null != msgTV) {
                msgTV.setText(message);
            }
            this.loadingView = loadingView;
            return true;
        } catch (InflateException inflateException) {
            return false;
        }
    }

    /**
     * Returns true only when the overlay is both cancelable and showing. The listener runs before
     * the view is removed, so inside onCancel isShowing() is still true.
     */
    public boolean cancel() {
        if (isCancelable() && this.isShowing()) {
            if(this.cancelListener != null){
                cancelListener.onCancel();
            }
            dismiss();
            return true;
        }
        return false;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void setCancelable(boolean allow) {
        this.cancelable = allow;
    }

    public void show() {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout decorView = (FrameLayout) ((Activity) context).getWindow().findViewById(
                android.R.id.content);

        // If inflation failed in the constructor, it is tried once more here; a second failure
        // makes show() do nothing.
        if (loadingView == null && !inflateView()) {
            return;
        }
        // Calling again while shown does nothing, since the view already has a parent.
        if (showing) {
            return;
        }
        showing = true;
        decorView.addView(loadingView, lp);
    }

    /**
     * Removes the view from the same content frame that show() added it to, and resets the flag so
     * a later show() can add it again.
     */
    public void dismiss() {
        if (showing) {
            FrameLayout frameLayout = (FrameLayout) ((Activity) context).getWindow().findViewById(
                    android.R.id.content);
            frameLayout.removeView(loadingView);
            showing = false;
        } else {
            return;
        }
    }
    
    public void setOnCancelListener(CancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
    
    
    public interface CancelListener{
        void onCancel();
    }
}
