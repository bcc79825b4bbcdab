package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zendavex.mobile.comm.core.GEApplication;

import com.zendavex.mobile.service.response.entity.GlobalConfig;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.DelicacyMyQueueResponse;
import com.zendavex.mobile.service.response.entity.DelicacyMyQueueDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;

/** Restaurant queues and parking time, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DelicacyAndParkingTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aMemberTakesAQueueNumberForTwo() throws Exception {
        signIn("13900139000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelicacyDetailActivity.class);
        intent.putExtra("DelicacyId", "502");
        intent.putExtra("DelicacyTitle", "示例面馆");
        DelicacyDetailActivity shop = Robolectric.buildActivity(DelicacyDetailActivity.class, intent).setup().get();
        // The shop's one table type is listed between the header and footer rows once it arrives.
        ListView rows = ((PullToRefreshListView) shop.findViewById(R.id.plv_delicacy)).getRefreshableView();
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));

        ((EditText) shop.findViewById(R.id.et_delicacy_number)).setText("2");
        shop.findViewById(R.id.btn_delicacy_queue).performClick();
        assertTrue(await(() -> shadowOf(shop).peekNextStartedActivity() != null));
        assertEquals(DelicacyMyQueueActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("取号成功"));

        String mine = ZendavexApiService.getInstance(shop).getQueueUser("13900139000");
        List<DelicacyMyQueueDetail> queues = new Gson().fromJson(mine, DelicacyMyQueueResponse.class).getResult().getQueues();
        assertEquals(1, queues.size());
        assertEquals("示例面馆", queues.get(0).getSname());
        assertEquals(2, queues.get(0).getPeople());
    }

    @Test
    public void aMemberSeesTheParkingTimeOnTheirCard() throws Exception {
        signIn("13800138000");
        GEApplication.getInstance().setConfig(new GlobalConfig()); // loaded by the splash at start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingActivity.class);
        intent.putExtra("CardNo", "880010000101");
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, intent).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) parking.findViewById(R.id.prv_recycler_view)).getRefreshableView();
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }
}
