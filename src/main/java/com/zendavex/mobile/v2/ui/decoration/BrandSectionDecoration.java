/*
 * Draws a header band pinned to the top of a RecyclerView that shows the category name of the
 * first visible brand, read straight from the brand list given to the constructor. The constructor
 * prepares the paints and pixel sizes from resources. On each frame, onDrawOver maps the first
 * child to its adapter position, looks up that brand's category and draws the band either at the
 * top edge or pushed upward when the section is ending. currentCategoryNo is shared state, set by
 * the constructor, onDrawOver and updateCurrentCategory. The list field holds the same reference
 * that was passed in, so position lookups rely on it matching the adapter's data.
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
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandEntity;

import java.util.List;

/**
 * 品牌分段悬停
 */

public class BrandSectionDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "*BrandSectionDecoration";

    /** 绘制背景的画笔 */
    private Paint backgroundPaint;
    /** 绘制文字的画笔 */
    private TextPaint textPaint;
    /** 字号 距离顶部的间距 */
    private Paint.FontMetricsInt fontMetrics;
    /** 标题栏高度 */
    int sectionHeight;
    /** 分割线的高度 */
    int dividerSize;
    /** 标题文字距离左侧屏幕的距离 */
    int textMarginLeft;

    String currentCategoryNo;

    List<BrandEntity> brands;


    /**
     * Sets a white background paint and a black, anti-aliased, left-aligned text paint. It seeds
     * currentCategoryNo from the first brand, or leaves it null when the list is empty.
     */
    public BrandSectionDecoration(Context context, List<BrandEntity> data) {

        this.brands = data;
        Resources resources = context.getResources();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(resources.getColor(R.color.white));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(resources.getDimensionPixelOffset(R.dimen.common_text_size_l));
        textPaint.setColor(resources.getColor(R.color.black));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Font metrics depend on the text size, so they are read only after setTextSize, and the
        // baseline math below uses them.
        fontMetrics = textPaint.getFontMetricsInt();

        sectionHeight = resources.getDimensionPixelSize(R.dimen.item_height_50);
        dividerSize = resources.getDimensionPixelSize(R.dimen.divider_size);
        textMarginLeft = resources.getDimensionPixelOffset(R.dimen.common_space_s);

        if(!StringUtils.isEmptyList(brands)){
            currentCategoryNo = brands.get(0).getCategory_no();
        }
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
        // A new section starts where the category number differs from the preceding item's, and
        // position 0 always starts one.
        return !brands.get(pos-1).getCategory_no().equals(brands.get(pos).getCategory_no());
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
        // Looks three items ahead rather than one, comparing category names. Any exception from
        // the lookup counts as an end. For example, with 10 brands, pos 7 asks for index 10, which
        // throws, so the result is true.
        String start = brands.get(pos).getCategory_name();
        String end = null;
        try {
            end = brands.get(pos+3).getCategory_name();
        }catch (Exception ignored){
            return true;
        }
        return (end == null ||  !start.equals(end) );
    }

    public void updateCurrentCategory(int position){
        // Out-of-range positions are ignored. With 5 brands, position 5 leaves currentCategoryNo
        // unchanged.
        if(!StringUtils.isEmptyList(brands) && position >= 0 && position < brands.size()){
            currentCategoryNo = brands.get(position).getCategory_no();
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
        // Nothing is drawn while the list has no children.
        if (parent.getChildCount() <= 0) return;
        final View firstView = parent.getChildAt(0);
        final int position = parent.getChildAdapterPosition(firstView);
        if (position == RecyclerView.NO_POSITION) return;

        String categoryNo = brands.get(position).getCategory_no() ;
        String categoryName = brands.get(position).getCategory_name();

        // Nulls become empty strings so that drawText and the comparison below never receive null.
        if(categoryNo == null) categoryNo = "";
        if(categoryName == null) categoryName = "";

        // Records the visible category only when it is non-empty and differs, ignoring case.
        if(!StringUtils.isEmpty(categoryNo)){
            if(!categoryNo.equalsIgnoreCase(currentCategoryNo)){
                currentCategoryNo = categoryNo;
            }
        }

        // Push-up effect: once the first visible item counts as a section end and its bottom rises
        // above sectionHeight, the band spans bottom - sectionHeight to bottom. With sectionHeight
        // 150 and bottom 100, the band runs from -50 to 100 and partly slides off the top.
        if (isSectionEnd(position)) {
            // 当该项是当前分段的最后一个时
            int bottom = firstView.getBottom();
            // 当第一个View的底部在标题底部的上方时，标题随之上移
            if (bottom < sectionHeight) {
                int top = bottom - sectionHeight;
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                Rect rect = new Rect(left, top, right, bottom);
                // Centres the text vertically. With a rect from 0 to 150, fontMetrics.top -40 and
                // fontMetrics.bottom 10, y = (150 + 0 - 10 + 40) / 2 = 90.
                int y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(categoryName, left + textMarginLeft, y, textPaint);
                return;
            }else {
                LogUtils.debug(TAG, "** label change done");
            }
        }
        // Default case: the band is pinned from 0 to sectionHeight.
        int top = 0;
        int bottom = sectionHeight + top;
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        Rect rect = new Rect(left, top, right, bottom);
        int y = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(categoryName, left + textMarginLeft, y, textPaint);
    }

    private OnSectionChangeListener onSectionChangeListener;
    public void setOnSectionChangeListener(OnSectionChangeListener onSectionChangeListener) {
        this.onSectionChangeListener = onSectionChangeListener;
    }

    public interface OnSectionChangeListener {
        /**
         * 当分段的字母（newCharacter）改变时的回调
         */
        void onSectionChanged(int pos);
    }
}
