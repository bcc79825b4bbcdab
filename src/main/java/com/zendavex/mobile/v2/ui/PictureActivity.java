/*
 * setContent inflates the layout, and findControls finds the image view. setListener closes the
 * screen on a tap. onLoad has Glide load the image named by the BrandImage extra into that view.
 */
package com.zendavex.mobile.v2.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;

/**
 * Shows one brand picture (extra "BrandImage") over the whole screen; a tap closes it.
 */
public class PictureActivity extends BaseActivity {

    private ImageView pictureView;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_picture);
    }

    @Override
    protected void findControls() {
        super.findControls();
        pictureView = findViewById(R.id.iv_picture);
    }

    @Override
    protected void setListener() {
        super.setListener();
        pictureView.setOnClickListener(v -> finish());
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // A missing extra passes null to Glide, which treats a null model as a failed load and
        // shows no picture.
        Glide.with(this).load(mBundle.getString("BrandImage")).into(pictureView);
    }
}
