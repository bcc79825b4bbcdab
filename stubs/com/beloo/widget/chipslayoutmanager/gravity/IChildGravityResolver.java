// Stand-in for ChipsLayoutManager's IChildGravityResolver: how each item sits within its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
