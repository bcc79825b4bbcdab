/*
 * Overrides three BaseActivity hooks. setContent inflates the about layout. setHeader shows the
 * title with a back arrow and hides the right header button. findControls fills in the two text
 * fields.
 */
package com.zendavex.mobile.setting;

import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.BaseActivity;

/**
 * 关于：显示当前版本号和客服电话。
 */
public class AboutInfoActivity extends BaseActivity {

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_about_info);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.about_title);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
    }

    /**
     * The version shown is the fixed literal formatted into about_version_code, not a value read
     * from the installed package, so a new release has to change it here.
     */
    @Override
    protected void findControls() {
        // Same version text as the settings screen shows.
        ((TextView) findViewById(R.id.tv_about_version)).setText(String.format(getString(R.string.about_version_code), "8.189"));
        ((TextView) findViewById(R.id.tv_about_service_mobile)).setText(R.string.about_service_mobile);
    }
}
