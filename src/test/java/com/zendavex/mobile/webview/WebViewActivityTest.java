/*
 * Covers the app's web screens against the local ShopServer. Most tests build WebViewActivity with
 * a url extra, then call the JsUse object the page registered on its WebView as gejsbridge, just
 * as page script would. They check the activity it starts, the preference it stores, the
 * permission it asks for, the popup it shows, or the tab the launcher lands on. One test builds
 * WebMenuActivity instead and checks only the URL it loads.
 */
package com.zendavex.mobile.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.ipoint.view.ShareTestSupport;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.TabIndicator;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import server.ShopServer;

/** The web pages: the page URL and the JavaScript bridge reach the WebView; back goes through the page history; a share call opens the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aWebPageLoadsItsUrlAndItsBridgeOpensPagesAndKeepsThePaidUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.shop.example/activity/list");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view_for_open);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is the extra with a query appended; only its start and its final version
        // parameter are asserted.
        assertTrue(loaded, loaded.startsWith("https://go.shop.example/activity/list?"));
        assertTrue(loaded, loaded.endsWith("version=8.189"));

        // getJavascriptInterface returns the object the activity registered under that name, so
        // calling it here runs the code a page's script would reach.
        WebViewActivity.JsUse bridge = (WebViewActivity.JsUse) shadowOf(web).getJavascriptInterface("gejsbridge");
        bridge.jsOpenUrl("{\"url\":\"https://go.shop.example/user/my_address\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://go.shop.example/user/my_address", next.getStringExtra("url"));

        bridge.jsGetPaidNotifyUrl("https://go.shop.example/pay/result?order=88");
        // The paid URL is kept in shared preferences under paid_url and is read back through the
        // same SPUtil helper.
        assertEquals("https://go.shop.example/pay/result?order=88", SPUtil.getStringContentPreferences(page, "paid_url"));

        // Back first asks the WebView: with history it goes back one page and the activity stays
        // open, without history the activity finishes.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPagesPhotoUploadOpensThePickerOnceStorageIsAllowed() {
        // External storage is reported as mounted before the page starts, so the upload path sees
        // storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.shop.example/activity/list");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view_for_open);
        ((WebViewActivity.JsUse) shadowOf(web).getJavascriptInterface("gejsbridge")).jsUploadPhoto("https://go.shop.example/user/avatar");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // memory is collected while the system's permission dialog is open
        System.gc();
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array matches the request in length, with zero meaning granted; only after
        // this answer does the picker start, with ACTION_PICK as its action.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void aMallMenuPageLoadsItsUrlWithTheMall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMenuActivity.class);
        intent.putExtra("MenuUrl", "http://m.mall.example:3636/park/index");
        intent.putExtra("MenuTitle", "停车缴费");
        intent.putExtra("MallCompany", "1001");
        intent.putExtra("MenuCanShare", "0");
        WebMenuActivity page = Robolectric.buildActivity(WebMenuActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_activity_info);
        // The company number is appended as the comno query parameter, so 1001 gives ?comno=1001
        // after the menu URL.
        assertEquals("http://m.mall.example:3636/park/index?comno=1001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPagesShareCallOpensTheSheetAndTheSharePictureIsDrawn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.shop.example/activity/list");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view_for_open);
        WebViewActivity.JsUse bridge = (WebViewActivity.JsUse) shadowOf(web).getJavascriptInterface("gejsbridge");
        // The payload is JSON carrying a show value, title, description, thumbnail URL and page
        // URL; the sheet appears later, so the test waits for the application's latest popup
        // window.
        bridge.jsShareNowNew("{\"show\":7,\"title\":\"冬季特卖\",\"description\":\"满99减10\","
                + "\"thumbData\":\"https://img.mall.example/goods/20001.jpg\",\"webpageUrl\":\"https://go.shop.example/activity/list\"}");
        assertTrue(waitFor(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null));
        PopupWindow sheet = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());

        // ShareTestSupport draws the share picture from the shown sheet, and its height must come
        // out at 1100 pixels.
        assertEquals(1100, ShareTestSupport.sharePicture(page, sheet).getHeight());
    }

    @Test
    public void aPagesGoHomeCallClosesItAndShowsTheLaunchersHomeTab() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(waitFor(() -> tabs.getChildCount() == 5));
        // The second footer tab is selected first, so landing back on index 0 shows the go-home
        // call really switched tabs.
        tabs.getChildAt(1).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.shop.example/activity/list");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view_for_open);
        ((WebViewActivity.JsUse) shadowOf(web).getJavascriptInterface("gejsbridge")).jsGotoHomePage();
        assertTrue(page.isFinishing());
        // The page finishes at once, while the launcher's tab change is polled for.
        assertTrue(waitFor(() -> ((TabIndicator) main.findViewById(R.id.footer)).currentIndex == 0));
    }
}
