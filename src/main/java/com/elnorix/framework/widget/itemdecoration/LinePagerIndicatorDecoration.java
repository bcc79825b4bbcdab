/*
 * Draws a row of short rounded lines centred in a band at the bottom of a horizontally scrolling
 * RecyclerView, one line per adapter item, and highlights the one for the first visible item.
 * getItemOffsets reserves bottomMargin under each child. onDrawOver paints all lines in the
 * inactive colour, then measures how far the first visible child has slid past the left edge.
 * drawSelectedIndicator uses that fraction to split the active colour between the current line and
 * the next one. Sizes are dp values scaled by the system display density, and the one Paint is
 * recoloured before each pass.
 */
package com.elnorix.framework.widget.itemdecoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height of the space the indicator takes up at the bottom.
     */
    private final int bottomMargin;

    /**
     * Indicator stroke width.
     */
    private final float strokeWidth;

    /**
     * Indicator width.
     */
    private final float indicatorWidth;

    /**
     * Spacing between indicators.
     */
    private final float indicatorSpacing;

    /**
     * Paint for drawing the indicators.
     */
    private final Paint paint;

    /**
     * Eases the raw scroll fraction, so the highlight moves slowly at the start and end of a swipe
     * and faster in the middle.
     */
    private final Interpolator interpolator;

    private int activeColor = 0xFFF80505;
    private int inactiveColor = 0xFFeeeeee;

    public LinePagerIndicatorDecoration() {
        bottomMargin = (int) (density * 4);
        strokeWidth = density * 3;
        indicatorWidth = density * 14;
        indicatorSpacing = density * 4;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * With progress 0 the whole line at highlightPosition is active. Otherwise the active part
     * leaves the current line from the left and fills the next one from the left. With
     * indicatorWidth 28 and progress 0.25, the current line is drawn from +7 to +28 and the next
     * line from 0 to +7, so 28 px stay highlighted in total.
     */
    private void drawSelectedIndicator(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition,
                                       float progress, int itemCount) {
        paint.setColor(activeColor);
        float highlightStart = indicatorStartX + (indicatorWidth + indicatorSpacing) * highlightPosition;
        if (progress == 0F) {
            c.drawLine(highlightStart, indicatorPosY, highlightStart + indicatorWidth, indicatorPosY, paint);
        } else {
            float partialLength = indicatorWidth * progress;
            c.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + indicatorWidth, indicatorPosY, paint);
            // The last indicator has no neighbour, so only its shrinking remainder is drawn.
            if (highlightPosition < itemCount - 1) {
                highlightStart += indicatorWidth + indicatorSpacing;
                c.drawLine(highlightStart, indicatorPosY, highlightStart + partialLength, indicatorPosY, paint);
            }
        }
    }

    /**
     * Steps by width plus spacing, so each line lands where drawSelectedIndicator expects position
     * i to be.
     */
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        paint.setColor(inactiveColor);
        float start = indicatorStartX;
        float itemWidth = indicatorWidth + indicatorSpacing;

        for (int i = 0; i < itemCount; i++) {
            c.drawLine(start, indicatorPosY, start + indicatorWidth, indicatorPosY, paint);
            start += itemWidth;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child gets this bottom inset, which leaves room under the items for the lines
        // drawn in onDrawOver.
        outRect.bottom = bottomMargin;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        float totalLength = indicatorWidth * itemCount;
        // Gaps only fall between lines, so 5 items give 4 gaps, and max keeps an empty adapter
        // from giving a negative width.
        float indicatorSpacev = indicatorSpacing * Math.max(0, itemCount - 1);
        float indicatorTotalWidth = totalLength + indicatorSpacev;
        // Centres the row horizontally. For example, a width of 1080 and a row of 5*28 + 4*8 = 172
        // gives a start of 454.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;
        // Puts the lines in the vertical middle of the reserved bottom band.
        float indicatorPosY = parent.getHeight() - bottomMargin / 2F;
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);
        // The cast needs a LinearLayoutManager; any other layout manager throws ClassCastException
        // here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // With no visible item, only the inactive lines are shown.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        // left goes negative as the child scrolls off to the left. For example, left -270 and
        // width 1080 give 0.25 before easing.
        float progress = interpolator.getInterpolation((left * -1) / (float) width);
        drawSelectedIndicator(c, indicatorStartX, indicatorPosY, activePosition, progress,
                itemCount);
    }

    /**
     * Static initialisers run before any instance exists, so the constructor can already scale by
     * this value.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
}
