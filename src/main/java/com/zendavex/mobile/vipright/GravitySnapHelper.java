/*
 * Changes how a RecyclerView settles after a fling. With Gravity.START on a horizontal list,
 * findSnapView picks the item to rest on and calculateDistanceToFinalSnap turns that view into the
 * scroll needed to bring its left edge to the padded start. Other gravities and vertical lists
 * fall back to LinearSnapHelper's centering, and findSnapView also falls back for a non-linear
 * manager. Both methods share one cached OrientationHelper.
 */
package com.zendavex.mobile.vipright;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表停靠：Gravity.START 时滑动停止后让最靠近左边的条目与列表左边对齐，其余取值按居中停靠。
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    /**
     * Helper built for the manager last seen; getHorizontalHelper rebuilds it when the manager
     * changes.
     */
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (gravity != Gravity.START || !layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // Example: a target whose decorated start is 40 with a padding start of 16 gives {24, 0},
        // scrolling 24 px so the item's edge meets the padding; a start of -30 gives -46 and
        // scrolls the other way.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity != Gravity.START || !(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            // No item is laid out, so there is nothing to snap to; null leaves the list where it
            // stopped.
            return null;
        }
        // At the end of the list the last item is kept fully visible instead of snapping back.
        if (lm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) {
            return null;
        }
        View firstView = lm.findViewByPosition(first);
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // More than half of the first item still showing: snap to it, else to the next one.
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2 && helper.getDecoratedEnd(firstView) > 0) {
            return firstView;
        }
        // findViewByPosition gives null when first + 1 is not laid out, and a null snap view means
        // no snap.
        return lm.findViewByPosition(first + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Comparing managers makes sure a helper built for an earlier LayoutManager is not reused
        // after the list's manager is swapped.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
