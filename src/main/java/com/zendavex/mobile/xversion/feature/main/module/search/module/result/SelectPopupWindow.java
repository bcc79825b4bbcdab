/*
 * Shows a popup the width of the screen and 152 dp high, listing the given category strings in a
 * ListView. A row click marks that row as selected in the adapter, redraws the list and reports
 * the index through SelectCategory. The caller supplies the strings and the callback and decides
 * where to show the window.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter.FilterCategoryAdapter;

public class SelectPopupWindow extends PopupWindow {
    private FilterCategoryAdapter filterCategoryAdapter;

    public SelectPopupWindow(String[] selectString, final Activity context, final SelectCategory selectCategory) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // 导入布局
        View mPopView = inflater.inflate(R.layout.layout_filter_choose_view, null);
        // The default display metrics give the full screen width in pixels for the popup width.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        /**
         * 获取屏幕的宽度和弹窗的高度
         */
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = DensityUtils.dp2px(context, 152);

        // 设置弹窗的View
        this.setContentView(mPopView);

        // 设置宽度
        this.setWidth(mScreenWidth);
        // 设置高
        this.setHeight( mScreenHeight);

        // 点击popwindow外让其消失
        this.setOutsideTouchable(true);
        // Touchable, focusable and outside-touchable together with a background drawable let the
        // popup take touches and close when the user touches outside it.
        this.setTouchable(true);
        this.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_white_to_gray_f7f7f7));



        // 导航内容
        ListView lvParentCategory = (ListView) this.getContentView().findViewById(R.id.lv_parent_category);
        // The adapter is kept in a field so the click handler can update its selection.
        this.filterCategoryAdapter = new FilterCategoryAdapter(context, selectString);
        lvParentCategory.setAdapter(this.filterCategoryAdapter);
        lvParentCategory.setOnItemClickListener((adapterView, view, i, l) -> {

                // The selection is stored and the list redrawn before the callback runs, so the
                // highlighted row already matches the index passed out.
                filterCategoryAdapter.setSelectedPosition(i);
                filterCategoryAdapter.notifyDataSetChanged();
                selectCategory.selectCategory(i);


        });
    }
    /**
     * Receives the zero-based index of the clicked row in the strings given to the constructor.
     */
    public interface SelectCategory {
        void selectCategory(int position);
    }

}
