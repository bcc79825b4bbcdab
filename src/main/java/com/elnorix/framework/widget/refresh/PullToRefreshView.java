/*
 * Wraps a RecyclerView inside a SmartRefreshLayout from an inflated layout. It offers a small API:
 * set the adapter, add decorations, switch load-more on or off, stop refreshing, and register a
 * PullCallback. A pull-down refresh calls callback.onRefresh. While load-more is on, each scroll
 * event that finds the list at its bottom calls callback.onLoadMore. The callback and the flag are
 * read inside the listeners, so they can be set at any time after construction.
 */
package com.elnorix.framework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.framework.R;
import com.elnorix.framework.util.ObjectUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PullToRefreshView extends LinearLayout {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private boolean loadMoreEnabled;
    private PullCallback callback;

    /**
     * The only constructor is the XML one, and it builds the whole view right away.
     */
    public PullToRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the view is added at the end of initView with match_parent
        // on both sides.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pull_down, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // Each instance gets its own CustomRefreshHeader.
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no callback a refresh does nothing here. The refresh state is only ended
                // when stopRefreshing calls finishRefresh.
                if (!ObjectUtil.isNull(callback)) {
                    callback.onRefresh();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires for every scroll step, so onLoadMore can be called many times
                // while the list stays at its bottom.
                if (loadMoreEnabled) {
                    if (isAtBottom(recyclerView)) {
                        if (!ObjectUtil.isNull(callback)) {
                            callback.onLoadMore();
                        }
                    }
                }
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void stopRefreshing() {
        refreshLayout.finishRefresh();
    }

    public boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        // The visible window reaches the end when extent plus offset covers the range. For
        // example, range 3000, extent 1000 and offset 2000 gives true. A list shorter than the
        // view also counts as at the bottom, because there the extent equals the range.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }


    /**
     * Read on every scroll, so switching it off stops further onLoadMore calls at once.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMoreEnabled = loadMore;
    }

    public void setPullDownCallback(PullCallback callback) {
        this.callback = callback;
    }


    public interface PullCallback {
        void onRefresh();

        void onLoadMore();
    }
}
