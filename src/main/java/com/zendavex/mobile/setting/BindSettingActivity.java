/*
 * Reports whether the application object holds a WXUserInfo. setContent and setHeader build a
 * titled screen with only a back button visible. findControls reads the stored user info and picks
 * one of two texts from it.
 */
package com.zendavex.mobile.setting;

import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.wxapi.WXUserInfo;

/**
 * 账号绑定：显示当前会员是否已绑定微信。
 */
public class BindSettingActivity extends BaseActivity {

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_bind_setting);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.bind_setting_title);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
    }

    @Override
    protected void findControls() {
        // Read once when the controls are found; nothing here updates the text if the binding
        // changes while the screen stays open.
        WXUserInfo wxUserInfo = application.getWxUserInfo();
        TextView wechatState = findViewById(R.id.tv_bind_wechat_state);
        if (wxUserInfo == null) {
            wechatState.setText(R.string.bind_setting_unbound);
        } else {
            // bind_setting_bound is a format string whose placeholder takes the nickname; a null
            // nickname is formatted as the text "null".
            wechatState.setText(getString(R.string.bind_setting_bound, wxUserInfo.getNickname()));
        }
    }
}
