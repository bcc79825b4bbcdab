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
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.g_2;
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.b.j_2;
import com.scwang.smartrefresh.layout.c.c_2;

/**
 * Header whose arrow grows with the drag. Once the drag passes 100% it loads the
 * pull_refresh_image drawable.
 */
public class CustomRefreshHeader extends LinearLayout implements g_2, b_2 {


    private ImageView arrowImage;
    private AnimationDrawable pullAnimation;
    private AnimationDrawable refreshAnimation;
    private Context context;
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
        // Kept for ImageLoader calls made during drags.
        this.context = context;

    }

    @Override
    public void q(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        //滑动过程中的动画
        if (percent <= 1){
            arrowImage.setScaleX(percent);
            arrowImage.setScaleY(percent);
            if (animating){
                // Clearing the flag lets the next pass beyond 100% load the image again.
                animating = false;
            }
        }
        if (percent > 1){
            // The flag makes the load run once per crossing instead of on every move event.
            if (!animating){
                ImageLoader.loadResourceWithListener(context, R.drawable.pull_refresh_image, arrowImage);
                animating = true;
            }
        }
    }

    @Override
    public void k(@NonNull j_2 refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void g(float percent, int offset, int height) {

    }

    @Override
    public void c(j_2 refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int i(j_2 refreshLayout, boolean success) {

        return 0;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public void p(i_2 kernel, int height, int extendHeight) {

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
    public c_2 getSpinnerStyle() {
        return c_2.Translate;
    }

    @Override
    @NonNull
    public g_2 d(@NonNull Context context, @NonNull j_2 refreshLayout) {
        // Detaches this view from any current parent before returning it. Android throws when a
        // view that still has a parent is added to another.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(this);
        }
        return this;
    }




    @Override
    public void b(j_2 refreshLayout, com.scwang.smartrefresh.layout.c.b_2 oldState,
                  com.scwang.smartrefresh.layout.c.b_2 newState) {
        // 根据开发者自己定义的刷新状态来处理就OK了
        switch (newState) {
            //下拉可以刷新
            case PullDownToRefresh:
                // Puts back the static image, replacing whatever was loaded during the drag.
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
