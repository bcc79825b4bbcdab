package com.zendavex.mobile.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.company.CompanyFragment;
import com.zendavex.mobile.home.homepage.GeHomeContainerFragment;
import com.zendavex.mobile.home.homepage.GeHomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    private static boolean showing(MainHomeActivity_v2 main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeTabFirstThenTappingTheMallTabSwitches() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        assertTrue(HomeTestSupport.waitFor(() -> showing(main, GeHomeContainerFragment.class)));

        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(1).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> showing(main, CompanyFragment.class)));
        assertTrue(!showing(main, GeHomeContainerFragment.class));
    }

    @Test
    public void homeTabListsTheServersSections() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        assertTrue(HomeTestSupport.waitFor(() -> homePage(main) != null && homePage(main).getView() != null));
        View page = homePage(main).getView();
        RecyclerView sections = page.findViewById(R.id.rcvHome);
        assertTrue(HomeTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0));
        assertTrue(page.findViewById(R.id.ll_homepage_shopping_loading_container).getVisibility() == View.GONE);
    }

    private static GeHomeFragment homePage(MainHomeActivity_v2 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeHomeContainerFragment && f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof GeHomeFragment) {
                        return (GeHomeFragment) child;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void versionCheckShowsTheUpgradeTipThatLaterCloses() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        View tip = main.findViewById(R.id.ll_upgrade_dialog);
        assertTrue(HomeTestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("优化首页加载"));
        main.findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(tip.getVisibility() == View.GONE);
    }

    @Test
    public void backKeyAsksOnceThenLeaves() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mallTabShowsTheChosenMallAndItsCoupons() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(1).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> {
            TextView name = main.findViewById(R.id.tv_company_mall_name);
            ViewGroup coupons = main.findViewById(R.id.ll_company_coupons);
            return name != null && "中心广场店".contentEquals(name.getText()) && coupons.getChildCount() > 0;
        }));
    }
}
