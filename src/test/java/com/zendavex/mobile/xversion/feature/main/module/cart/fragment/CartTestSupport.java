package com.zendavex.mobile.xversion.feature.main.module.cart.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;

import java.util.function.BooleanSupplier;

/** Opens the cart tab of the launcher and finds what it shows. */
final class CartTestSupport {

    private CartTestSupport() {
    }

    /** Starts the launcher and taps the cart tab (the fourth of the footer); gives the cart fragment. */
    static CartFragment openCartTab() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        waitFor(() -> cells.getChildCount() == 5);
        cells.getChildAt(3).performClick();
        CartFragment[] cart = new CartFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartFragment && f.isAdded() && !f.isHidden() && f.getView() != null) {
                    cart[0] = (CartFragment) f;
                    return true;
                }
            }
            return false;
        });
        // the tab loads on resume and again on being shown: let both replies land before acting
        long quiet = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > quiet);
        return cart[0];
    }

    /** Runs the main looper until the condition holds or 20 s have passed. */
    static boolean waitFor(BooleanSupplier condition) {
        return HomeTestSupport.waitFor(condition);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The goods row (item_cart_goods) showing the goods name, searched in the whole view tree. */
    static View goodsRow(View root, String name) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            View nameView = group.findViewById(R.id.tvName);
            if (group.findViewById(R.id.numberView) != null && nameView instanceof TextView
                    && name.equals(((TextView) nameView).getText().toString()) && group.findViewById(R.id.swipeLayout) != null
                    && group.getId() != R.id.rcvGoods && group.findViewById(R.id.rcvGoods) == null) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = goodsRow(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
