/*
 * A placeholder overlay for list screens that switches between three states: a loading indicator,
 * a message panel with image, text and retry button, or nothing shown. Construction inflates the
 * layout into this view and binds the child fields, so the public methods can be called right
 * after any constructor. The show methods hide the progress container and reveal the message
 * panel, and several also paint the page background; showProgress and clearState make the
 * background transparent again. No mode is stored, so the current state is whatever the last
 * method call set.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class EmptyView extends FrameLayout  {
    @BindView(android.R.id.progress) ProgressBar progress;
    @BindView(R.id.empty_container) LinearLayout emptyRoot;
    @BindView(R.id.progressBar) RelativeLayout progressBar;
    @BindView(R.id.img)ImageView imageView;
    @BindView(R.id.text)TextView txtView;
    @BindView(R.id.btn_retry)Button btnRetry;
    @BindView(R.id.empty_view_container)LinearLayout viewRoot;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be attached to this FrameLayout before bind runs, because the lookups
        // search this view's children.
        LayoutInflater.from(context).inflate(R.layout.view_list_empty, this, true);
        ButterKnife.bind(this);
    }

    public void clearImage(){
        imageView.setImageDrawable(null);
    }

    public void clearState() {
        // Unlike hideAll, this also resets the background, so a later show method that does not
        // paint it leaves it transparent.
        setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyRoot.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Text, image and background keep whatever values the last call set.
     */
    public void showEmpty() {
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
    }
    public void setRetryButton(String text,int color){
        btnRetry.setText(text);
        btnRetry.setTextColor(color);
    }
    public void setImageSized(Drawable drawable, int w, int h){
        imageView.setImageDrawable(drawable);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Sizes are raw LayoutParams values, meaning pixels or the negative
        // MATCH_PARENT/WRAP_CONTENT constants. For example, 200 and 150 make the image 200 px wide
        // and 150 px high.
        params.width= w;
        params.height = h;
        imageView.setLayoutParams(params);
    }
    public void setImageResSized(int resId, int w, int h){
        // Reveals the panel but leaves the progress container's visibility untouched.
        emptyRoot.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width= w;
        params.height = h;
        imageView.setLayoutParams(params);
    }
    public Button getBtn(){
    	return btnRetry;
    }
    public void showError(String msg) {
        setBackgroundColor(getResources().getColor(R.color.mall_bg_center));
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
        txtView.setText(msg);
        imageView.setImageResource(R.drawable.icon_error);
    }

    public void showMessage(String msg,int res) {
        setBackgroundColor(getResources().getColor(R.color.mall_bg_center));
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
        txtView.setText(msg);
        imageView.setImageResource(res);
    }
    /**
     * Does not set the background, so it keeps the colour from the previous call.
     */
    public void showMessageSized(String msg,int res,int w,int h) {
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
        txtView.setText(msg);
        imageView.setImageResource(res);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width= w;
        params.height = h;
        imageView.setLayoutParams(params);
    }
    public void showMessageWithButton(String msg,String  btnStr,int resId){
        setBackgroundColor(getResources().getColor(R.color.mall_bg_center));
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
        txtView.setText(msg);
        // The third argument reaches btnRetry.setTextColor as a colour value, with no resource
        // lookup.
        setRetryButton(btnStr, resId);
    }
    public void showMessageText(String msg){
        setBackgroundColor(getResources().getColor(R.color.mall_bg_center));
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(VISIBLE);
        txtView.setText(msg);
    }
    public void showProgress() {
        setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyRoot.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }
    /**
     * The background is left as it is; clearState also resets it.
     */
    public void hideAll() {
        progressBar.setVisibility(GONE);
        emptyRoot.setVisibility(GONE);
    }

    public void setImg(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImgTopMargin(int marinTop){
        ViewGroup.LayoutParams params =  imageView.getLayoutParams();
        // The margin is set only when the image sits in a LinearLayout; otherwise the same params
        // are reapplied unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin =marinTop ;
        }
        imageView.setLayoutParams(params);
    }

    public void setRetryAction(final View.OnClickListener listener) {
        btnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view switches to the loading state before the callback runs, so a listener
                // that fails immediately must call a show method to leave that state.
                showProgress();
                listener.onClick(v);
            }
        });
    }

    public void setTextColor(int colorId){
        // Takes a colour resource id and resolves it here, unlike setRetryButton, which expects a
        // ready colour value.
        txtView.setTextColor(getResources().getColor(colorId));
    }
    public void setViewTopMargin(int marinTop){
        ViewGroup.LayoutParams params =  emptyRoot.getLayoutParams();
        // Follows the same rule as setImgTopMargin, applied to the message panel.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin =marinTop ;
        }
        emptyRoot.setLayoutParams(params);
    }
}
