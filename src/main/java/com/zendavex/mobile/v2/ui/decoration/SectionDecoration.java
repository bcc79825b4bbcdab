/*
 * Draws section headers and sticky titles for a RecyclerView whose section names come from a
 * SectionCallback keyed by adapter position. getItemOffsets reserves sectionHeight above the first
 * item of each section and dividerSize above the others. onDraw paints those gaps gray and writes
 * the title into the section-start gaps. onDrawOver then paints a pinned title for the first
 * visible item on top of everything, pushing it upward as its section ends. The callback is asked
 * for pos - 1 and pos + 1, and an ArrayIndexOutOfBoundsException past the end is treated as a
 * section end.
 */
package com.zendavex.mobile.v2.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

/**
 * 带有段落的悬停标题
 */

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "SectionDecoration";

    /**
     * 绘制背景的画笔
     */
    private Paint backgroundPaint;
    /**
     * 绘制文字的画笔
     */
    private TextPaint textPaint;
    /**
     * 字号 距离顶部的间距
     */
    private Paint.FontMetricsInt fontMetrics;
    /**
     * 标题栏高度
     */
    int sectionHeight;
    /**
     * 分割线的高度
     */
    int dividerSize;
    /**
     * 标题文字距离左侧屏幕的距离
     */
    int textMarginLeft;

    private SectionCallback callback;

    /**
     * Stores the callback and prepares a gray background paint, a black text paint and pixel sizes
     * from resources. Font metrics are read after the text size is set.
     */
    public SectionDecoration(Context context, SectionCallback callback) {

        this.callback = callback;

        Resources resources = context.getResources();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(resources.getColor(R.color.gray_F8F9F9));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(resources.getDimensionPixelOffset(R.dimen.common_text_size_15));
        textPaint.setColor(resources.getColor(R.color.black));
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetricsInt();

        sectionHeight = resources.getDimensionPixelSize(R.dimen.transaction_section_height);
        dividerSize = resources.getDimensionPixelSize(R.dimen.divider_size);
        textMarginLeft = resources.getDimensionPixelOffset(R.dimen.common_space_l);


    }

    /**
     * 当前item是否是一个新的分段的开始(字母)
     *
     * @param pos If you don't use adapter postions,
     *            use {@link RecyclerView.ViewHolder#getLayoutPosition()}
     *            or {@link RecyclerView.ViewHolder#getAdapterPosition()} instead
     * @see RecyclerView.ViewHolder#getLayoutPosition()
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    private boolean isSectionStart(int pos) {
        if (pos == 0) {
            return true;
        }
        String start = callback.getSectionName(pos - 1);
        String end = callback.getSectionName(pos);
        // An empty name on either side also counts as a start. For names "A", "A", "" this gives
        // start, not start, start.
        return StringUtils.isEmpty(start)
                || StringUtils.isEmpty(end)
                || !start.equals(end);
    }

    /**
     * 当前item是否是一个新的分段的结束(字母)，用于实现悬停感
     *
     * @param pos If you don't use adapter postions,
     *            use {@link RecyclerView.ViewHolder#getLayoutPosition()}
     *            or {@link RecyclerView.ViewHolder#getAdapterPosition()} instead
     * @see RecyclerView.ViewHolder#getLayoutPosition()
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    private boolean isSectionEnd(int pos) {
        String start = callback.getSectionName(pos);
        String end = null;
        try {
            // Only ArrayIndexOutOfBoundsException is caught here, so any other exception the
            // callback throws for a past-end position propagates.
            end = callback.getSectionName(pos + 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            return true;
        }
        // A null next name also ends the section.
        return (end == null || !start.equals(end));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //获取当前position
        int position = parent.getChildAdapterPosition(view);
        // The top gap chosen here is the space that onDraw later fills with the header or divider.
        if (isSectionStart(position)) {
            //相对于顶部，留出较大空间划title
            outRect.top = sectionHeight;
        } else {
            //其余留出细小分割线
            outRect.top = dividerSize;
        }
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //画出原来的Section
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position, such as views being removed, get no gap drawn.
            if (position == RecyclerView.NO_POSITION) continue;
            int top, bottom;
            String sectionTitle = null;
            if (isSectionStart(position)) {
                // Fills exactly the space getItemOffsets reserved above the child, from top -
                // sectionHeight up to the child's top.
                top = child.getTop() - sectionHeight;
                bottom = child.getTop();
                sectionTitle = callback.getSectionName(position);
            } else {
                top = child.getTop() - dividerSize;
                bottom = child.getTop();
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            // Only section starts with a non-empty name get text, and divider gaps get background
            // alone.
            if (!StringUtils.isEmpty(sectionTitle)) {
                Rect rect = new Rect(left, top, right, bottom);
                int y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(sectionTitle, left + textMarginLeft, y, textPaint);
            }
        }
    }

    /**
     * 画出Title并悬浮
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        if (parent.getChildCount() <= 0) return;
        final View firstView = parent.getChildAt(0);
        final int position = parent.getChildAdapterPosition(firstView);
        if (position == RecyclerView.NO_POSITION) return;
        String categoryName = callback.getSectionName(position);

        // When the first visible item has no name, no pinned title is drawn.
        if (StringUtils.isEmpty(categoryName))
            return;

        // Push-up effect as the first visible item ends its section. With sectionHeight 120 and
        // bottom 80, the title spans -40 to 80.
        if (isSectionEnd(position)) {
            // 当该项是当前分段的最后一个时
            int bottom = firstView.getBottom();
            // 当第一个View的底部在标题底部的上方时，标题随之上移
            if (bottom < sectionHeight) {
                int top = bottom - sectionHeight;
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                Rect rect = new Rect(left, top, right, bottom);
                int y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(categoryName, left + textMarginLeft, y, textPaint);
                return;
            }
        }
        // Otherwise the title is pinned from 0 to sectionHeight.
        int top = 0;
        int bottom = sectionHeight + top;
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        Rect rect = new Rect(left, top, right, bottom);
        int y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(categoryName, left + textMarginLeft, y, textPaint);
    }


    public interface SectionCallback {
        /**
         * Returns the section name for an adapter position. An empty or null name marks an item
         * without a title.
         */
        String getSectionName(int pos);
    }
}
