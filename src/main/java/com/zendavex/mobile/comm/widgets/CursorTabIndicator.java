/*
 * Draws a row of text tabs that follows a ViewPager, marking the pager's current page with a
 * selected text color and a visible cursor bar. setViewPager stores the pager and titles, builds
 * one tab per title, registers the page listener and styles the tabs for the current page. With a
 * null pager, or a pager without an adapter, it only stores them. Tab clicks move the pager, and
 * page selections restyle every tab and go on to the PageChangedCallback. Styling always compares
 * a tab's position with the pager's current item.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendavex.mobile.R;

import java.util.List;

public class CursorTabIndicator extends LinearLayout {


    private ViewPager viewPager;
    private List<String> titles;
    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;

    /**
     * Unselected title color; selectedTextColor and cursorColor style the current tab. init starts
     * all three as R.color.black.
     */
    private int textColor = 0;
    private int selectedTextColor = 0;
    private int cursorColor = 0;
    private PageChangedCallback callback;


    public CursorTabIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CursorTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CursorTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelOffset(R.dimen.tab_footer_height);
        // Replaces any layout params with full width and the tab_footer_height dimension.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        textColor = getResources().getColor(R.color.black);
        selectedTextColor = getResources().getColor(R.color.black);
        cursorColor = getResources().getColor(R.color.black);
        initAttrs(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    /**
     * 添加tab视图
     *
     * @param index 所在位置
     */
    private void addTabView(final int index, LayoutParams param) {
        String val = titles.get(index);
        // Inflated without a root so the params passed to addView set the tab's size; the tag
        // carries its position for the click handler.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.view_cursor_indicator, null);
        child.setTag(index);
        addView(child, param);
        final TextView tab = ((TextView) child.findViewById(R.id.tab_title));
        tab.setText(val);
        tab.setTextColor(textColor);
        child.findViewById(R.id.tab_cursor).setBackgroundColor(cursorColor);
        // The cursor starts GONE; updateTabStyle then switches it to VISIBLE or INVISIBLE, and
        // INVISIBLE keeps the space it takes.
        child.findViewById(R.id.tab_cursor).setVisibility(View.GONE);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();

                int i = (int) v.getTag();
                if (i == current)
                    return;
                // Changing the item makes ViewPager report onPageSelected to the registered
                // listener, which restyles all tabs; the call below also styles the clicked tab.
                viewPager.setCurrentItem(i);
                updateTabStyle(i);
            }
        });
    }

    private void updateTabStyle(int index) {

        // Example: with current item 2, index 0 gets textColor and a hidden cursor, while index 2
        // falls through to the selected style. An index without a child view is left alone.
        if (index != viewPager.getCurrentItem()) {
            View child = getChildAt(index);
            if (child != null) {
                ((TextView) child.findViewById(R.id.tab_title)).setTextColor(textColor);
                child.findViewById(R.id.tab_cursor).setVisibility(View.INVISIBLE);
                return;
            }
        }
        View child = getChildAt(index);
        if (child != null) {
            ((TextView) child.findViewById(R.id.tab_title)).setTextColor(selectedTextColor);
            child.findViewById(R.id.tab_cursor).setVisibility(View.VISIBLE);
        }


    }

    private void rebuildTabs() {
        // Old tabs are cleared first, so an empty title list leaves the row empty.
        removeAllViews();
        int count = titles.size();
        if (count <= 0)
            return;
        // Tabs split the screen width, not this view's width: 1080 / 4 = 270 each.
        int width = getResources().getDisplayMetrics().widthPixels / count;


        for (int i = 0; i < count; i++) {
            LayoutParams param = new LayoutParams(width, LayoutParams.MATCH_PARENT);
            addTabView(i, param);
            // Styling right after adding works because updateTabStyle reads the pager's current
            // item, not a stored selection.
            updateTabStyle(i);
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // While the pager has no adapter or no pages, styling is skipped and the callback is
            // not called. position is only forwarded; styling reads getCurrentItem.
            if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                int count = titles.size();
                if (count <= 0) return;
                for (int i = 0; i < count; i++) {
                    updateTabStyle(i);
                }
                if (callback != null) {
                    callback.onPageChanged(viewPager, position);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public int getCurrent() {
        if (viewPager == null) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    public void setViewPager(GEViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;

        this.titles = titles;
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                rebuildTabs();
                // setOnPageChangeListener keeps a single listener, replacing one set earlier on
                // this pager.
                this.viewPager.setOnPageChangeListener(pageChangeListener);
                // Called by hand because registering does not report the page already showing;
                // this also fires the callback once.
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    public void setColor(int color) {
        // Sets every existing tab's title and cursor to the color, unselected tabs included. Their
        // titles return to textColor at the next restyle.
        selectedTextColor = color;
        cursorColor = color;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ((TextView) child.findViewById(R.id.tab_title)).setTextColor(color);
            child.findViewById(R.id.tab_cursor).setBackgroundColor(color);
        }
    }


    public void setPageChangedCallback(PageChangedCallback listener) {
        callback = listener;
    }

    public interface PageChangedCallback {
        void onPageChanged(ViewPager viewPager, int position);
    }

}
