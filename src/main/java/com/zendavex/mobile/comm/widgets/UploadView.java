/*
 * Square photo tile for an upload grid that switches an inflated layout between four looks: normal
 * with a delete button, a mask with a percentage, a mask with a loading indicator, and a mask with
 * an error message. Each show method sets the visibility of all four child views, so the last call
 * alone decides the look. Four tiles plus two side spaces fill the screen width.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;

public class UploadView extends LinearLayout {

    public ImageView photoView;
    public ImageView deleteView;
    public FrameLayout maskLayout;
    public TextView progressText;
    public View loadingView;
    private View.OnClickListener deleteListener;

    /**
     * Last value passed to setProgress, shown as a percentage. It is not range-checked, so 150
     * shows "150%".
     */
    int progress = 0;

    /**
     * Plain int state constants; the view itself keeps no state field.
     */
    public interface UploadState{
        int STATE_IDLE = 0;
        int STATE_UPLOADING = 1;
    }

    public UploadView(Context context) {
        super(context);
        init(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setWillNotDraw(false);
        setGravity(Gravity.CENTER);
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_pic_upload, null);
        photoView = (ImageView)contentView.findViewById(R.id.iv_photo);
        deleteView = (ImageView)contentView.findViewById(R.id.iv_photo_del);
        maskLayout = (FrameLayout)contentView.findViewById(R.id.flt_mask_root);
        progressText = (TextView)contentView.findViewById(R.id.progress_view);
        loadingView = contentView.findViewById(R.id.progress_loading);
        // Tile side = (screen width - 2 × common_space_l) / 4: a 1080-pixel screen with a 30-pixel
        // space gives (1080 - 60) / 4 = 255.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2) / 4;
        LayoutParams params = new LayoutParams(itemWidth, itemWidth);
        addView(contentView, params);
        // Starts in the normal look. deleteListener is still null at this point, so the delete
        // click is wired later by setOnDeleteListener.
        resetView();
    }


    private void resetView(){
        deleteView.setVisibility(View.VISIBLE);
        maskLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Unlike showNormal, this also attaches the stored delete listener again.
        if(deleteListener != null){
            deleteView.setOnClickListener(deleteListener);
        }
    }

    private void showProgress(){
        deleteView.setVisibility(View.GONE);
        maskLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        progressText.setText(progress+"%");
    }

    public void showNormal(){
        deleteView.setVisibility(View.VISIBLE);
        maskLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading(){
        deleteView.setVisibility(View.GONE);
        maskLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the percentage text view for the message, so a later setProgress replaces the error
     * text.
     */
    public void setError(String msg){
        deleteView.setVisibility(View.GONE);
        maskLayout.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        progressText.setText(msg);
    }

    public void setOnDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        // The listener takes effect on the delete icon at once and is also kept for resetView.
        if(deleteView != null){
            deleteView.setOnClickListener(deleteListener);
        }
    }

    public void setProgress(int _progress) {
        // Stores the value and switches to the mask-with-percentage look right away.
        this.progress = _progress;
        showProgress();
    }
}
