/*
 * Builds one tab cell from an inflated layout with an icon, a bubble badge and a title, and sizes
 * it to itemWidth by itemHeight. The owner must set those fields before the cell is measured.
 * onMeasure picks one of two child layouts: when the title is hidden the icon fills most of the
 * cell, otherwise the icon container shrinks to a small square. The tab image goes onto the icon's
 * background through setBackground, and loadImage can show a remote picture in its place.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;

public class CellView extends LinearLayout {
    private static final String TAG = "** CellView **";
    public int index = 0;
    public int itemWidth = -1;
    public int itemHeight = -1;
    /**
     * Explicit icon size, used only in the icon-only layout and only when both values are
     * positive; otherwise the icon takes 85% of the cell.
     */
    private int iconWidth = -1;
    private int iconHeight = -1;

    ImageView icon;
    TextView bubble;
    TextView title;
    private Drawable background;

    public CellView(Context context) {
        super(context);
        init(context);
    }

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }



    private void init(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_cell, this);
        icon = (ImageView) findViewById(R.id.icon);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        bubble = (TextView) findViewById(R.id.bubble);
        title = (TextView) findViewById(R.id.title);
    }


    public void loadImage(String url,final int defImg){
        if (TextUtils.isEmpty(url)) return;
        // Clears the background set through setBackground so it does not show behind the loaded
        // picture; a null or empty url returns before this and leaves the icon unchanged.
        icon.setBackground(null);
        RequestOptions options=new RequestOptions();
        options.placeholder(defImg);
        Glide.with(getContext()).load(url).apply(options).into(icon);
    }




    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getChildAt(0);
        LayoutParams param = new LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(param);
        // Icon-only layout, chosen when the title is GONE or INVISIBLE; setText makes the title
        // visible and so switches every later pass to the other branch.
        if (title != null && (title.getVisibility() == View.GONE || title.getVisibility() == View.INVISIBLE)) {
            View v = view.findViewById(R.id.icon);
            if (iconWidth > 0 && iconHeight > 0) {
                v.setLayoutParams(new RelativeLayout.LayoutParams(iconWidth, iconHeight));
            } else {
                // Example: a 270 x 150 cell gets a 229 x 127 icon, since the int casts drop the
                // fractions of 229.5 and 127.5.
                v.setLayoutParams(new RelativeLayout.LayoutParams((int) (itemWidth * 0.85), (int) (itemHeight * 0.85)));
            }


            View bubble = view.findViewById(R.id.bubble);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
            params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.micro_margin_m), getResources().getDimensionPixelOffset(R.dimen.micro_margin_m), 0);
            bubble.setLayoutParams(params);

            view.findViewById(R.id.container).setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

        } else {
            // With a title, the icon container becomes a square whose side is the footer drawable
            // size plus twice common_space_m, capped at 60% of the shorter cell side; for a 270 x
            // 150 cell the cap is 90 pixels.
            int min = getResources().getDimensionPixelOffset(R.dimen.footer_drawable_size) + getResources().getDimensionPixelOffset(R.dimen.common_space_m) * 2;

            int side = Math.min(itemWidth, itemHeight);
            int size = (int) (side * 0.6);
            min = Math.min(min, size);

            View v = view.findViewById(R.id.container);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
            p.width = min;
            p.height = min;
            v.setLayoutParams(p);
        }


        // super.onMeasure measures the children with the params set above, then
        // setMeasuredDimension replaces its result with the fixed cell size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(itemWidth, itemHeight);
    }

    @Override
    public void setBackground(Drawable drawable) {
        // Redirects the drawable to the icon rather than this view; a null drawable is stored but
        // leaves the icon's current background in place.
        background = drawable;
        if (drawable != null) {
            icon.setBackgroundDrawable(drawable);
        }
    }






    /**
     * 设置气泡文本
     *
     * @param text 文本内容
     */
    public void setBubbleText(CharSequence text) {
        bubble.setText(text);
    }

    /**
     * 设置气泡文本字体大小
     *
     * @param size 文本大小
     */
    public void setBubbleTextSize(int size) {
        bubble.setTextSize(size);
    }

    /**
     * 设置气泡是否显示
     *
     * @param visiable true为显示，false为不显示
     */
    public void setBubbleVisiable(boolean visiable) {
        if (visiable) {
            bubble.setVisibility(View.VISIBLE);
        } else {
            bubble.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the icon's selected state changes, so selector drawables on the icon switch while
        // this layout's own selected flag is untouched.
        icon.setSelected(selected);
    }

    public void setText(CharSequence text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    public void setTextSize(int size) {
        // size is a dimension resource id, resolved to pixels and applied in px units.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
    }


}
