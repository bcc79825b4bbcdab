package com.zendavex.mobile.xversion.feature.main.module.cart.fragment;

import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stand-in shop as a member's test sees it: signing in (the shop's session cookie kept by the
 * app) and the member's cart on the server.
 */
public final class CartServerCalls {

    static final String MOBILE = "13800138000";
    static final String PASSWORD = "abc12345";

    private CartServerCalls() {
    }

    /** Calls the stand-in server directly (not through the app) and gives the answer's text. */
    public static String call(String method, String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The login answer's data (LoginToken) of the member. */
    public static JSONObject login() throws Exception {
        return new JSONObject(call("POST", "/api/v1/login/password", "mobile=" + MOBILE + "&password=" + PASSWORD, null))
                .getJSONObject("data");
    }

    /**
     * Signs the member in as the login screen does (with the profile the home screen then keeps),
     * then makes the "mine" tab's request, signed with the member's token: the shop sets its
     * session cookie on that answer and the app's cookie interceptors keep it. Gives the kept cookie.
     */
    public static String signIn() throws Exception {
        PersonalTestSupport.signInWithProfile(GEApplication.getInstance());
        MallRetrofitManager.getApiService().getPersonalInfo(GEApplication.getInstance().getToken().getMemberId()).execute();
        String cookie = SPUtil.getStringContentPreferences(GEApplication.getInstance(), AppConfig.COOKIE);
        if (!cookie.contains("shop_session=")) {
            throw new AssertionError("no session cookie kept: " + cookie);
        }
        return cookie;
    }

    /** The spec ids of every line of the member's cart on the server. */
    public static List<String> serverCartIds(String cookie) throws Exception {
        JSONObject cart = new JSONObject(call("GET", "/ajax_session/interface/cart/cart2021", null, cookie)).getJSONObject("cart");
        List<String> ids = new ArrayList<>();
        for (Iterator<String> it = cart.keys(); it.hasNext(); ) {
            JSONObject module = cart.getJSONObject(it.next());
            JSONArray normal = module.getJSONArray("normal");
            for (int i = 0; i < normal.length(); i++) {
                ids.add(normal.getJSONObject(i).getString("goods_speci_id"));
            }
            JSONObject promo = module.getJSONObject("promo");
            for (Iterator<String> p = promo.keys(); p.hasNext(); ) {
                JSONArray list = promo.getJSONObject(p.next()).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    ids.add(list.getJSONObject(i).getString("goods_speci_id"));
                }
            }
        }
        return ids;
    }

    /** Fills the member's cart with the goods and places the order as the checkout page does; gives the page's answer. */
    public static String placeOrder(String cookie, String... goodsIds) throws Exception {
        fillCart(cookie, goodsIds);
        return call("POST", "/cart/submit3?do=create_order", "", cookie);
    }

    /** Empties the member's cart on the server, then puts one of each goods in it. */
    public static void fillCart(String cookie, String... goodsIds) throws Exception {
        List<String> ids = serverCartIds(cookie);
        if (!ids.isEmpty()) {
            call("POST", "/cart/cart_new", "do=cart_delete&speci_ids=" + URLEncoder.encode(new JSONArray(ids).toString(), "UTF-8"), cookie);
        }
        for (String id : goodsIds) {
            call("POST", "/ajax_session/interface/cart/add_cart?action=add_cart_by_goods_id&goods_id=" + id, null, cookie);
        }
    }

}
