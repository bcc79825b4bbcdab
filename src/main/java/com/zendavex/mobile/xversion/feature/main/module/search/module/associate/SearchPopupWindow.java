/*
 * Suggestion popup that shows a list of strings at full screen width and 300 dp high, and reports
 * taps back by index. The constructor builds the view, the adapter and the click handling in one
 * pass. updateData later swaps new strings into that same adapter. A tap marks the row selected in
 * the adapter, redraws the list, then calls SelectAssociate with the position.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;

import java.util.List;

public class SearchPopupWindow extends PopupWindow {

    private SearchAdapter searchAdapter;
    /**
     * Keeps the list given to the constructor; updateData does not replace it.
     */
    List<String> mStrings;

    /**
     * Reuses the existing adapter rather than building a new one, so the click listener and the
     * selected-position state stay attached to the list.
     */
    public void updateData(List<String> data){
        searchAdapter.setData(data);
        searchAdapter.notifyDataSetChanged();
    }

    public SearchPopupWindow(List<String> strings, Activity context, SelectAssociate selectAssociate) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_choose_view, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setContentView(view);
        setWidth(displayMetrics.widthPixels);
        setHeight(DensityUtils.dp2px(context, 300));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_white_to_gray_f7f7f7));
        setOutsideTouchable(true);
        setTouchable(true);
        // The popup never takes focus, so input focus stays with the window underneath while the
        // list is open.
        setFocusable(false);
        view.setFocusableInTouchMode(true);

        ListView lv = view.findViewById(R.id.lv_parent_category);
        mStrings = strings;
        searchAdapter = new SearchAdapter(context, strings);
        lv.setAdapter(searchAdapter);

        lv.setOnItemClickListener((parent, view1, position, id) -> {
            searchAdapter.setSelectedPosition(position);
            searchAdapter.notifyDataSetChanged();
            // Only the index is passed, and it refers to whatever list the adapter last received,
            // either from the constructor or from updateData.
            selectAssociate.selectAssociate(position);
        });
    }

    public interface SelectAssociate{
        void selectAssociate(int position);
    }
}
