// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a line of text telling the pull-to-refresh step.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Shows only a centred grey line of text, unlike the library's ClassicsHeader, which also draws
 * arrow and progress icons and a last-update time. This stub ignores setPrimaryColors and the
 * attribute set, and always keeps the finished text for a fixed 500 ms.
 */
public class ClassicsHeader extends InternalAbstract implements RefreshHeader {
    private final TextView titleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.setText("下拉可以刷新");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleText, params);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        titleText.setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
