package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.data.bean.CreateScannedGoodsOrderBean;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711.GoodsOrderParams;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPGoodsSuperMarketResponse;
import com.zalteren.agile.data.bean.ErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ShopServer;

/**
 * The framework's DAO wiring as a screen uses it: a request of the supermarket goods model goes
 * through its Retrofit DAO, and the answer comes back through the model to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSuperMarketModelTest {

    /** What reached the model's listener. */
    private static final class Heard implements ScanCodePurchaseGoodsSuperMarketContract.Listener {
        final List<Object> results = new ArrayList<>();

        @Override
        public void onGoodsLoaded(SCPGoodsSuperMarketResponse response) {
            results.add(response);
        }

        @Override
        public void onOrderCreated(CreateScannedGoodsOrderBean orderBean) {
            results.add(orderBean);
        }

        @Override
        public void onQueryGoodsResult(QueryScannedGoodsDataBean bean) {
            results.add(bean);
        }

        @Override
        public void onFailure(ErrorInfo info) {
            results.add(info);
        }

        Object next() {
            assertTrue(HomeTestSupport.waitFor(() -> !results.isEmpty()));
            return results.remove(0);
        }
    }

    private static GoodsOrderParams cart(int requestType, String barcode, int qty) {
        SCPGoodsNetworkParamsInfo info = new SCPGoodsNetworkParamsInfo();
        info.setCompany_no("1001");
        info.setCart_goods(Collections.singletonList(new SCPGoodsNetworkParamsInfo.GoodsInfo(barcode, qty)));
        GoodsOrderParams params = new GoodsOrderParams();
        params.setGoodsInfo(info);
        params.setRequestType(requestType);
        return params;
    }

    @Test
    public void answersFailuresAndNetworkErrorsReachTheListenerUntilTheModelIsDestroyed() {
        Heard heard = new Heard();
        GoodsSuperMarketModel model = new GoodsSuperMarketModel(heard);

        // No server yet: the order request fails on the network and the listener hears the order error.
        model.requestWithParamsInfo(cart(3, "6901234500011", 1));
        ErrorInfo offline = (ErrorInfo) heard.next();
        assertEquals(R.string.error_create_scanned_goods_order, offline.getErrorMsgResId());
        assertEquals(3, offline.getRequestType());

        ShopServer.start();
        // The store prices the cart: 2 x 6901234500011.
        model.requestWithParamsInfo(cart(2, "6901234500011", 2));
        SCPGoodsSuperMarketResponse priced = (SCPGoodsSuperMarketResponse) heard.next();
        assertEquals("1000", priced.getCode());
        assertTrue(Double.parseDouble(priced.getNeed_pay()) > 0);

        // The server's own error code: its message is what the listener hears.
        model.requestWithParamsInfo(cart(2, "0000000000000", 1));
        assertEquals("商品不存在：0000000000000", ((ErrorInfo) heard.next()).getErrorMsg());

        // No member signed in: the server refuses with HTTP 401, an empty answer to the app.
        model.requestWithParamsInfo(cart(3, "6901234500011", 1));
        assertEquals(R.string.agile_error_service_response, ((ErrorInfo) heard.next()).getErrorMsgResId());

        // A screen gone while its request is under way hears nothing of it.
        model.requestWithParamsInfo(cart(2, "6901234500011", 1));
        model.destroy();
        long until = System.currentTimeMillis() + 3000;
        HomeTestSupport.waitFor(() -> !heard.results.isEmpty() || System.currentTimeMillis() > until);
        assertTrue(heard.results.isEmpty());
    }
}
