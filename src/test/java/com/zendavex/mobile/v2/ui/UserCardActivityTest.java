package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.service.ZendavexApiService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The member card screen, opened from the menu, shows the signed-in member's card with its number. */
@RunWith(RobolectricTestRunner.class)
public class UserCardActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theMembersCardIsShown() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The page opens from the main screen's menu, where the member's info is loaded after sign-in.
        HomeTestSupport.launch();
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getUserInfo() != null));

        UserCardActivity screen = Robolectric.buildActivity(UserCardActivity.class).setup().get();
        // 880010000101 is the card of member 100001 (13800138000) in the server's seed, with 2 + 1 hours of parking.
        assertTrue(HomeTestSupport.waitFor(() -> shows(screen.recyclerView, R.id.tv_card_no, "880010000101")));
        assertTrue(shows(screen.recyclerView, R.id.tv_car, "3"));
    }

    @Test
    public void theCardDetailShowsTheServersFreshCode() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        // The splash loads the operators' config, which switches the code's refreshing on.
        Robolectric.buildActivity(GuideActivity.class, HomeTestSupport.startedGuide(main)).setup();
        GEApplication app = GEApplication.getInstance();
        assertTrue(HomeTestSupport.waitFor(() -> app.getConfig() != null && app.getCardList() != null && !app.getCardList().isEmpty()));

        // as a card page opens its card's detail
        UserCardDetailActivity detail = Robolectric.buildActivity(UserCardDetailActivity.class,
                new Intent(app, UserCardDetailActivity.class).putExtra("SelectedECard", app.getCardList().get(0))).setup().get();
        String code = ZendavexApiService.getInstance(app).getUserQrCode(app.getCardList().get(0).getCardNo(), app.getMemberIdSafe()).getData().getQrCode();
        int size = app.getResources().getDimensionPixelSize(R.dimen.card_detail_barcode_size);
        Bitmap expected = BarcodeUtils.createQrCode(code, size, size);
        ImageView shown = detail.findViewById(R.id.barcode);
        assertTrue(HomeTestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(expected)));
        assertTrue(HomeTestSupport.reach(shown));
    }

    /** Whether a view of the id under the view shows the text. */
    private static boolean shows(View view, int id, String text) {
        if (view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), id, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
