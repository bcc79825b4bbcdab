/*
 * Drives the goods detail screen and its comments screen against a local ShopServer, and waits
 * with waitFor for server answers to reach the views. open builds the detail from a goodsId intent
 * and blocks until the product name arrives. Each test then checks one area: spec choice and the
 * cart count, the comment count, the share sheet and its picture, the storage prompt, coupons with
 * promotions and brand, the header fade on scroll, and pull-to-refresh of the comments. The
 * expected texts and numbers come from the server's fixed data for goods 20001 and 20003.
 */
package com.zendavex.mobile.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.ipoint.view.ShareImagePopupWindow;
import com.zendavex.ipoint.view.ShareTestSupport;
import com.zendavex.ipoint.view.SharePopupWindow;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.PromoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; every test reads the same server data.
        ShopServer.start();
    }


    /** Opens the detail the way the app's lists do (GoodsDetailActivity.startMe's intent). */
    private static GoodsDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_goods_name);
        // Either product word ends the wait, so one helper serves both goods ids. A false result
        // means the answer did not show within waitFor's 20 s.
        assertTrue(waitFor(() -> name.getText().toString().contains("保温杯") || name.getText().toString().contains("牛奶")));
        return activity;
    }

    @Test
    public void chooseSpecIgnoresOutOfRangeThenAddToCartCountsUp() {
        GoodsDetailActivity activity = open("20003");
        assertEquals("保温杯 500ml", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());

        TextView cartNum = activity.findViewById(R.id.tv_cart_num);
        // The count may be blank before the cart answer arrives; waiting for digits only keeps
        // parseInt below from throwing.
        assertTrue(waitFor(() -> cartNum.getText().toString().matches("\\d+")));
        int before = Integer.parseInt(cartNum.getText().toString());

        // The popup reports an index past the goods' one spec: the choice is ignored.
        activity.onSepcSelected(5, 0, 3);
        // The valid choice is spec 0 with 2 as its last argument; the count later rising by
        // exactly 2 ties that argument to the quantity added.
        activity.onSepcSelected(0, 0, 2);

        activity.findViewById(R.id.tv_add_to_cart).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The popup shows the chosen spec's price, formatted with the currency sign and two
        // decimals.
        assertEquals("¥129.00", ((TextView) popup.getContentView().findViewById(R.id.tv_price)).getText().toString());
        popup.getContentView().findViewById(R.id.bt_confirm).performClick();

        // Example: with 3 in the cart before, the text must become "5". Had the out-of-range
        // call's 3 been taken instead, the count would differ.
        assertTrue(waitFor(() -> String.valueOf(before + 2).equals(cartNum.getText().toString())));
    }

    @Test
    public void commentsOfTheGoodsAreShown() {
        GoodsDetailActivity activity = open("20001");
        TextView count = activity.findViewById(R.id.tv_comment_num);
        // A loose match: any comment-count text containing the digit 2 passes.
        assertTrue(waitFor(() -> count.getText().toString().contains("2")));
    }

    /** Taps the detail's share button and gives the share sheet it opens. */
    private static PopupWindow openShareSheet(GoodsDetailActivity activity) {
        View share = activity.findViewById(R.id.iv_share1);
        // The share button shows only after the detail has loaded, so it is awaited before the
        // click.
        assertTrue(waitFor(() -> share.getVisibility() == View.VISIBLE));
        share.performClick();
        // The latest popup can be another window until the sheet opens; waiting on its type avoids
        // returning the wrong one.
        assertTrue(waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow));
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void sharingTheGoodsOpensTheSheetAndDrawsItsSharePicture() {
        GoodsDetailActivity activity = open("20003");
        PopupWindow sheet = openShareSheet(activity);

        // The picture drawn from the sheet must be 1100 px high.
        assertEquals(1100, ShareTestSupport.sharePicture(activity, sheet).getHeight());
    }

    @Test
    public void grantingTheStoragePromptDrawsTheSharePicture() {
        GoodsDetailActivity activity = open("20003");
        PopupWindow sheet = openShareSheet(activity);
        // the picture entry, with storage not yet allowed: the screen asks, and the user grants it
        ((ViewGroup) ((ViewGroup) sheet.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        // The test acts as the system here: it reads the request the screen made and grants
        // exactly those permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every asked permission
        // reports as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // After the grant the share picture opens in a ShadowApplication-tracked
        // ShareImagePopupWindow, which must then be showing.
        assertTrue(waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() instanceof ShareImagePopupWindow));
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The texts a view shows, joined. */
    private static String texts(View v) {
        // Walks depth first, adding each TextView's text followed by "|". Adjacent labels
        // therefore appear as "a|b", which is how the coupon check below matches a title followed
        // by its status. Views that are neither text nor groups add nothing.
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void theGoodsCouponsPromotionsAndBrandAreShown() {
        GoodsDetailActivity activity = open("20003");
        // the mall's coupons to take, and a tag for the promotions
        View tags = activity.findViewById(R.id.tag_coupons);
        // The coupon text must be directly followed by its "未领" label, and a promotions tag must
        // be present somewhere in the same group.
        assertTrue(waitFor(() -> texts(tags).contains("满100减10|未领") && texts(tags).contains("促销")));
        // the brand whose counter sells it, with its goods on sale
        assertEquals("膳魔师", ((TextView) activity.findViewById(R.id.tv_brand_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_brand_desc)).getText().toString().contains("在售商品1件"));
        // the promotions: the mall's, and the counter's own activity (asked for once the spec is known)
        ListView[] promos = new ListView[1];
        assertTrue(waitFor(() -> {
            // The click repeats on each wait round because the counter's promotion is asked for
            // later. Each round reopens the popup and re-reads the latest one until its list holds
            // both entries.
            activity.findViewById(R.id.ll_coupon_promo).performClick();
            promos[0] = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_promo);
            return promos[0].getAdapter().getCount() == 2;
        }));
        // Order matters: the mall's promotion comes first and the counter's own activity second.
        assertEquals("满99减10", ((PromoBean) promos[0].getAdapter().getItem(0)).getName());
        assertEquals("膳魔师品牌活动", ((PromoBean) promos[0].getAdapter().getItem(1)).getName());
    }

    @Test
    public void scrollingDownFadesTheTabsInWithTheHeader() {
        GoodsDetailActivity activity = open("20003");
        View page = activity.findViewById(R.id.ideaScrollView);
        View tabs = activity.findViewById(R.id.radioGroup);
        // The banner height is measured after setup's layout pass; the scroll offsets below are
        // derived from it.
        int picture = activity.findViewById(R.id.banner).getHeight();
        // a quarter down the picture the tabs show faintly, not yet solid
        page.scrollTo(0, picture / 4);
        assertTrue(String.valueOf(tabs.getAlpha()), tabs.getAlpha() > 0 && tabs.getAlpha() < 1);
        // past the picture the header is solid, and the back button drawn over the picture is gone
        page.scrollTo(0, picture * 3);
        assertEquals(1f, tabs.getAlpha(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_back2).getVisibility());
    }

    @Test
    public void pullingTheCommentsToRefreshListsEachCommentOnce() throws InterruptedException {
        // opened the way the detail's "more comments" does (GoodsDetailCommentActivity.startMe's intent)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailCommentActivity.class);
        intent.putExtra("goodsId", "20001");
        GoodsDetailCommentActivity screen = Robolectric.buildActivity(GoodsDetailCommentActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_info);
        // Goods 20001 has two comments on the server.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));

        // the user pulls the list down
        View refresh = screen.findViewById(R.id.smart_refresh_layout);
        // A synthetic drag: down at y = 100, then ten moves of 80 px each, 10 ms apart, reaching y
        // = 900. The up comes at t + 120, an 800 px pull.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 100 + i * 80, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 900, 0));

        // Waits for the refreshed list to hold at least the two comments again.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() >= 2));
        // the list asks for the next page by itself while its last row shows: those answers come too
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
