/*
 * Shows a product name with an optional label over its start. The name text begins with the
 * label's characters drawn in a transparent color, so the visible label TextView covers blank
 * space and the name wraps as if the label were inline. bindViews runs from onFinishInflate, after
 * the constructor has inflated view_name_label. The label and name fields stay null until then, so
 * setLabelAndName, setLabelStyle and the getters depend on that callback having run.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.SpecBean;

public class GoodsNameLabelView extends FrameLayout {

    private TextView labelView;
    private TextView nameView;

    public GoodsNameLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.view_name_label, this, true);
    }

    private void bindViews() {
        labelView = (TextView) findViewById(R.id.tv_item1_lable);
        nameView = (TextView) findViewById(R.id.name);
    }

    /**
     * An empty or null label hides the label view and shows the name as plain text.
     */
    public void setLabelAndName(String label, String name) {
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
            nameView.setText(name);
        } else {
            adjustLabelMargin(label);
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);

            // For the label "AB" and the name "Shoe", the text becomes "ABShoe", and the span
            // makes characters 0 to 2 transparent, so only "Shoe" is visible beside the label
            // view.
            String nameHolder = label + name;
            SpannableString ss = new SpannableString(nameHolder);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.transparent)),
                    0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.setText(ss);
        }
    }

    public void setLabelStyle(@ColorRes int textColor, @DrawableRes int bg) {
        labelView.setTextColor(getResources().getColor(textColor));
        labelView.setBackgroundResource(bg);
    }

    /**
     * Labels of three characters or fewer set the name's left margin to common_space_ls. Longer
     * labels leave the margin unchanged.
     */
    private void adjustLabelMargin(String label) {
        if (label.length() <= 3) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) nameView.getLayoutParams();
            lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.common_space_ls);
            nameView.setLayoutParams(lp);

        }
    }

    public TextView getLabel() {
        return labelView;
    }

    public TextView getName() {
        return nameView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setData(SpecBean specBean) {

    }
}
