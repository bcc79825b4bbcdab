// Stand-in for RollViewPager's RollPagerView: a banner that turns its pages every few seconds, shows a page hint and reports taps.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ShapeHintView;

import compat.widget.TurningPager;

public class RollPagerView extends RelativeLayout {
    private static final int PLAY_DELAY = 3000;

    private final TurningPager turningPager;
    private final ViewPager viewPager;
    private PagerAdapter adapter;
    private View hintView;
    private OnItemClickListener onItemClickListener;
    private int hintPaddingLeft;
    private int hintPaddingTop;
    private int hintPaddingRight;
    private int hintPaddingBottom;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Real RollPagerView reads its rollviewpager_ XML attributes, such as play delay and hint
        // gravity; this stub ignores them, so pages turn every 3000 ms and the hint is always
        // centred.
        turningPager = new TurningPager(this, PLAY_DELAY);
        viewPager = turningPager.getViewPager();
        // A tap on a page that has no click handling of its own reports the page.
        viewPager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (!child.hasOnClickListeners()) {
                    child.setOnClickListener(v -> {
                        if (onItemClickListener != null && realCount() > 0) {
                            onItemClickListener.onItemClick(viewPager.getCurrentItem() % realCount());
                        }
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView && realCount() > 0) {
                    ((HintView) hintView).setCurrent(position % realCount());
                }
            }
        });
        // Real RollPagerView's default hint is a ColorPointHintView; this stub puts in its own
        // white DotHintView instead.
        setHintView(new DotHintView(context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        turningPager.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showFirstPage();
            }
        });
        viewPager.setAdapter(adapter);
        showFirstPage();
    }

    private int realCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    /** Starts in the middle of the looping pages, so the user can swipe either way. */
    private void showFirstPage() {
        int real = realCount();
        if (adapter instanceof LoopPagerAdapter && real > 1 && viewPager.getCurrentItem() < real) {
            viewPager.setCurrentItem(adapter.getCount() / 2 - (adapter.getCount() / 2) % real, false);
        }
        if (hintView instanceof HintView) {
            ((HintView) hintView).initView(real, 1);
            ((HintView) hintView).setCurrent(real > 0 ? viewPager.getCurrentItem() % real : 0);
        }
    }

    /** The hint must be a View implementing HintView; null shows none. */
    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = (View) hint;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            hintView.setPadding(hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom);
            addView(hintView, params);
            if (adapter != null) {
                showFirstPage();
            }
        }
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPaddingLeft = left;
        hintPaddingTop = top;
        hintPaddingRight = right;
        hintPaddingBottom = bottom;
        if (hintView != null) {
            hintView.setPadding(left, top, right, bottom);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The default hint: white dots, the current one solid. */
    private static class DotHintView extends ShapeHintView {
        DotHintView(Context context) {
            super(context);
        }

        private Drawable dot(int color) {
            GradientDrawable drawable = new GradientDrawable();
            int size = Util.dip2px(getContext(), 6);
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            drawable.setSize(size, size);
            return drawable;
        }

        @Override
        public Drawable makeFocusDrawable() {
            return dot(Color.WHITE);
        }

        @Override
        public Drawable makeNormalDrawable() {
            return dot(0x88FFFFFF);
        }
    }
}
