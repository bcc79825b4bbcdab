/*
 * A SmartRefreshLayout header built the same way as the category footer. It inflates a layout with
 * a title TextView whose text callers can replace. As its own default header creator, it detaches
 * and returns this same instance. Pull, release and refreshing states leave the view unchanged.
 * After a refresh, onFinish hands the layout 500, the delay in milliseconds before it closes.
 */
package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnorix.framework.R;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class CategoryRefreshHeader extends InternalAbstract implements RefreshHeader, DefaultRefreshHeaderCreater {

    private String pullDownText = "下拉可以刷新";

    /**
     * Static fields, so every header shares these values, and assigning one changes it for all of
     * them.
     */
    public static String pullToRefreshText = "下拉可以刷新";
    public static String loadingText = "正在加载...";
    public static String releaseToRefreshText = "释放立即刷新";
    public static String refreshSuccessText = "刷新完成";
    public static String refreshFailText = "刷新失败";
    private TextView titleView;

    public CategoryRefreshHeader(Context context) {
        this(context, null);
    }

    @Override
    @NonNull
    public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
        // Removes this view from any earlier parent before returning it. Otherwise the refresh
        // layout's addView would throw, because a view can have only one parent.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(this);
        }
        return this;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState,
                  @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // 根据开发者自己定义的刷新状态来处理就OK了
        switch (newState) {
            //下拉可以刷新
            case PullDownToRefresh:
                break;
            //释放立即刷新
            case ReleaseToRefresh:
                break;
            //正在刷新
            case Refreshing:
                break;
        }
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Runs the base class's finish logic, then asks the layout to wait 500 ms before closing.
        super.onFinish(refreshLayout, success);
        return 500;
    }

    public void setTitleText(String title) {
        // Writes to the TextView found at construction time.
        titleView.setText(title);
    }

    public CategoryRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the header layout straight into this view, then keeps the tv_title view so
     * setTitleText can change it later.
     */
    public CategoryRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.refresh_header_category_layout, this);
        titleView = inflate.findViewById(R.id.tv_title);
    }

}
