/*
 * A refresh header with one image that grows with the pull distance up to full header height. Past
 * that point it loads a different drawable into the image once, through ImageLoader. The animating
 * flag, shared across onMoving calls, makes that load happen once each time the pull crosses the
 * threshold, and resets it when the pull drops back. When the layout enters the pull-down state,
 * the static pull image is restored. createRefreshHeader returns this same instance after
 * detaching it.
 */
package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorix.framework.R;
import com.elnorix.framework.image.ImageLoader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader, DefaultRefreshHeaderCreater {


    private ImageView arrowImage;
    private AnimationDrawable pullAnimation;
    private AnimationDrawable refreshAnimation;
    private Context context;
    /**
     * Set after the over-pull image has been loaded, and cleared again once percent falls back to
     * 1 or below.
     */
    private boolean animating = false;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.widget_custom_refresh_header, this);
        arrowImage = inflate.findViewById(R.id.iv_refresh_header);
        this.context = context;

    }

    /**
     * percent is the drag distance as a fraction of the header height. For example, 0.5 shows the
     * image at half size, and 1.3 triggers the one-time load.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //滑动过程中的动画
        if (percent <= 1){
            // At percent 0 the image is scaled to nothing; at percent 1 it is full size.
            arrowImage.setScaleX(percent);
            arrowImage.setScaleY(percent);
            if (animating){
                animating = false;
            }
        }
        // Above 1 the scale stays at its last value of at most 1. The load repeats only after the
        // pull has first gone back to 1 or below.
        if (percent > 1){
            if (!animating){
                // The image is not scaled here, so it shows at whatever scale the last pull of at
                // most 1 left.
                ImageLoader.loadResourceWithListener(context, R.drawable.pull_refresh_image, arrowImage);
                animating = true;
            }
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        // A return of 0 tells the layout to close the header right away after a refresh.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
        // Detaches this view from any earlier parent before returning it. Otherwise adding it to
        // the refresh layout would throw, because a view can have only one parent.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(this);
        }
        return this;
    }




    @Override
    public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                  com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // 根据开发者自己定义的刷新状态来处理就OK了
        switch (newState) {
            //下拉可以刷新
            case PullDownToRefresh:
                // Puts back the static image in place of the drawable loaded by onMoving, so each
                // new pull starts from the same picture.
                arrowImage.setImageResource(R.drawable.pull_image);
                break;
            //正在刷新
            case Refreshing:
                break;
            //刷新完成
            case RefreshFinish:
                break;
        }
    }
}
