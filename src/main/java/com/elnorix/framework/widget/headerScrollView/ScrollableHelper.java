/*
 * Keeps the page's current inner scrollable for HeaderScrollView and tells whether it is at its
 * top; having no container or no view counts as being at the top.
 */
package com.elnorix.framework.widget.headerScrollView;

import android.view.View;

/**
 * 提供{@link HeaderScrollView}内部可滚动的视图，并判断它是否已滚到顶部。
 */
public class ScrollableHelper {

    /**
     * 由包含内部列表的页面实现
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * 没有内部视图，或内部视图不能再向上滚动
     */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
