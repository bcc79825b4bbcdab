/*
 * Shows three order tabs over one content container and switches fragments by hide and show rather
 * than replace, so each keeps its state. The fragments array and the current index are the shared
 * state. onCreate recovers any fragments the FragmentManager restored by tag and hides them, then
 * shows tab 0. After that the tab listener drives showTab.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.mallfragment.MallFragment;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment.OtherOrderFragment;
import com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.webfragment.OnlineOrderNewFragment;

/**
 * All the member's orders, opened from the personal page: a tab each for the mall consumption
 * records, the online shop's orders (its web page) and the other kinds of orders. A tab's
 * fragment is made the first time it is chosen and kept while the page lives.
 */
public class AllOrderActivity extends AppCompatActivity {

    /**
     * Slot i holds tab i's fragment, null until first shown; its tag "all_order_tab_" + i lets
     * onCreate find it again after recreation.
     */
    private final Fragment[] fragments = new Fragment[3];
    /**
     * Index of the visible tab; -1 means none yet, so the first showTab hides nothing.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ((TextView) findViewById(R.id.tv_all_order_title)).setText(R.string.all_order_title);
        findViewById(R.id.iv_all_order_back).setOnClickListener(v -> finish());
        TabLayout tabLayout = findViewById(R.id.tab_all_order);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_order_tab_mall));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_order_tab_online));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.all_order_tab_other));
        // Only a change of tab matters; reselecting the shown tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Picks up fragments restored after recreation so showTab shows them instead of adding
        // duplicates, and hides all of them so only the tab chosen next is visible.
        FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("all_order_tab_" + i);
            if (fragments[i] != null) {
                restore.hide(fragments[i]);
            }
        }
        restore.commitAllowingStateLoss();
        // The listener was added after the tabs, so the automatic selection of the first tab fired
        // no callback; this call shows tab 0 directly.
        showTab(0);
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MallFragment();
            case 1:
                return new OnlineOrderNewFragment();
            // Position 0 gives the mall tab, 1 the online tab, and any other position the
            // other-orders fragment.
            default:
                return new OtherOrderFragment();
        }
    }

    private void showTab(int position) {
        // Showing the visible tab again would only hide and show the same fragment, so it returns
        // early.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // On a tab's first visit its fragment is created and added with its tag; later visits only
        // show it, so going from tab 1 to 2 and back reuses the same online-order fragment.
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
            transaction.add(R.id.fl_all_order_content, fragments[position], "all_order_tab_" + position);
        } else {
            transaction.show(fragments[position]);
        }
        // commitAllowingStateLoss lets a switch after onSaveInstanceState go through instead of
        // throwing, though that change may not be saved.
        transaction.commitAllowingStateLoss();
        current = position;
    }
}
