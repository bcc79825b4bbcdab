// Helper shared by the banner stand-ins (RollPagerView, XBanner): the ViewPager filling a banner, turned to its next page every few seconds while the banner is attached and no finger is on it.
package compat.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class TurningPager implements Runnable, View.OnAttachStateChangeListener {
    private final ViewPager viewPager;
    private final int delay;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TurningPager(ViewGroup banner, int delay) {
        this.delay = delay;
        viewPager = new ViewPager(banner.getContext());
        viewPager.setId(View.generateViewId());
        banner.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banner.addOnAttachStateChangeListener(this);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void run() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
        handler.postDelayed(this, delay);
    }

    @Override
    public void onViewAttachedToWindow(View banner) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }

    @Override
    public void onViewDetachedFromWindow(View banner) {
        handler.removeCallbacks(this);
    }

    /** Called from the banner's dispatchTouchEvent: the pages stay still while a finger is on them. */
    public void onTouch(MotionEvent ev) {
        handler.removeCallbacks(this);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            handler.postDelayed(this, delay);
        }
    }
}
