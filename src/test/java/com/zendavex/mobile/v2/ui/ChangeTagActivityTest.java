/*
 * Follows a member's interest tag from the profile screen to the tag grid and on to the server.
 * The profile's tag row must start ChangeTagActivity, and that same intent builds the grid, which
 * loads six tags. The test taps the tag at position 1 and confirms. It then reads the member's
 * interests back through ZendavexApiService with the token from signIn and expects interest id 2
 * among them.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeTagActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aTagPickedFromTheProfileIsKeptForTheMember() throws Exception {
        HomeTestSupport.chooseMall();
        LoginToken token = signIn("13900139000");
        EditProfileActivity_v2 profile = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        profile.findViewById(R.id.lyt_tag).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeTagActivity.class.getName(), opened.getComponent().getClassName());

        ChangeTagActivity tags = Robolectric.buildActivity(ChangeTagActivity.class, opened).setup().get();
        RecyclerView grid = tags.findViewById(R.id.recycler_view);
        // The wait also needs a view holder at position 1, so the click below lands on a bound
        // row; an item count of six alone does not mean the rows are laid out.
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6
                && grid.findViewHolderForAdapterPosition(1) != null));
        // The interests list must not have been fetched without https.
        assertFalse(ShopServer.cameInClear("/api/v1/user/register/interests"));
        // Nothing chosen yet: the next button waits for a tag.
        assertTrue(!tags.findViewById(R.id.tv_next).isEnabled());
        // The next button is disabled until a tag is chosen; one click on a tag is enough to
        // enable it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(tags.findViewById(R.id.tv_next).isEnabled());
        tags.findViewById(R.id.tv_next).performClick();

        assertTrue(await(tags::isFinishing));
        // The check reads back through the API with the sign-in token's type and access token, so
        // it tests what the server keeps for this member, not what the screen shows.
        String kept = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .getUserInterests(token.getToken_type(), token.getAccess_token());
        assertTrue(kept, kept.contains("\"interest_id\":\"2\""));
    }
}
