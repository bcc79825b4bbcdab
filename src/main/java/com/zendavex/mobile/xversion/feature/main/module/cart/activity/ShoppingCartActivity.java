/*
 * Hosts the cart screen: setContent installs the layout, then init replaces the container's
 * contents with a single CartFragment created with true.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.activity;

import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartFragment;

public class ShoppingCartActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    Fragment[] fragments;
    int currentIndex = 0;

    private void addCartFragment() {
        fragments = new Fragment[]{
                CartFragment.newInstance(true),
        };
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flt_container, fragments[currentIndex]).commitAllowingStateLoss();
    }

    @Override
    protected void init() {
        addCartFragment();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_shopping_cart);
    }

}
