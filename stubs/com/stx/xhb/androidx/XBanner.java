// Stand-in for XBanner: a looping banner of image pages that turns by itself, lets the caller fill each page and reports taps.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import compat.widget.TurningPager;
import compat.widget.ViewPages;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private static final int PLAY_DELAY = 5000;
    /** How many rounds of the real pages the pager holds, so it can go round past the last. */
    private static final int ROUNDS = 1000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final TurningPager turningPager;
    private final ViewPager viewPager;
    private final List<BaseBannerInfo> models = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Autoplay always runs here with a fixed 5-second delay, because the library's XML
        // attributes for turning autoplay on or off and for its interval are not read.
        turningPager = new TurningPager(this, PLAY_DELAY);
        viewPager = turningPager.getViewPager();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        turningPager.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setBannerData(@NonNull List<? extends BaseBannerInfo> data) {
        models.clear();
        models.addAll(data);
        viewPager.setAdapter(new Pages());
        if (models.size() > 1) {
            viewPager.setCurrentItem(models.size() * (ROUNDS / 2), false);
        }
    }

    /** The adapter fills each page's ImageView from its model. */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private class Pages extends ViewPages {
        @Override
        public int getCount() {
            return models.size() <= 1 ? models.size() : models.size() * ROUNDS;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            final int real = position % models.size();
            final Object model = models.get(real);
            // Every page is a fresh CENTER_CROP ImageView, and this stub has no way to give pages
            // a custom layout as the library's setBannerData(layoutResId, data) does.
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, page, real);
            }
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(XBanner.this, model, v, real);
                }
            });
            return page;
        }
    }
}
