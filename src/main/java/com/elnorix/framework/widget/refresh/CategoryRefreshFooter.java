/*
 * A SmartRefreshLayout footer that inflates a layout with a title TextView and lets callers change
 * that title. It is also its own default footer creator. createRefreshFooter detaches this same
 * instance from any parent and returns it, so one view object is handed to the refresh layout.
 * Refresh state changes leave the view unchanged, and onFinish returns a 500 ms value to the
 * layout once the load ends.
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
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class CategoryRefreshFooter extends InternalAbstract implements RefreshFooter, DefaultRefreshFooterCreater {

    /**
     * Public, mutable and static, so a change made through any instance or class reference is seen
     * by every footer.
     */
    public static String pullToRefreshText = "下拉可以刷新";
    public static String loadingText = "正在加载...";
    public static String releaseToRefreshText = "释放立即刷新";
    public static String refreshSuccessText = "刷新完成";
    public static String refreshFailText = "刷新失败";
    private String pullDownText = "下拉可以刷新";
    private TextView titleView;

    public CategoryRefreshFooter(Context context) {
        this(context, null);
    }

    public CategoryRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns false whatever the flag is, and keeps no state for it.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    /**
     * Inflating with this as the root attaches the layout's views to the footer itself. titleView
     * must be found here, or setTitleText has nothing to write to.
     */
    public CategoryRefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.refresh_footer_category_layout, this);
        titleView = inflate.findViewById(R.id.tv_title);
    }


    @Override
    @NonNull
    public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
        // A View can only have one parent, and adding it to a second one throws
        // IllegalStateException. Detaching first lets the same instance be returned and added
        // again.
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(this);
        }
        return this;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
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
        // The base class does its own finish handling first, then 500 is returned to the refresh
        // layout as the delay in milliseconds before it closes.
        super.onFinish(refreshLayout, success);
        return 500;
    }

    /**
     * Needs the constructor to have found tv_title in the inflated layout.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }
}
