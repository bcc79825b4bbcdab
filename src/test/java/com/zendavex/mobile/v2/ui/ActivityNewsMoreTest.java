/*
 * Runs three tests of the news list page against ShopServer's seeded news. The first checks that
 * three items load with the expected title first. The second edits ShopState to put a new item at
 * the head, then drives a pull-down with raw touch events; it waits for four items led by the new
 * one. The third replaces the news with a single template-2 item carrying two image URLs and
 * checks that its row renders. The two tests that change ShopState put the seeded array back in a
 * finally block, so the other tests see the three seeded items.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ShopServer;
import server.ShopState;

/** The news page (a menu's geapp://news): the news of the first page are listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewsMoreTest {

    @BeforeClass
    public static void startServer() {
        // One server for the whole class, shared by all three tests.
        ShopServer.start();
    }

    @Test
    public void theNewsAreListed() {
        // MenuUtil opens the page with a plain intent
        ActivityNewsMore page = Robolectric.buildActivity(ActivityNewsMore.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNewsMore.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.news_recycler_view);
        // The count and a bound holder at position 0 are polled together, since the adapter can
        // report items before any row has been laid out.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null));
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_news_title);
        // The first row's title from the seeded news.
        assertEquals("中心广场店会员日全场积分翻倍", title.getText().toString());
    }

    @Test
    public void aPullShowsTheNewsPublishedSince() {
        ActivityNewsMore page = Robolectric.buildActivity(ActivityNewsMore.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNewsMore.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.news_recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 3));
        // Runs two seconds of the main looper's posted work after the first load, before the
        // operators' change and the pull are made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the operators publish a news item, which comes first
        JsonArray seeded = ShopState.data().content.getAsJsonArray("news");
        // deepCopy leaves the seeded item untouched, so the array restored in finally still holds
        // the same three items.
        JsonObject item = seeded.get(0).getAsJsonObject().deepCopy();
        item.addProperty("id", "N004");
        item.addProperty("title", "江北店开业");
        JsonArray news = new JsonArray();
        news.add(item);
        // The new item goes first, then the seeded list, giving four items with N004 at the head.
        news.addAll(seeded);
        // Replacing the "news" property changes the server's data only; the list on screen keeps
        // three rows until it is refreshed.
        ShopState.data().content.add("news", news);
        try {
            // the user pulls the list down
            View refresh = page.findViewById(R.id.srl_news_refresh);
            // All events share down time t, and their event times step forward by 10 ms each.
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // From the down at y 100, ten moves go down 60 pixels each and reach y 700 at i = 10,
            // a 600-pixel drag the refresh view takes as a pull.
            for (int i = 1; i <= 10; i++) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 60, 0));
            }
            // The up event ends at y 700 at t + 120, after the last move at t + 100.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 700, 0));
            // Four rows, and the first row's title must be the new item's, which shows the refresh
            // loaded the changed data and put the new item on top.
            assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(0) != null
                    && "江北店开业".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_news_title)).getText().toString())));
        } finally {
            // Runs even when the wait fails, so a failed pull cannot leave four items for the
            // other tests.
            ShopState.data().content.add("news", seeded);
        }
    }

    @Test
    public void aThreeImageNewsWithTwoPicturesIsListed() {
        // the operators publish a three-image news item that carries two pictures
        JsonArray seeded = ShopState.data().content.getAsJsonArray("news");
        JsonObject item = seeded.get(0).getAsJsonObject().deepCopy();
        // Template 2 is the three-image layout, but the image field lists only two comma-separated
        // URLs.
        item.addProperty("template", 2);
        item.addProperty("image", "https://img.mall.example/news/N003.jpg,https://img.mall.example/news/N002.jpg");
        JsonArray news = new JsonArray();
        news.add(item);
        // The list now holds only this item, so position 0 can only be it.
        ShopState.data().content.add("news", news);
        try {
            // Opened after the change, so the first load already sees the edited item.
            ActivityNewsMore page = Robolectric.buildActivity(ActivityNewsMore.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActivityNewsMore.class)).setup().get();
            RecyclerView rows = page.findViewById(R.id.news_recycler_view);
            assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
            TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_news_title);
            // The copy keeps the seeded title, so this passes only if the row is bound despite the
            // short image list.
            assertEquals("中心广场店会员日全场积分翻倍", title.getText().toString());
        } finally {
            // Puts the three seeded items back whatever happened above.
            ShopState.data().content.add("news", seeded);
        }
    }
}
