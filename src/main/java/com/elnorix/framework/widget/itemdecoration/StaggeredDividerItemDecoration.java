/*
 * Spaces items in a staggered grid by their span index, not their adapter position. Even spans get
 * a half gap on the right and odd spans a half gap on the left. In two columns this leaves the
 * full dividerWidth between them and nothing on the outer edges. Every item also gets a full
 * dividerWidth below it.
 */
package com.elnorix.framework.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int dividerWidth;
    private Context context;

    public StaggeredDividerItemDecoration(Context context, int dividerWidth) {
        this.context = context;
        this.dividerWidth = dividerWidth;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // This cast needs the items to be laid out by a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // In a staggered grid, an item's column depends on which column was shortest, not on its
        // position, so the column is read from the layout params.
        int i = layoutParams.getSpanIndex();
        // Parity pairs the spans as left and right, which matches two columns. With more spans,
        // odd and even spans simply alternate.
        int position = i % 2;
        // 设置左右间距
        if (position == 0) {
            outRect.left = 0;
            outRect.right = dividerWidth / 2;
        } else {
            outRect.left = dividerWidth / 2;
            outRect.right = 0;
        }

        // 设置上下间距
        outRect.bottom = dividerWidth;
    }
}
