/*
 * Builds one TextView per TabItem in a horizontal strip and keeps one selected index in step with
 * at most one bound pager. A tap goes through changeItemLocation, which turns the pager and
 * selects; a pager turn comes back through pageListener or pageCallback into select. select
 * recolors every tab, scrolls the chosen one toward the middle, redraws so dispatchDraw moves the
 * indicator, and tells the listener when the index changed. Tabs exist only after a setTabData
 * call.
 */
package com.zendavex.mobile.xversion.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zendavex.mobile.entity.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of text tabs tied to a ViewPager or ViewPager2: tapping a tab turns the pager,
 * turning the pager selects the tab; an indicator is drawn under the selected tab.
 */
public class ImageTabLayout extends HorizontalScrollView {

    public interface OnTabItemSelectListener {
        void onTabItemSelected(@NonNull ImageTabLayout tabLayout, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#F80505");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabStrip;
    private List<TabItem> tabData = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    /**
     * select stores only positions valid for the tab count at that moment; dispatchDraw still
     * checks it against the current count.
     */
    private int selected;
    private int indicatorPadding;
    private Drawable indicator = new ColorDrawable(SELECTED_COLOR);
    private int indicatorAlpha = 255;
    private OnTabItemSelectListener listener;

    /**
     * Both pager hooks only call select, which never sets the pager, so no loop forms between tab
     * and pager.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ImageTabLayout(Context context) {
        this(context, null);
    }

    public ImageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width when the tabs together
        // are narrower.
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The tabs shown; the list itself, so a caller may refill it and set it again. */
    public List<TabItem> getTabData() {
        return tabData;
    }

    /**
     * Unbinds any pager first, so only the newest ViewPager or ViewPager2 drives this layout; a
     * null pager leaves tabs that select but turn nothing.
     */
    public void setTabData(List<TabItem> data, ViewPager pager, int position) {
        unbindPagers();
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        buildTabs(data, position);
    }

    public void setTabData(ViewPager pager, List<TabItem> data, int position) {
        setTabData(data, pager, position);
    }

    public void setTabData(ViewPager2 pager, List<TabItem> data, int position) {
        unbindPagers();
        viewPager2 = pager;
        if (viewPager2 != null) {
            viewPager2.registerOnPageChangeCallback(pageCallback);
        }
        buildTabs(data, position);
    }

    private void unbindPagers() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = null;
        viewPager2 = null;
    }

    private void buildTabs(List<TabItem> data, int position) {
        tabData = data;
        // Old tabs are dropped each time, so a new setTabData call fully replaces them.
        tabStrip.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            TabItem item = data.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(TextUtils.isEmpty(item.getName()) ? item.getContent() : item.getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(pad, 0, pad, 0);
            // index is a per-tab copy of i, so each click selects its own tab.
            tab.setOnClickListener(v -> changeItemLocation(index));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // On the first build selected is still 0, so position 0 recolors and scrolls but does not
        // call the listener; an out-of-range position keeps the previous index.
        select(position);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.listener = listener;
    }

    /** Space in pixels taken off each side of the indicator. */
    public void setIndicatorPadding(int padding) {
        indicatorPadding = padding;
        invalidate();
    }

    public void setIndicator(Drawable drawable, int alpha) {
        indicator = drawable;
        indicatorAlpha = alpha;
        invalidate();
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    /**
     * A color set here lasts only until the next select, which recolors every tab.
     */
    public void setTextColor(int index, int color) {
        if (index >= 0 && index < getTabCount()) {
            ((TextView) tabStrip.getChildAt(index)).setTextColor(color);
        }
    }

    /** Selects the tab at the position and turns the pager to it. */
    public void changeItemLocation(int position) {
        // The pager turns only when it has an adapter with that many pages; the tab is selected
        // either way.
        if (viewPager != null && viewPager.getAdapter() != null && position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(position);
        }
        if (viewPager2 != null && viewPager2.getAdapter() != null && position < viewPager2.getAdapter().getItemCount()) {
            viewPager2.setCurrentItem(position);
        }
        // select reports only a change, so if the pager's callback has already selected this
        // position, the listener is not told twice.
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        boolean changed = position != selected;
        selected = position;
        for (int i = 0; i < getTabCount(); i++) {
            String color = tabData.get(i).getTextColor();
            TextView tab = (TextView) tabStrip.getChildAt(i);
            // The selected tab is always red; the others use their TabItem color, or dark grey
            // when it is empty or cannot be parsed.
            tab.setTextColor(i == position ? SELECTED_COLOR : parseColor(color));
        }
        View tab = tabStrip.getChildAt(position);
        // Centres the tab: with left 300, width 100 and view width 500 the target is 300 - 200 =
        // 100; a negative target is clamped to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
        if (changed && listener != null) {
            listener.onTabItemSelected(this, position);
        }
    }

    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return NORMAL_COLOR;
        }
        try {
            // A missing # is added, so "333333" parses like "#333333"; Color.parseColor throws
            // IllegalArgumentException on a bad value, which falls back to dark grey.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return NORMAL_COLOR;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs the count is 0, so selected 0 fails the check and nothing is drawn; a null
        // indicator also skips drawing.
        if (indicator == null || selected >= getTabCount()) {
            return;
        }
        View tab = tabStrip.getChildAt(selected);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // A 2dp bar along the bottom edge under the selected tab, inset by indicatorPadding on
        // each side.
        indicator.setBounds(tab.getLeft() + indicatorPadding, getHeight() - height,
                tab.getRight() - indicatorPadding, getHeight());
        indicator.setAlpha(indicatorAlpha);
        indicator.draw(canvas);
    }
}
