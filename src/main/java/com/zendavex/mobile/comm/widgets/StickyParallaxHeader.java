package com.zendavex.mobile.comm.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Header exposing title, pin and scroll heights. Nothing in this class assigns the protected
 * fields, so they read 0 unless a subclass sets them.
 */
public class StickyParallaxHeader extends RelativeLayout {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = "**StickyParallaxHeader";

	protected int totalHeight;

	protected int titleHeight;

	protected int scrollHeight;

	protected int pinHeight;

	protected int parallaxOffset;

	protected boolean parallaxMode;

	protected ImageView headerImage = null;

	/**
	 * @return whether the header is in parallax mode
	 */
	public boolean getParallaxMode() {
		return parallaxMode;
	}

	/**
	 * @return the pinned height of the header
	 */
	public int getPinHeight() {
		return pinHeight;
	}

	/**
	 * @return the measured height minus the title and pin heights
	 */
	public int getScrollRange() {
		// E.g. measured 600, title 100, pin 50 gives 450. Before measuring the measured height is
		// 0, so the result can be negative.
		return getMeasuredHeight() - titleHeight - pinHeight;
	}

	/**
	 * @return the height of the title
	 */
	public int getTitleHeight() {
		return titleHeight;
	}

	/**
	 * @return the total height of the header view
	 */
	public int getTotalHeight() {
		return totalHeight;
	}

	public StickyParallaxHeader(Context context) {
		super(context);

		init();
	}

	public StickyParallaxHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public StickyParallaxHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	/**
	 * This constructor relies on the four-argument View constructor added in API 21.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public StickyParallaxHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		init();
	}

	private void init() {
	}
	
	/**
	 * Scroll callback; does nothing in this class.
	 */
	public void onScroll(int offset, int oriH) {
		
	}
}
