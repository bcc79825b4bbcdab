/*
 * Saves and restores a LinearLayoutManager list's scroll state in a two-element array owned by the
 * caller. savePosition must fill the array before restorePosition reads it.
 */
package com.zendavex.mobile.comm.tools;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录和恢复线性列表的滚动位置：position[0]为第一个可见项，position[1]为其顶部偏移。
 */
public final class RecyclerScrollUtils {

    private RecyclerScrollUtils() {
    }

    public static void savePosition(RecyclerView recyclerView, int[] position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        // Child 0 is the first attached view and can be partly scrolled off, so its top may be
        // negative, e.g. -40 restores with 40 px hidden.
        View first = manager.getChildAt(0);
        // With no children the array is left as it was.
        if (first != null) {
            position[0] = manager.getPosition(first);
            position[1] = first.getTop();
        }
    }

    public static void restorePosition(RecyclerView recyclerView, int[] position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A negative position[0] skips the restore, and layout managers of other types are
        // ignored.
        if (manager instanceof LinearLayoutManager && position[0] >= 0) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position[0], position[1]);
        }
    }
}
