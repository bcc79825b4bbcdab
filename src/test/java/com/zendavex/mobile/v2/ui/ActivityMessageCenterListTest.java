/*
 * Walks the message centre from its category list into one category's messages and on to a message
 * page. A signed-in member opens MessageActivity and waits for the four categories to load. The
 * member taps the second category; its unread count must drop to zero, and
 * ActivityMessageCenterList must be started. That list is then built from the started intent, and
 * its single row is checked for its title and a hidden unread dot. Tapping the row must start
 * WebViewActivity with the message's URL.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.company.message.MessageActivity;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.v2.ui.adapter.MessageCenterCategoryAdapter;
import com.zendavex.mobile.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** A category of the message centre opens its list of the server's messages, read now; a message opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageCenterListTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the categories and messages below come from its data.
        ShopServer.start();
    }

    @Test
    public void anOpenedCategoryListsItsMessagesAsReadAndOneOpensItsPage() throws Exception {
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        RecyclerView categories = centre.findViewById(R.id.recy);
        // The adapter is set only once the server answers, so both its presence and its count of
        // four are polled.
        assertTrue(HomeTestSupport.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4));
        MessageCenterCategoryAdapter adapter = (MessageCenterCategoryAdapter) categories.getAdapter();
        // Index 1 is the second category, which holds exactly one unread message before it is
        // opened.
        assertEquals(1, adapter.getData().get(1).getCount_messages()); // 活动消息: the unread 会员日通知
        // A RecyclerView that has had no layout pass has no child views, so it is measured and
        // laid out at 1080 by 1920 before getChildAt(1) can return the second row.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        categories.getChildAt(1).performClick();
        // The count falls to zero once the category is opened, which shows its messages were taken
        // as read.
        assertTrue(HomeTestSupport.waitFor(() -> adapter.getData().get(1).getCount_messages() == 0));
        // Robolectric records the start instead of launching it, so the next started intent is
        // read and then used to build the list screen.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivityMessageCenterList.class.getName(), opened.getComponent().getClassName());

        ActivityMessageCenterList list = Robolectric.buildActivity(ActivityMessageCenterList.class, opened).setup().get();
        // The recycler sits inside the pull-to-refresh wrapper, and getRefreshableView reaches it.
        RecyclerView messages = ((PullToRefreshRecyclerView) list.findViewById(R.id.prv_recycler_view)).getRefreshableView();
        assertTrue(HomeTestSupport.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1));
        // The path is built from the member's mobile and the category ID that the centre put in
        // the intent, so it names this category's request; cameInClear must be false for it.
        assertFalse(ShopServer.cameInClear("/api/v1/notifications/" + PersonalTestSupport.MOBILE + "/category/" + opened.getStringExtra("MessageCategoryID")));
        // Laid out for the same reason as the category list, so that row 0 exists as a child view.
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        View row = messages.getChildAt(0);
        assertEquals("会员日通知", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        // INVISIBLE keeps the dot's space in the row while hiding it; a read message must not show
        // it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_msg_unread).getVisibility());
        row.performClick();
        // The row's click is recorded too, and its intent carries the page address under "url".
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://go.mall.example/activity/member_day", page.getStringExtra("url"));
    }
}
