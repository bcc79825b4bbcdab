package com.zendavex.mobile.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zendavex.ipoint.view.ShareTestSupport;
import com.zendavex.ipoint.view.SharePopupWindow;
import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }


    /** Opens the detail the way the app's lists do (GoodsDetailActivity.startMe's intent). */
    private static GoodsDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_goods_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("保温杯") || name.getText().toString().contains("牛奶")));
        return activity;
    }

    @Test
    public void chooseSpecIgnoresOutOfRangeThenAddToCartCountsUp() {
        GoodsDetailActivity activity = open("20003");
        assertEquals("保温杯 500ml", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());

        TextView cartNum = activity.findViewById(R.id.tv_cart_num);
        assertTrue(waitFor(() -> cartNum.getText().toString().matches("\\d+")));
        int before = Integer.parseInt(cartNum.getText().toString());

        // The popup reports an index past the goods' one spec: the choice is ignored.
        activity.onSepcSelected(5, 0, 3);
        activity.onSepcSelected(0, 0, 2);

        activity.findViewById(R.id.tv_add_to_cart).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.bt_confirm).performClick();

        assertTrue(waitFor(() -> String.valueOf(before + 2).equals(cartNum.getText().toString())));
    }

    @Test
    public void commentsOfTheGoodsAreShown() {
        GoodsDetailActivity activity = open("20001");
        TextView count = activity.findViewById(R.id.tv_comment_num);
        assertTrue(waitFor(() -> count.getText().toString().contains("2")));
    }

    @Test
    public void sharingTheGoodsOpensTheSheetAndDrawsItsSharePicture() {
        GoodsDetailActivity activity = open("20003");
        View share = activity.findViewById(R.id.iv_share1);
        assertTrue(waitFor(() -> share.getVisibility() == View.VISIBLE));
        share.performClick();
        assertTrue(waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow));
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();

        assertEquals(1100, ShareTestSupport.sharePicture(activity, sheet).getHeight());
    }
}
