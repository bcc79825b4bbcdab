/*
 * An empty-state view that centres an icon above a tip text inflated from view_nodata. Its
 * chainable setters replace the icon or the text after construction.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zendavex.mobile.R;

public class NoDataView extends LinearLayout {

    private LayoutInflater inflater;

    private ImageView icon;

    private TextView tipText;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated views children of this layout, which lets the
        // findViewById calls below find them.
        inflater.inflate(R.layout.view_nodata, this, true);
        icon = (ImageView) findViewById(R.id.ivNodata);
        tipText = (TextView) findViewById(R.id.tvNodata);
    }

    public NoDataView setIconRes(@DrawableRes int res) {
        icon.setImageResource(res);
        return this;
    }

    public NoDataView setTipRes(@StringRes int res) {
        tipText.setText(res);
        return this;
    }

    public NoDataView setTip(String tip) {
        tipText.setText(tip);
        return this;
    }

}
