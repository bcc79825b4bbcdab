package com.zendavex.mobile.home.company.message;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.BaseActivity;

/**
 * The message centre opened from the mall tab: a page holding MessageFragment, which brings its
 * own header.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_message_home);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flt_message_container, new MessageFragment())
                .commitAllowingStateLoss();
    }
}
