/*
 * Opens the mall chooser with a known current mall and no mall group cached, so the screen has to
 * load the groups from ShopServer. Once the list has a group and the current mall's row can be
 * reached, the test taps the second mall of the first group. It then checks that the screen
 * finishes and that GEApplication and ZendavexApiService both report that mall.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.MallEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseMallActivity_v2Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aTappedMallBecomesTheCurrentOneAndIsKept() throws Exception {
        // Clearing the cached group makes the screen fetch it. getMallGroup is read only after the
        // list has filled.
        GEApplication.getInstance().setMallGroup(null);
        MallEntity current = new MallEntity(); // the mall chosen before, shown at the top
        current.setCompany_no("1001");
        current.setCompany_name("中心广场店");
        GEApplication.getInstance().setMallInfo(current);
        ChooseMallActivity_v2 screen = Robolectric.buildActivity(ChooseMallActivity_v2.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.elv_mall_list);
        assertTrue(await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0));
        assertTrue(HomeTestSupport.reach(screen.findViewById(R.id.lyt_current_mall_root)));

        // The expected mall is taken from the loaded groups before the tap, so its number comes
        // from the server's data.
        MallEntity wanted = GEApplication.getInstance().getMallGroup().get(0).getCompany_list().get(1);
        list.expandGroup(0);
        // An item click on an ExpandableListView takes a flat position, and a child has one only
        // while its group is expanded. With group 0 at flat position 0, child 0 is at 1 and child
        // 1 at 2.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(null, flat, 0);

        // This is checked at once, without waiting, so the choice has to be applied within the
        // click.
        assertTrue(screen.isFinishing());
        assertEquals(wanted.getCompany_no(), GEApplication.getInstance().getMallInfo().getCompany_no());
        assertEquals(wanted.getCompany_no(), ZendavexApiService.getInstance(screen).getCurrentMall().getCompany_no());
    }
}
