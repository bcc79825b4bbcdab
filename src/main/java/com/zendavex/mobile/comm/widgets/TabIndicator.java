/*
 * Bottom tab bar: a HorizontalScrollView that holds one horizontal LinearLayout of CellView cells,
 * one per entry in tabIcons. setMenus supplies MenuEntity data. refresh then builds or reuses the
 * cells and loads each cell's icon from its menu: the after-icon for currentIndex and the
 * before-icon for the others, with the cell's drawable passed as well. A click or setChecked moves
 * the selection through setCurrentItem and then informs the TabClickListener. onMeasure gives each
 * cell an equal share of the width.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TabIndicator extends HorizontalScrollView {
	private TabClickListener tabClickListener;
	private Runnable scrollRunnable;
	private LinearLayout container;
	/**
	 * cellWidth is 0 until the first onMeasure, so cells added before then get min(0,
	 * footerHeight) as their size until onMeasure overwrites it.
	 */
	private int cellWidth, footerHeight;
	private List<MenuEntity> menus = new ArrayList<MenuEntity>();
	/**当前的索引*/
	public int currentIndex = 0;
	
	private static final String TAG = "** TabIndicator **";
	/**
	 * Sets both the number of cells that refresh builds and the divisor of the width in onMeasure;
	 * there are five.
	 */
	private int[] tabIcons = {
		R.drawable.selector_bottom_navigation_jypurchase_icon,
		R.drawable.selector_bottom_navigation_store_icon,
		R.drawable.selector_bottom_navigation_park_icon,
		R.drawable.selector_bottom_navigation_message_icon,
		R.drawable.selector_bottom_navigation_personal_icon};

	public TabIndicator(Context context) {
		super(context);
		init(context);
	}
	
	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
    public MenuEntity getMenu(int pos){
        MenuEntity menu = null;
        // Returns null when the menu list is empty or has no entry at pos.
        if(!StringUtils.isEmpty(menus) && menus.size() > pos){
            menu = this.menus.get(pos);
        }
        return menu;
    }

	private final OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			setChecked(v);
		}

	};
	
	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		footerHeight = context.getResources().getDimensionPixelOffset(R.dimen.tab_footer_height_new);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.BOTTOM);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(container, params);
	}

	/**
	 * 刷新界面
	 */
	public void refresh() {
		int childCount = container.getChildCount();
		final int menuSize = (menus == null ? 0 : menus.size());
		// Cells are reused only when their count equals the menu count and is not zero. Otherwise
		// every cell is rebuilt from tabIcons, so with three menus and five icons each refresh
		// rebuilds them all.
		if (menuSize == childCount && childCount != 0) {// 数量没有发生变化
		} else {
			container.removeAllViews();
            for(int i=0;i<tabIcons.length;i++){
                addTab(i, tabIcons[i]);
            }
			
		}
		// Only indexes below the menu count get a tag and a loaded icon; other cells keep just
		// their drawable background.
		for (int i = 0; i < menuSize; i++) {
		    MenuEntity m = menus.get(i);
			CellView cell = (CellView) container.getChildAt(i);
			if(cell != null){	
				cell.setTag(m);
                if(i  == this.currentIndex){
                    cell.loadImage(m.getIcon_after(), tabIcons[i]);
                }else{
                    cell.loadImage(m.getIcon_before(), tabIcons[i]);
                }
				
			}
		}

		requestLayout();
	}
	
	/**
	 * 添加条目
	 * @param index
	 * @param defaultRes
	 */
	private void addTab(final int index, final int defaultRes) {
		// Square size from the smaller of the cell width and the footer height; onMeasure later
		// sets the width to cellWidth and the height to footerHeight.
		final int w = Math.min(cellWidth, footerHeight);
		CellView cell = new CellView(getContext());
		cell.index = index;	
		cell.setOnClickListener(clickListener);
		cell.itemWidth = w;
		cell.itemHeight = w;
		int contentSize = (int) ScreenUtils.getPxFromDp(getResources(), 48f);
		cell.setIconSize(contentSize, contentSize);
		cell.setBackground(getResources().getDrawable(defaultRes));
		if (index == currentIndex) {
			cell.setSelected(true);
		} else {
			cell.setSelected(false);
		}
		container.addView(cell);
	}

	private void scrollToTab(final int position) {
		final View child = container.getChildAt(position);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new Runnable() {

			public void run() {
				// Centres the child in the bar: left 432, child width 216 and bar width 1080 give
				// 432 - (1080 - 216) / 2 = 0. Posting defers this until layout has placed the
				// child, and any earlier pending scroll is removed first.
				int dx = child.getLeft() - (getWidth() - child.getWidth()) / 2;
				smoothScrollTo(dx, 0);
				scrollRunnable = null;
			}

		};
		post(scrollRunnable);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Each of the five cells gets an equal share, so a width of 1080 gives 216 per cell.
		this.cellWidth = MeasureSpec.getSize(widthMeasureSpec) / tabIcons.length;

		// With an UNSPECIFIED width the cell sizes are left as they were.
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
			for(int i=0;i<container.getChildCount();i++){
			    CellView v = (CellView)container.getChildAt(i);
			    v.itemWidth = cellWidth;
			    v.itemHeight = footerHeight;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setChecked(int pos) {
	    // Only the upper bound is checked; a position past the last icon is logged and ignored.
	    if(pos >= this.tabIcons.length){
	        LogUtils.log(TAG, "out of bounds");
	        return;
	    }
        View child = container.getChildAt(pos);
        setChecked(child);
	}
	
	public void setChecked(View v){
        CellView cell = (CellView) v;
        // Choosing the tab that is already selected does nothing, and the listener is not called.
        if (currentIndex == cell.index) {
            return;
        }
        this.setCurrentItem(cell.index);
        if (tabClickListener != null) {
            // Reports the new index, because setCurrentItem has already updated currentIndex.
            tabClickListener.onTabChecked(currentIndex, v);
        }

	}

    /**
     * 设置当前Index
     *
     * @param position
     */
    public void setCurrentItem(int position) {
        CellView lastView = (CellView) container.getChildAt(currentIndex);
        CellView currentView = (CellView) container.getChildAt(position);
        // Cells must exist at both currentIndex and position, which means refresh must have built
        // them first.
        lastView.setSelected(false);
        currentView.setSelected(true);
        // Icons are swapped only for indexes the menu list covers; for the others only the
        // selected state changes.
        if (menus != null && menus.size() > 0 && currentIndex < menus.size() ) {
            lastView.loadImage(menus.get(currentIndex).getIcon_before(), tabIcons[currentIndex]);
        }
        if(menus != null && menus.size() > 0 && position < menus.size()){
            currentView.loadImage(menus.get(position).getIcon_after(), tabIcons[position]);
        }

        // The index is read from the cell instead of from position; the two match because addTab
        // gives each cell its own position.
        currentIndex = currentView.index;
    }

	public void setMenus(List<MenuEntity> menus) {
		this.menus = menus;
	}

	public void setTabClickListener(TabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	
	public interface TabClickListener {
		void onTabChecked(int pos, View v);
	}
}
