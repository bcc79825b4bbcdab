package com.zendavex.mobile.category;

import com.zendavex.mobile.R;
import com.elnorix.framework.base.BaseActivity;

/**
 * The goods categories on a screen of their own (opened from the home page's category button):
 * hosts a {@link CategoryFragment}.
 */
public class CategoryActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_category;
    }

    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_category_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_category_container, CategoryFragment.newInstance(null))
                    .commit();
        }
    }
}
