// Stand-in shop server: the endpoints the scan part's code calls (scanned goods, supermarket prices, scan orders).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ScanHandler {
    private ScanHandler() {
    }

    static void register() {
        ShopServer.route("/api/scanbuy/commoinfo", ScanHandler::goodsByBarcode);
        ShopServer.route("/ajax_session/interface/scanbuy/submit", ScanHandler::superMarketPrice);
        ShopServer.route("/ajax_session/interface/scanbuy/submit_v2", ScanHandler::createOrder);
        ShopServer.route("/ajax_session/interface/wechat_applet/*", ScanHandler::createOrder);
        ShopServer.route("/scanbuy/pay", ScanHandler::payPage);
        ShopServer.route("/api/scanbuy/orderlist", ScanHandler::orderList);
    }

    /**
     * ScanCodeOrderResponse: the scan orders of the mobile's member, newest first, type 5 those of
     * the 7-11 (company S000), type 4 the supermarkets'; desc maps each order number to its lines.
     */
    private static Object orderList(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile") == null ? "" : req.param("mobile"));
        if (u == null) {
            u = req.user();
        }
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        boolean seven11 = "5".equals(req.param("type"));
        Map<String, List<Map<String, Object>>> desc = new java.util.LinkedHashMap<>();
        List<ShopState.Order> orders = ShopState.data().orders;
        for (int i = orders.size() - 1; i >= 0; i--) {
            ShopState.Order o = orders.get(i);
            if (!o.memberId.equals(u.memberId) || !o.orderNo.startsWith("SM") || seven11 != "S000".equals(o.company_no)) {
                continue;
            }
            boolean payed = "payed".equals(o.status);
            String time = CartHandler.displayTime(o.createdAt);
            ShopState.Mall mall = ShopState.mall(o.company_no);
            List<Map<String, Object>> lines = new ArrayList<>();
            for (ShopState.CartLine l : o.lines) {
                ShopState.Goods g = ShopState.goods(l.goodsId);
                BigDecimal amount = BigDecimal.valueOf(g.price).multiply(BigDecimal.valueOf(l.qty));
                lines.add(ShopReply.map("id", String.valueOf(l.id), "order_no", o.orderNo, "company_no", o.company_no,
                        "company_name", seven11 ? "7-11便利店" : mall != null ? mall.company_name : "",
                        "amount", money(BigDecimal.valueOf(o.total)), "order_status", o.status, "goods_name", g.name,
                        "qty", String.valueOf(l.qty), "final_qty", l.qty, "refund_qty", "0", "price", money(BigDecimal.valueOf(g.price)),
                        "payed_amount", money(payed ? amount : BigDecimal.ZERO), "cash_payed", money(payed ? amount : BigDecimal.ZERO),
                        "create_time", time, "time", time));
            }
            desc.put(o.orderNo, lines);
        }
        return ShopReply.ok(ShopReply.map("code", "1000", "desc", desc));
    }

    /** The cashier page of a scan order: its number, amount and state (nothing here takes money, so it stays unpaid). */
    private static Object payPage(ShopRequest req) {
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.orderNo.equals(req.param("order_id"))) {
                return "<html><body><h3>扫码购订单 " + o.orderNo + "</h3><p>应付金额：¥" + money(BigDecimal.valueOf(o.total))
                        + "</p><p>订单状态：" + ("unpaid".equals(o.status) ? "待支付" : o.status) + "</p></body></html>";
            }
        }
        req.status(404);
        return "<html><body>订单不存在</body></html>";
    }

    /** The goods of the store whose barcode (or goods id) is the scanned code. */
    private static Object goodsByBarcode(ShopRequest req) {
        ShopState.Goods g = find(req.param("BarCode"), req.param("companyNo"));
        if (g == null) {
            return ShopReply.map("return_code", "FAIL", "return_msg", "",
                    "data", ShopReply.map("resultCode", "-1", "resultMessage", "未查询到该商品"));
        }
        String price = money(BigDecimal.valueOf(g.price));
        return ShopReply.ok(ShopReply.map("CommoNo", g.goodsId, "CommoName", g.name, "BarCode", g.barcode,
                "CurrPric", price, "Pric", price, "resultCode", "0"));
    }

    /** Prices the cart (json: company_no, cart_goods [{barcode, qty}], is_use_coupon) without ordering. */
    private static Object superMarketPrice(ShopRequest req) {
        Cart cart = cart(req);
        if (cart.unknown != null) {
            return ShopReply.map("code", "1001", "desc", "商品不存在：" + cart.unknown);
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (ShopState.CouponTaken t : usableCoupons(req.user(), cart)) {
            ShopState.Coupon c = coupon(t.couponId);
            coupons.add(ShopReply.map("serialNo", t.code, "etktDesc", c.name, "usableSum", money(BigDecimal.valueOf(c.amount)),
                    "validDate", c.expire, "currUseSum", c.amount));
        }
        ShopState.CouponTaken best = cart.useCoupon ? bestCoupon(req.user(), cart) : null;
        BigDecimal discount = best == null ? BigDecimal.ZERO : BigDecimal.valueOf(coupon(best.couponId).amount);
        return ShopReply.map("code", "1000", "desc", "ok", "coupons", coupons, "coupon_desc", discount.doubleValue(),
                "promo_desc", 0.0, "need_pay", money(cart.total.subtract(discount)));
    }

    /** The member's unused coupons, not past their last day, that the cart's total reaches. */
    private static List<ShopState.CouponTaken> usableCoupons(ShopState.User u, Cart cart) {
        List<ShopState.CouponTaken> usable = new ArrayList<>();
        for (ShopState.CouponTaken t : ShopState.data().couponsTaken) {
            ShopState.Coupon c = coupon(t.couponId);
            if (u != null && c != null && !t.used && !HomeHandler.expired(c) && t.memberId.equals(u.memberId)
                    && BigDecimal.valueOf(c.threshold).compareTo(cart.total) <= 0) {
                usable.add(t);
            }
        }
        return usable;
    }

    /** The usable coupon worth most, which a cart that uses coupons takes off its total; null if none. */
    private static ShopState.CouponTaken bestCoupon(ShopState.User u, Cart cart) {
        ShopState.CouponTaken best = null;
        for (ShopState.CouponTaken t : usableCoupons(u, cart)) {
            if (best == null || coupon(t.couponId).amount > coupon(best.couponId).amount) {
                best = t;
            }
        }
        return best;
    }

    /** Keeps an unpaid order of the cart, less the best coupon when it uses coupons (which is then used), and answers its payment page. */
    private static Object createOrder(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        Cart cart = cart(req);
        if (cart.unknown != null || cart.lines.isEmpty()) {
            return ShopReply.map("code", "1001", "desc", cart.unknown != null ? "商品不存在：" + cart.unknown : "请先选择商品");
        }
        ShopState.Order o = new ShopState.Order();
        o.orderNo = "SM" + ShopState.nextId();
        o.memberId = u.memberId;
        o.status = "unpaid";
        o.company_no = cart.companyNo;
        o.createdAt = java.time.LocalDateTime.now().toString();
        o.lines = cart.lines;
        ShopState.CouponTaken coupon = cart.useCoupon ? bestCoupon(u, cart) : null;
        BigDecimal total = coupon == null ? cart.total : cart.total.subtract(BigDecimal.valueOf(coupon(coupon.couponId).amount));
        if (coupon != null) {
            coupon.used = true;
        }
        o.total = total.doubleValue();
        ShopState.data().orders.add(o);
        String payUrl = "https://go.shop.example/scanbuy/pay?order_id=" + o.orderNo;
        return ShopReply.map("code", "1000", "desc", "ok", "order_id", o.orderNo, "amount", money(total),
                "pay_url", payUrl, "url", payUrl);
    }

    private static final class Cart {
        String companyNo;
        boolean useCoupon;
        String unknown;
        List<ShopState.CartLine> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
    }

    private static Cart cart(ShopRequest req) {
        Cart cart = new Cart();
        String json = req.param("json");
        JsonObject info = json == null ? req.json() : new JsonParser().parse(json).getAsJsonObject();
        cart.companyNo = info.has("company_no") && !info.get("company_no").isJsonNull() ? info.get("company_no").getAsString() : null;
        cart.useCoupon = info.has("is_use_coupon") && info.get("is_use_coupon").getAsBoolean();
        JsonArray goods = info.has("cart_goods") && info.get("cart_goods").isJsonArray() ? info.getAsJsonArray("cart_goods") : new JsonArray();
        for (JsonElement e : goods) {
            JsonObject line = e.getAsJsonObject();
            String code = line.get("barcode").getAsString();
            int qty = line.get("qty").getAsInt();
            ShopState.Goods g = find(code, cart.companyNo);
            if (g == null) {
                cart.unknown = code;
                return cart;
            }
            if (qty <= 0) {
                continue;
            }
            ShopState.CartLine l = new ShopState.CartLine();
            l.id = ShopState.nextId();
            l.goodsId = g.goodsId;
            l.company_no = g.company_no;
            l.qty = qty;
            cart.lines.add(l);
            cart.total = cart.total.add(BigDecimal.valueOf(g.price).multiply(BigDecimal.valueOf(qty)));
        }
        return cart;
    }

    /** Goods by barcode or id; a store's own goods first, then any store's (the store number may carry a prefix). */
    private static ShopState.Goods find(String code, String companyNo) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        ShopState.Goods any = null;
        for (ShopState.Goods g : ShopState.data().goods) {
            if (code.equals(g.barcode) || code.equals(g.goodsId)) {
                if (companyNo != null && companyNo.endsWith(g.company_no)) {
                    return g;
                }
                any = any == null ? g : any;
            }
        }
        return any;
    }

    private static ShopState.Coupon coupon(String couponId) {
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if (c.couponId.equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
