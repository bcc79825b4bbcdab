// Stand-in for ChipsLayoutManager's IRowBreaker: items after which a new row starts whatever the width left.
package com.beloo.widget.chipslayoutmanager.layouter.breaker;

import androidx.annotation.IntRange;

public interface IRowBreaker {
    boolean isItemBreakRow(@IntRange(from = 0) int position);
}
