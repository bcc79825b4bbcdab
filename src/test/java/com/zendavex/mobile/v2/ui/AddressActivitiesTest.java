/*
 * Tests the address screens: the manager list, the add page and the edit page. Each test runs with
 * a mall chosen and a member signed in. Adding walks through the local empty-name check, the
 * region picker dialog, a mobile the shop refuses and a valid save. The test then waits for the
 * manager, open since the start, to list one more address with the chosen region and its area
 * code. A second test recreates the add page and checks that typed fields survive. A third edits
 * the first listed address, checks the empty-name refusal, saves a new name and waits for the
 * manager to show it.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.wheel.WheelView;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.response.entity.AddressInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressActivitiesTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the addresses and areas come from its data.
        ShopServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts with a mall chosen and a signed-in member.
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    private static int listed(AddressManagerActivity manager) {
        // The ListView sits inside the pull-to-refresh wrapper, and getRefreshableView reaches it.
        ListView list = ((PullToRefreshListView) manager.findViewById(R.id.activity_addressmanager_pulltorefreshlistview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // Returns -1 while no adapter is set, so a wait for a count of one or more keeps polling
        // instead of failing on null.
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * The id must name an EditText on the page, or the cast throws.
     */
    private static void type(AddressAddActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    @Test
    public void addedAddressIsListedAndWrongOnesAreRefused() throws Exception {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // The list fills from the server after setup, so it is polled until at least one address
        // shows.
        assertTrue(HomeTestSupport.waitFor(() -> listed(manager) >= 1));
        assertFalse(ShopServer.cameInClear("/mserver/m/goodee/getMemberAddresses.do"));
        // The count that the reload after the add is measured against.
        int before = listed(manager);

        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        // An empty name is refused before anything is sent.
        add.findViewById(R.id.activity_addaddress_ok).performClick();
        // Read at once, with no wait, since this refusal comes before any request.
        assertEquals(add.getString(R.string.tips_exchange_empty_name), ShadowToast.getTextOfLatestToast());

        type(add, R.id.activity_addaddress_name, "李四");
        // 12345 is a malformed mobile; it stays so the shop's refusal can be seen later.
        type(add, R.id.activity_addaddress_mobile, "12345");
        // The region row opens the picker of the server's areas; the member turns the province
        // wheel to the second province, whose first city and area follow, and saves.
        add.findViewById(R.id.activity_addaddress_province_selecet_container).performClick();
        // The picker is taken as the latest dialog shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView provinces = picker.findViewById(R.id.wheel_province);
        TextView save = picker.findViewById(R.id.btn_header_right);
        // The save button's text is empty at first, and the test takes non-empty text as the sign
        // that the areas have loaded.
        assertTrue(HomeTestSupport.waitFor(() -> save.length() > 0));
        // Index 1 is the second province, and its first city and area come with it.
        provinces.setCurrentItem(1);
        save.performClick();
        // Province, city and area are joined into one text with no separator.
        assertEquals("浙江省杭州市西湖区", ((TextView) add.findViewById(R.id.activity_addaddress_province)).getText().toString());
        type(add, R.id.activity_addaddress_detailaddress, "东城大道8号1栋");
        // A malformed mobile is refused by the shop.
        add.findViewById(R.id.activity_addaddress_ok).performClick();
        // This error comes from the shop's reply, so the toast is polled, and the page must stay
        // open.
        assertTrue(HomeTestSupport.waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(add.isFinishing());

        // Only the mobile changes; the name, region and detail typed above are kept for the second
        // save.
        type(add, R.id.activity_addaddress_mobile, "13912345678");
        add.findViewById(R.id.activity_addaddress_ok).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "新增地址成功".equals(ShadowToast.getTextOfLatestToast())));
        // cameInClear must be false for the save request.
        assertFalse(ShopServer.cameInClear("/mserver/m/mall/updateMemberAddresses.do"));
        assertTrue(add.isFinishing());
        // The manager reloads on the add broadcast and lists the new address too.
        assertTrue(HomeTestSupport.waitFor(() -> listed(manager) == before + 1));
        // It keeps the region and its area code, which the gift exchange asks of an address.
        ListAdapter adapter = ((PullToRefreshListView) manager.findViewById(R.id.activity_addressmanager_pulltorefreshlistview))
                .getRefreshableView().getAdapter();
        // positionOf looks the row up by name, since the list may hold other addresses, or items
        // that are not addresses, ahead of it.
        AddressInfo added = (AddressInfo) adapter.getItem(positionOf(manager, "李四"));
        assertEquals("浙江省杭州市西湖区", added.getArea());
        // The area code 330106 is the one the picker gives for the chosen region.
        assertEquals("330106", added.getAreaId());
    }

    @Test
    public void whatTheMemberTypedOutlivesTurningThePhone() {
        // The address manager's add button opens the page with no extras of its own.
        ActivityController<AddressAddActivity> add = Robolectric.buildActivity(AddressAddActivity.class).setup();
        type(add.get(), R.id.activity_addaddress_name, "李四");
        type(add.get(), R.id.activity_addaddress_detailaddress, "东城大道8号1栋");

        // the phone is turned: the screen is made anew from its saved state
        add.recreate();
        // Both fields must read back from the rebuilt activity's restored state.
        assertEquals("李四", ((EditText) add.get().findViewById(R.id.activity_addaddress_name)).getText().toString());
        assertEquals("东城大道8号1栋", ((EditText) add.get().findViewById(R.id.activity_addaddress_detailaddress)).getText().toString());
    }

    /** The position of the member's address named so in the manager's list, or -1. */
    private static int positionOf(AddressManagerActivity manager, String name) {
        ListView list = ((PullToRefreshListView) manager.findViewById(R.id.activity_addressmanager_pulltorefreshlistview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The adapter null check makes an unset list yield -1; items that are not AddressInfo are
        // skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof AddressInfo && name.equals(((AddressInfo) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        // No address with that name is listed.
        return -1;
    }

    @Test
    public void editedAddressReadsBackAndAnEmptyNameIsRefused() throws Exception {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> listed(manager) >= 1));
        ListView list = ((PullToRefreshListView) manager.findViewById(R.id.activity_addressmanager_pulltorefreshlistview)).getRefreshableView();
        // Steps past leading items that are not AddressInfo to the first real address.
        int first = 0;
        while (!(list.getAdapter().getItem(first) instanceof AddressInfo)) {
            first++;
        }
        // The member taps the edit button of the first address.
        list.getAdapter().getView(first, null, list).findViewById(R.id.item_addressmanager_alert).performClick();
        // getView builds a fresh row for that position; its edit button's click is recorded as the
        // next started intent, which carries the address to the edit page.
        Intent opened = shadowOf(manager).getNextStartedActivity();
        AddressAlertActivity alert = Robolectric.buildActivity(AddressAlertActivity.class, opened).setup().get();

        EditText name = alert.findViewById(R.id.activity_alertaddress_name);
        name.setText("");
        // HomeTestSupport.reach must succeed for the OK button before it is clicked.
        assertTrue(HomeTestSupport.reach(alert.findViewById(R.id.activity_alertaddress_ok)));
        alert.findViewById(R.id.activity_alertaddress_ok).performClick();
        // Cleared to empty, the name is refused with the same message as on the add page, shown at
        // once.
        assertEquals(alert.getString(R.string.tips_exchange_empty_name), ShadowToast.getTextOfLatestToast());

        name.setText("王五");
        alert.findViewById(R.id.activity_alertaddress_ok).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // cameInClear must be false for the update request.
        assertFalse(ShopServer.cameInClear("/mserver/m/goodee/updateMemberAddresses.do"));
        assertTrue(alert.isFinishing());
        // The manager reloads on the change broadcast and lists the new name.
        assertTrue(HomeTestSupport.waitFor(() -> positionOf(manager, "王五") >= 0));
    }
}
