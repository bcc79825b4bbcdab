/*
 * Drives hotel booking against the test server, partly through the hotel service API and partly
 * through activities built from the intents other screens start. shanghaiTwoNights builds the
 * search map the date form sends. openFirstHotel fetches that search's first hotel and opens its
 * detail screen with the map and the hotel as extras. firstRoomPrices waits for the first room's
 * two rate rows. The tests cover reserving through the rates, order form and payment page, the
 * fall in availability this causes, a reservation with no profile or cards set, the detail date
 * header returning to the search's date picker, and the guest limit in the rooms-and-guests
 * picker.
 */
package com.zendavex.mobile.hotel;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.hotel.activity.HotelDetailActivity;
import com.zendavex.mobile.hotel.activity.HotelOrderpreActivity;
import com.zendavex.mobile.hotel.activity.SelectDateActivity;
import com.zendavex.mobile.hotel.api.HotelServiceImpl;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.popup.SelectDatePopup;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import server.ShopServer;

/** Hotel booking: the hotels of a city for the dates, a hotel's rooms and prices, and reserving a room. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aMemberPicksCityAndDatesAndReservesARoom() throws Exception {
        // The application's profile and card list are filled in by hand here, while the second
        // test leaves them unset, so between them booking is checked both ways.
        signIn("13800138000");
        UserInfo user = new UserInfo();
        user.setMobile("13800138000");
        GEApplication.getInstance().setUserInfo(user);
        UserCard card = new UserCard();
        card.setCardNo("880010000101");
        GEApplication.getInstance().setCardList(Collections.singletonList(card));

        // The search SelectDateActivity sends for Shanghai, two nights.
        HashMap<String, Object> search = shanghaiTwoNights();
        // type, code and hotelid are sent empty for the list search; the same map is reused below,
        // and openFirstHotel overwrites hotelid in it.
        search.put("type", "");
        search.put("code", "");
        search.put("hotelid", "");
        // blockingFirst waits for the first emission, so the hotel list is checked synchronously
        // before any screen is opened.
        List<HotelReservationBean> hotels = new HotelServiceImpl().getReservations(search).blockingFirst().getData();
        assertEquals(1, hotels.size());
        assertEquals("示例江景酒店", hotels.get(0).getCompany_name());

        HotelDetailActivity detail = openFirstHotel(search);
        TextView roomNum = detail.findViewById(R.id.tv_room_num);
        // The room-count label starts with the number of room types and is polled because the
        // rooms arrive from the server after setup.
        assertTrue(await(() -> "2房间类型".contentEquals(roomNum.getText())));

        // The member price of the river-view room.
        RecyclerView prices = firstRoomPrices(detail);
        // Its floors, which the row marks with F.
        RecyclerView rooms = detail.findViewById(R.id.rcv_room);
        // The first room's description ends with its floor range, marked with F.
        assertTrue(((TextView) rooms.getChildAt(0).findViewById(R.id.tv_des)).getText().toString().endsWith("，10-20F"));
        // Row 1 is the member rate and row 0 the public rate, matching the availability check at
        // the end and the second test's choice.
        prices.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        Intent orderIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelOrderpreActivity.class.getName(), orderIntent.getComponent().getClassName());

        HotelOrderpreActivity order = Robolectric.buildActivity(HotelOrderpreActivity.class, orderIntent).setup().get();
        assertEquals("¥1496", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        ((EditText) order.findViewById(R.id.et_name)).setText("张三");
        // reach brings the confirm button into view before it is clicked.
        assertTrue(HomeTestSupport.reach(order.findViewById(R.id.tv_confirm)));
        order.findViewById(R.id.tv_confirm).performClick();
        // The order screen finishes once the reservation call has returned, and only then is the
        // payment page expected to have been started.
        assertTrue(await(order::isFinishing));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The payment URL carries the new reservation number, which starts with RSV.
        assertTrue(pay.getStringExtra("url").startsWith("https://www.lodging.example/h5/pay?rsvno=RSV"));

        // The room was taken off the member rate's availability (3 before).
        List<HotelRoomBean> after = new HotelServiceImpl().getRoomTypes(search).blockingFirst().getData();
        // Three member-rate rooms before, one reserved, so 3 - 1 = 2 are left; index 1 of the
        // rates is the same member rate that was clicked above.
        assertEquals("2", after.get(0).getRate().get(1).getAvail());
    }

    @Test
    public void aMemberWhoseProfileAndCardsAreNotLoadedYetStillReserves() throws Exception {
        signIn("13800138000");
        HashMap<String, Object> search = shanghaiTwoNights();
        // Only code is blanked here; unlike the first test, type is never put, and openFirstHotel
        // supplies hotelid.
        search.put("code", "");
        HotelDetailActivity detail = openFirstHotel(search);
        RecyclerView prices = firstRoomPrices(detail);
        // the room's public rate (the member rate's rooms are counted in the test above)
        prices.getChildAt(0).findViewById(R.id.tv_confirm).performClick();

        // The started intent is used directly, without the class check the first test makes.
        HotelOrderpreActivity order = Robolectric.buildActivity(HotelOrderpreActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) order.findViewById(R.id.et_name)).setText("张三");
        order.findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(order::isFinishing));
        assertEquals(WebViewActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDateHeaderOfAHotelGoesBackToTheSearchWithItsDatePickerOpen() throws Exception {
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class).putExtra("selectAddr", false);
        // Built visible, the form opens its date popup by itself; the test waits for it and keeps
        // the reference.
        Robolectric.buildActivity(SelectDateActivity.class, formIntent).setup().visible();
        assertTrue(await(() -> latestPopup() instanceof SelectDatePopup && latestPopup().isShowing()));
        PopupWindow datePicker = latestPopup();
        // The picker is dismissed so that it can only be shown again by the detail screen's date
        // header.
        datePicker.dismiss();

        HotelDetailActivity detail = openFirstHotel(shanghaiTwoNights());

        detail.findViewById(R.id.tv_date).performClick();
        // The date header finishes the detail screen instead of opening another one; the kept
        // picker showing again shows that the search screen reopened it.
        assertTrue(detail.isFinishing());
        assertTrue(await(datePicker::isShowing));
    }

    @Test
    public void removingARoomDownToTwoGuestsAPieceStopsAddingGuests() throws Exception {
        Intent formIntent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class).putExtra("selectAddr", false);
        SelectDateActivity form = Robolectric.buildActivity(SelectDateActivity.class, formIntent).setup().visible().get();
        assertTrue(await(() -> latestPopup() instanceof SelectDatePopup));
        // The date popup the form opens on start is dismissed, so the later latestPopup call
        // returns the rooms-and-guests picker.
        latestPopup().dismiss();

        form.findViewById(R.id.tv_people_num).performClick();
        // Running the main looper lets the picker popup be created and shown before its content
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View people = latestPopup().getContentView();
        // A room and a guest are added, then the room is removed again; with one room left the
        // label must read one room and two guests, and adding guests must be disabled.
        people.findViewById(R.id.iv_room_plus).performClick();
        people.findViewById(R.id.iv_people_plus).performClick();
        people.findViewById(R.id.iv_room_minus).performClick();
        assertEquals("1间客房，2位宾客", ((TextView) form.findViewById(R.id.tv_people_num)).getText().toString());
        assertFalse(people.findViewById(R.id.iv_people_plus).isEnabled());
    }

    /** The search SelectDateActivity sends for Shanghai, two nights, one room for two. */
    private static HashMap<String, Object> shanghaiTwoNights() {
        HashMap<String, Object> search = new HashMap<>();
        // Begin and end are two days apart, giving the two nights; counts are put as strings, as
        // the form sends them.
        search.put("begin_at", "2026-12-20");
        search.put("end_at", "2026-12-22");
        search.put("room_num", "1");
        search.put("people_num", "2");
        search.put("city_code", "310100");
        return search;
    }

    /** The search's first hotel, opened as the hotel list opens it. */
    private static HotelDetailActivity openFirstHotel(HashMap<String, Object> search) {
        // get(0) throws if the search returns no hotels, so every caller needs a search with at
        // least one result.
        HotelReservationBean hotel = new HotelServiceImpl().getReservations(search).blockingFirst().getData().get(0);
        // hotelid, headimg and name are written into the caller's map, so the search passed in
        // changes; the first test's later room query uses the hotelid set here.
        search.put("hotelid", hotel.getHotelid());
        search.put("headimg", hotel.getLogo());
        search.put("name", hotel.getCompany_name());
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        detailIntent.putExtra("map", search);
        detailIntent.putExtra("hotelReservationBean", hotel);
        // The detail screen is made visible so that its room lists lay out rows for the helpers to
        // read.
        return Robolectric.buildActivity(HotelDetailActivity.class, detailIntent).setup().visible().get();
    }

    /** The public and member rates of the hotel's first room, once shown. */
    private static RecyclerView firstRoomPrices(HotelDetailActivity detail) throws Exception {
        RecyclerView rooms = detail.findViewById(R.id.rcv_room);
        assertTrue(await(() -> rooms.getChildCount() > 0));
        // Each room row holds its own nested list of rates, found by the same id as the outer room
        // list.
        RecyclerView prices = rooms.getChildAt(0).findViewById(R.id.rcv_room);
        // Two rows are waited for: the public rate and the member rate.
        assertTrue(await(() -> prices.getChildCount() == 2));
        return prices;
    }

    private static PopupWindow latestPopup() {
        // Gives the popup most recently created in the application, which is an older one if no
        // new popup has been opened since.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
