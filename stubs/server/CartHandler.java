// Stand-in shop server: the endpoints the cart part's code calls (cart, quantity, select, spec, delete, favourites, coupons, make-up goods, settle, checkout page).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart lives in ShopState's cart lines (one line per member and goods; the goods id is also
 * the spec id, as each goods here has one spec). Every answer is computed from those lines: the
 * amount due is the sum of price × qty over the selected lines that can be bought, less the
 * reduction of each promotion (content.promotions) whose selected lines reach its threshold.
 */
final class CartHandler {
    /** Where settling leads: the web checkout page. */
    static final String CHECKOUT_URL = "https://go.mall.example/cart/submit3?src_from=select";
    private static final int PAGE_SIZE = 10;
    /** Member to the goods ids moved to favourites. */
    static final Map<String, Set<String>> favorites = new HashMap<>();
    /** Order number to the invoice issued for it. */
    static final Map<String, Invoice> invoices = new LinkedHashMap<>();

    /** An invoice issued for an order. */
    static final class Invoice {
        String memberId, orderNo, type, title, taxId, email, address, bank, invoiceNo, date;
        double sum;
    }

    private CartHandler() {
    }

    static void register() {
        // CartApi / GoodsDetailApi (JYGClient base https://go.mall.example)
        ShopServer.route("/ajax_session/interface/cart/cart2021", CartHandler::cartList);
        ShopServer.route("/ajax_session/interface/cart/add_cart", CartHandler::addCart);
        ShopServer.route("/cart/cart", CartHandler::cartOperate);
        ShopServer.route("/cart/cart_new", CartHandler::cartNew);
        ShopServer.route("/ajax/interface/goods/detail_h5", CartHandler::goodsSpecs);
        ShopServer.route("/interface/goods/promo_list_new", CartHandler::promoGoods);
        ShopServer.route("/cart/submit3", CartHandler::checkout);
        ShopServer.route("/ajax_session/interface/goods/coupon", CartHandler::goodsCoupon);
        // ZendavexApiService (API_URL https://api.mall.example:8888/api/): the member's orders and their invoices
        ShopServer.route("/api/v1/orders", CartHandler::orderList);
        ShopServer.route("/api/v1/order/detail", CartHandler::orderDetail);
        ShopServer.route("/api/v1/exchange/check", CartHandler::exchangeDraws);
        ShopServer.route("/api/v1/invoice", CartHandler::openInvoice);
        ShopServer.route("/api/v1/invoice/status", CartHandler::invoiceStatus);
        ShopServer.route("/api/v1/invoice/cancel", CartHandler::cancelInvoice);
        ShopServer.route("/api/v1/invoice/companys", CartHandler::invoiceCompanies);
        ShopServer.route("/invoice/show", CartHandler::invoicePdf);
        // MallApiService: the 7-11 orders (company S000) of a mobile
        ShopServer.route("/wx_micro_programe/seven_eleven/api/api.php", CartHandler::sevenEleven);
        // MSERVER (app.example:3635/mserver/m/): the tracking of an order's delivery
        ShopServer.route("/mserver/m/shop/getLogisticsInfo.do", CartHandler::logistics);
        // MSERVER: the points-gift cart (GiftDetailActivity adds to it, the v2 CartActivity lists, changes and deletes)
        ShopServer.route("/mserver/m/goodee/createOrderCart.do", CartHandler::addGifts);
        ShopServer.route("/mserver/m/shop/getOrderCart.do", CartHandler::giftCartList);
        ShopServer.route("/mserver/m/shop/updateOrderCart.do", CartHandler::updateGifts);
        ShopServer.route("/mserver/m/shop/deleteOrderCart.do", CartHandler::deleteGifts);
    }

    /** The page number the request names (1 when absent or not a number). */
    static int page(ShopRequest req, String name) {
        try {
            return Math.max(1, Integer.parseInt(req.param(name)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The cart's owner: the signed-in member, else the guest cart. */
    static String owner(ShopRequest req) {
        ShopState.User u = req.user();
        return u != null ? u.memberId : "guest";
    }

    static List<ShopState.CartLine> lines(String owner) {
        List<ShopState.CartLine> list = new ArrayList<>();
        for (ShopState.CartLine l : ShopState.data().cart) {
            if (owner.equals(l.memberId)) {
                list.add(l);
            }
        }
        return list;
    }

    static ShopState.CartLine line(String owner, String goodsId) {
        for (ShopState.CartLine l : lines(owner)) {
            if (l.goodsId.equals(goodsId)) {
                return l;
            }
        }
        return null;
    }

    /** A line can be bought while its goods exists and has stock. */
    static boolean valid(ShopState.CartLine l) {
        ShopState.Goods g = ShopState.goods(l.goodsId);
        return g != null && g.stock > 0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Adds qty of the goods to the owner's cart (a new line starts selected); null or the refusal's message. */
    static String add(String owner, String goodsId, int qty) {
        ShopState.Goods g = ShopState.goods(goodsId);
        if (g == null) {
            return "商品不存在";
        }
        if (qty < 1) {
            return "购买数量不正确";
        }
        ShopState.CartLine l = line(owner, goodsId);
        int now = l == null ? 0 : l.qty;
        if (now + qty > g.stock) {
            return "库存不足，最多可购买" + g.stock + "件";
        }
        if (l == null) {
            l = new ShopState.CartLine();
            l.id = ShopState.nextId();
            l.memberId = owner;
            l.goodsId = goodsId;
            l.company_no = g.company_no;
            ShopState.data().cart.add(l);
        }
        l.qty = now + qty;
        l.selected = true;
        return null;
    }

    static int cartQty(String owner) {
        int n = 0;
        for (ShopState.CartLine l : lines(owner)) {
            n += l.qty;
        }
        return n;
    }

    // ---- promotions (content.promotions: id, name, discount_type, company_no, condition_amount, amount, stime, etime, goods)

    static List<JsonObject> promotions() {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = ShopState.data().content.get("promotions");
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject promotion(String id) {
        for (JsonObject p : promotions()) {
            if (p.get("id").getAsString().equals(id)) {
                return p;
            }
        }
        return null;
    }

    static JsonObject promotionOf(String goodsId) {
        for (JsonObject p : promotions()) {
            for (JsonElement g : p.getAsJsonArray("goods")) {
                if (g.getAsString().equals(goodsId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The selected, buyable amount of the owner's lines in the promotion. */
    static double promoSubtotal(String owner, JsonObject promo) {
        double sum = 0;
        for (ShopState.CartLine l : lines(owner)) {
            JsonObject p = promotionOf(l.goodsId);
            if (l.selected && valid(l) && p != null && p.get("id").equals(promo.get("id"))) {
                sum += ShopState.goods(l.goodsId).price * l.qty;
            }
        }
        return sum;
    }

    static boolean promoMet(String owner, JsonObject promo) {
        return promoSubtotal(owner, promo) >= promo.get("condition_amount").getAsDouble();
    }

    /** ActivityDesc of the promotion, with isMeet for the owner's selection. */
    static Map<String, Object> promoDesc(String owner, JsonObject p) {
        String amount = p.get("amount").getAsString();
        String condition = p.get("condition_amount").getAsString();
        return ShopReply.map("id", p.get("id").getAsString(), "name", p.get("name").getAsString(),
                "discount_type", p.get("discount_type").getAsString(), "condition_type", "amount",
                "condition_amount", condition, "amount", amount, "start_time", p.get("stime").getAsString(),
                "end_time", p.get("etime").getAsString(), "desc", "满" + condition + "减" + amount,
                "isMeet", promoMet(owner, p), "url", "");
    }

    /** The promotions that the owner's selected lines meet (the ones the cart enjoys). */
    static List<Map<String, Object>> promoDescs(String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : promotions()) {
            if (promoSubtotal(owner, p) > 0 && promoMet(owner, p)) {
                list.add(promoDesc(owner, p));
            }
        }
        return list;
    }

    /** NeedPayBean: what the selected lines cost, less the reductions of the promotions they meet. */
    static Map<String, Object> pay(String owner) {
        double cash = 0;
        for (ShopState.CartLine l : lines(owner)) {
            if (l.selected && valid(l)) {
                cash += ShopState.goods(l.goodsId).price * l.qty;
            }
        }
        for (JsonObject p : promotions()) {
            if (promoSubtotal(owner, p) > 0 && promoMet(owner, p)) {
                cash -= p.get("amount").getAsDouble();
            }
        }
        cash = Math.max(0, cash);
        return ShopReply.map("cash", money(cash), "point", 0, "this_pay", money(cash), "nextpay", 0,
                "point_get", 0, "float_point", 0, "gvoucher_amount", 0, "can_use_gvoucher", 0, "presale", 0);
    }

    /** SelectResult: the totals and promotions after a change. */
    static Map<String, Object> selectResult(String owner) {
        return ShopReply.map("result", 1, "msg", "", "pay", pay(owner), "is_use_vipprice", false,
                "promos", promoDescs(owner));
    }

    // ---- beans

    /** CartGoodsBean of a line. */
    static Map<String, Object> goodsBean(ShopState.CartLine l) {
        ShopState.Goods g = ShopState.goods(l.goodsId);
        Map<String, Object> m = ShopReply.map("cart_id", String.valueOf(l.id), "goods_id", l.goodsId,
                "goods_speci_id", l.goodsId, "qty", String.valueOf(l.qty), "selected", l.selected ? "1" : "0",
                "spec1_name", "规格", "spec1_value", "标准", "spec2_name", "", "spec2_value", "",
                "pay_way", "pure_cash", "is_use_vip_price", "0", "is_vip", "N", "need_reget", 0, "qianggou_etime", 0);
        if (g != null) {
            m.put("goods_name", g.name);
            m.put("b_img", g.img);
            m.put("barcode", g.barcode);
            m.put("price", money(g.price));
        }
        return m;
    }

    /** MakeupGoodsBean of a goods (a_id is what the make-up page adds to the cart, a_name the name it lists). */
    static Map<String, Object> makeupBean(ShopState.Goods g, Integer qty) {
        return ShopReply.map("goods_id", g.goodsId, "a_id", g.goodsId, "a_name", g.name,
                "goods_name", g.name, "img", g.img, "m_img", g.img, "price", money(g.price),
                "show_price", money(g.price), "qty", String.valueOf(qty != null ? qty : g.stock),
                "rate", goodRate(g.goodsId), "comment_count", String.valueOf(comments(g.goodsId).size()),
                "is_saleout", g.stock > 0 ? "0" : "1", "is_use_vip_price", "0");
    }

    /** The goods' comments (content.goodsComments). */
    static List<JsonObject> comments(String goodsId) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = ShopState.data().content.get("goodsComments");
        if (all != null && all.getAsJsonObject().has(goodsId)) {
            for (JsonElement c : all.getAsJsonObject().getAsJsonArray(goodsId)) {
                list.add(c.getAsJsonObject());
            }
        }
        return list;
    }

    /** The share of the goods' comments ranked 4 or 5, as "95%"; "暂无" without comments. */
    static String goodRate(String goodsId) {
        List<JsonObject> all = comments(goodsId);
        if (all.isEmpty()) {
            return "暂无";
        }
        int good = 0;
        for (JsonObject c : all) {
            if (c.has("rank1") && c.get("rank1").getAsInt() >= 4) {
                good++;
            }
        }
        return (good * 100 / all.size()) + "%";
    }

    // ---- endpoints

    /** The cart (parsed by CartApi.parseCartInfo): modules by mall, promotion groups, invalid lines, recommended goods. */
    static Object cartList(ShopRequest req) {
        String owner = owner(req);
        JsonObject promoType = ShopState.data().content.getAsJsonObject("promoTypes");
        Map<String, Map<String, Object>> modules = new LinkedHashMap<>();
        List<Map<String, Object>> invalid = new ArrayList<>();
        Set<String> inCart = new LinkedHashSet<>();
        for (ShopState.CartLine l : lines(owner)) {
            inCart.add(l.goodsId);
            if (!valid(l)) {
                invalid.add(goodsBean(l));
                continue;
            }
            Map<String, Object> module = modules.get(l.company_no);
            if (module == null) {
                ShopState.Mall mall = ShopState.mall(l.company_no);
                module = ShopReply.map("shop_name", mall != null ? mall.company_name : "", "fimg", "", "tag", "",
                        "promo", new LinkedHashMap<String, Object>(), "normal", new ArrayList<Object>());
                modules.put(l.company_no, module);
            }
            JsonObject p = promotionOf(l.goodsId);
            if (p == null) {
                ((List<Object>) module.get("normal")).add(goodsBean(l));
            } else {
                Map<String, Object> promo = (Map<String, Object>) module.get("promo");
                String id = p.get("id").getAsString();
                if (!promo.containsKey(id)) {
                    promo.put(id, ShopReply.map("extra", promoDesc(owner, p), "list", new ArrayList<Object>()));
                }
                ((List<Object>) ((Map<String, Object>) promo.get(id)).get("list")).add(goodsBean(l));
            }
        }
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (ShopState.Goods g : ShopState.data().goods) {
            if (!inCart.contains(g.goodsId) && g.stock > 0) {
                recommend.add(ShopReply.map("goods_id", g.goodsId, "goods_name", g.name, "price", money(g.price),
                        "show_price", money(g.price), "s_img", g.img, "fimg", g.img, "img_url", g.img,
                        "enable_pure_cash", "1", "is_saleout", "0"));
            }
        }
        return ShopReply.map("promo_type", promoType != null ? promoType : new JsonObject(),
                "recommend_goods", recommend, "shixiao_cart", invalid, "cart", modules);
    }

    /**
     * Adds to the cart (action add_cart_by_goods_id: one; add_cart_by_qty: qty). An empty body
     * means added (the cart's piece count comes back in the cart_qty cookie); otherwise the
     * body is the message to show.
     */
    static Object addCart(ShopRequest req) {
        String owner = owner(req);
        String qty = req.param("qty");
        String refused;
        try {
            refused = add(owner, req.param("goods_id"), qty == null ? 1 : Integer.parseInt(qty));
        } catch (NumberFormatException e) {
            refused = "购买数量不正确";
        }
        if (refused != null) {
            return refused;
        }
        req.setCookie("cart_qty", String.valueOf(cartQty(owner)));
        req.contentType("text/plain; charset=utf-8");
        return "";
    }

    /**
     * /cart/cart: operate add_one_cart_by_speci changes a line by one (sub_op add or sub) and
     * gives QtyChangeBean (result: a message when refused, newqty); operate buyNow_normal makes
     * the goods (qty) the only selected line and answers an empty body, so the checkout opens.
     */
    static Object cartOperate(ShopRequest req) {
        String owner = owner(req);
        String operate = req.param("operate");
        if ("buyNow_normal".equals(operate)) {
            if (req.user() == null) {
                return "nologin";
            }
            String goodsId = req.param("goods_id");
            int qty;
            try {
                qty = Integer.parseInt(req.param("qty"));
            } catch (NumberFormatException e) {
                return "购买数量不正确";
            }
            ShopState.CartLine l = line(owner, goodsId);
            ShopState.Goods g = ShopState.goods(goodsId);
            if (g == null) {
                return "商品不存在";
            }
            if (qty < 1 || qty > g.stock) {
                return "库存不足，最多可购买" + g.stock + "件";
            }
            for (ShopState.CartLine other : lines(owner)) {
                other.selected = false;
            }
            if (l != null) {
                l.qty = 0;
            }
            add(owner, goodsId, qty);
            req.contentType("text/plain; charset=utf-8");
            return "";
        }
        if (!"add_one_cart_by_speci".equals(operate)) {
            return ShopReply.map("result", "不支持的操作", "newqty", null);
        }
        ShopState.CartLine l = line(owner, req.param("goods_speci_id"));
        if (l == null) {
            return ShopReply.map("result", "购物车中没有该商品", "newqty", "0");
        }
        ShopState.Goods g = ShopState.goods(l.goodsId);
        String result = "";
        if ("add".equals(req.param("sub_op"))) {
            if (g == null || l.qty + 1 > g.stock) {
                result = "库存不足，最多可购买" + (g == null ? 0 : g.stock) + "件";
            } else {
                l.qty++;
            }
        } else if ("sub".equals(req.param("sub_op"))) {
            if (l.qty <= 1) {
                result = "不能再减咯~";
            } else {
                l.qty--;
            }
        } else {
            result = "不支持的操作";
        }
        return ShopReply.map("result", result, "newqty", String.valueOf(l.qty));
    }

    private static List<String> ids(String json) {
        List<String> list = new ArrayList<>();
        if (json != null && json.trim().startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** /cart/cart_new: the "do" value names the action. */
    static Object cartNew(ShopRequest req) {
        String owner = owner(req);
        String action = req.param("do");
        if (action == null) {
            return ShopReply.map("result", 0, "msg", "缺少参数do");
        }
        switch (action) {
            case "need_pay":
                return selectResult(owner);
            case "cart_selecteds": {
                boolean selected = "1".equals(req.param("selected"));
                for (String id : ids(req.param("speci_ids"))) {
                    ShopState.CartLine l = line(owner, id);
                    if (l != null) {
                        l.selected = selected;
                    }
                }
                return selectResult(owner);
            }
            case "cart_delete":
                for (String id : ids(req.param("speci_ids"))) {
                    ShopState.data().cart.remove(line(owner, id));
                }
                return selectResult(owner);
            case "shoucang": {
                List<String> goodsIds = ids(req.param("goods_ids"));
                if (!"guest".equals(owner)) {
                    favorites.computeIfAbsent(owner, k -> new LinkedHashSet<>()).addAll(goodsIds);
                }
                for (String id : ids(req.param("speci_ids"))) {
                    ShopState.data().cart.remove(line(owner, id));
                }
                return selectResult(owner);
            }
            case "before_submit":
                return beforeSubmit(req, owner);
            case "change_speci":
                return changeSpec(req, owner);
            case "get_coupon":
                return cartCoupons(req);
            case "coudan": {
                JsonObject promo = promotion(req.param("promo_id"));
                if (promo == null) {
                    return ShopReply.map("result", null, "msg", "活动不存在");
                }
                String refused = add(owner, req.param("goods_id"), 1);
                if (refused != null) {
                    return ShopReply.map("result", makeupSummary(owner, promo), "msg", refused);
                }
                return ShopReply.map("result", makeupSummary(owner, promo), "msg", "");
            }
            case "pre_use_one_promo": {
                JsonObject promo = promotion(req.param("promo_id"));
                return promo == null ? ShopReply.map("result", null, "msg", "活动不存在")
                        : ShopReply.map("result", makeupSummary(owner, promo), "msg", "");
            }
            default:
                return ShopReply.map("result", 0, "msg", "不支持的操作: " + action);
        }
    }

    /** The check before settling (SettleResultBean): 2001 sign in, 1001 a refusal to show, 1000 the checkout page. */
    static Object beforeSubmit(ShopRequest req, String owner) {
        if (req.user() == null) {
            return ShopReply.map("code", 2001, "desc", "请先登录");
        }
        int selected = 0;
        for (ShopState.CartLine l : lines(owner)) {
            if (l.selected && valid(l)) {
                ShopState.Goods g = ShopState.goods(l.goodsId);
                if (l.qty > g.stock) {
                    return ShopReply.map("code", 1001, "desc", g.name + "库存不足");
                }
                selected++;
            }
        }
        if (selected == 0) {
            return ShopReply.map("code", 1001, "desc", "请选择要结算的商品");
        }
        return ShopReply.map("code", 1000, "desc", CHECKOUT_URL);
    }

    /** ChangeSpecResult: the line moved to the chosen spec of its goods (each goods has the one spec 标准). */
    static Object changeSpec(ShopRequest req, String owner) {
        ShopState.CartLine l = null;
        for (ShopState.CartLine c : lines(owner)) {
            if (String.valueOf(c.id).equals(req.param("yuan_cart_id"))) {
                l = c;
            }
        }
        if (l == null || !l.goodsId.equals(req.param("goods_id"))) {
            return ShopReply.map("result", 0, "msg", "购物车中没有该商品");
        }
        if (!"标准".equals(req.param("spec1"))) {
            return ShopReply.map("result", 0, "msg", "该规格不存在");
        }
        ShopState.Goods g = ShopState.goods(l.goodsId);
        Map<String, Object> info = ShopReply.map("cart_id", String.valueOf(l.id), "goods_id", l.goodsId,
                "speci_id", l.goodsId, "price", money(g.price), "qty", l.qty, "spec1_value", "标准",
                "spec2_value", "", "is_use_vipprice", false, "vip_discount", "1", "vip_price_type", "");
        return ShopReply.map("result", 1, "msg", "", "info", info);
    }

    /** CartCouponResult: the coupons usable on the goods given (of their malls, or of every mall). */
    static Object cartCoupons(ShopRequest req) {
        Set<String> malls = new LinkedHashSet<>();
        for (String id : ids(req.param("goods"))) {
            ShopState.Goods g = ShopState.goods(id);
            if (g != null) {
                malls.add(g.company_no);
            }
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if (c.company_no == null || c.company_no.isEmpty() || malls.contains(c.company_no)) {
                coupons.add(ShopReply.map("coupon_id", c.couponId, "name", c.name,
                        "desc", "满" + money(c.threshold) + "减" + money(c.amount), "stime", "", "etime", c.expire,
                        "amount", money(c.amount), "condition_type", "amount",
                        "condition_amount", money(c.threshold), "is_vip_only", "0"));
            }
        }
        return ShopReply.map("result", 1, "msg", "", "coupons", coupons);
    }

    /**
     * CouponApi: do=get_can_fetch lists the coupons usable on the goods (List<CouponBean>) the
     * member has not taken; do=fetch takes the coupon id for the member (code 1000; 1001 with
     * the reason when refused).
     */
    static Object goodsCoupon(ShopRequest req) {
        ShopState.User u = req.user();
        if ("get_can_fetch".equals(req.param("do"))) {
            ShopState.Goods g = ShopState.goods(req.param("goods_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (ShopState.Coupon c : ShopState.data().coupons) {
                boolean usable = g != null && (c.company_no == null || c.company_no.isEmpty() || c.company_no.equals(g.company_no));
                if (usable && c.stock > 0 && (u == null || takenBy(u, c) == null)) {
                    list.add(ShopReply.map("id", c.couponId, "name", c.name, "amount", money(c.amount),
                            "desc", "满" + money(c.threshold) + "可用", "category_type", "1", "start_time", "",
                            "end_time", c.expire, "detail_memo", "", "is_self_get_repeat", "0"));
                }
            }
            return list;
        }
        if (!"fetch".equals(req.param("do"))) {
            return ShopReply.map("code", 1001, "msg", "不支持的操作");
        }
        if (u == null) {
            return ShopReply.map("code", 1001, "msg", "请先登录");
        }
        ShopState.Coupon coupon = null;
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if (c.couponId.equals(req.param("id"))) {
                coupon = c;
            }
        }
        if (coupon == null) {
            return ShopReply.map("code", 1001, "msg", "优惠券不存在");
        }
        if (takenBy(u, coupon) != null) {
            return ShopReply.map("code", 1001, "msg", "您已领取过该优惠券");
        }
        if (coupon.stock <= 0) {
            return ShopReply.map("code", 1001, "msg", "优惠券已领完");
        }
        coupon.stock--;
        ShopState.CouponTaken taken = new ShopState.CouponTaken();
        taken.couponId = coupon.couponId;
        taken.memberId = u.memberId;
        taken.code = "CP" + ShopState.nextId();
        ShopState.data().couponsTaken.add(taken);
        return ShopReply.map("code", 1000, "msg", "领取成功");
    }

    static ShopState.CouponTaken takenBy(ShopState.User u, ShopState.Coupon c) {
        for (ShopState.CouponTaken t : ShopState.data().couponsTaken) {
            if (t.couponId.equals(c.couponId) && t.memberId.equals(u.memberId)) {
                return t;
            }
        }
        return null;
    }

    /** MakeupOrderResult.MyResult: the owner's goods in the promotion, their total and how far the threshold is. */
    static Map<String, Object> makeupSummary(String owner, JsonObject promo) {
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        for (ShopState.CartLine l : lines(owner)) {
            JsonObject p = promotionOf(l.goodsId);
            if (p != null && p.get("id").equals(promo.get("id")) && valid(l)) {
                ShopState.Goods g = ShopState.goods(l.goodsId);
                list.add(makeupBean(g, l.qty));
                total += g.price * l.qty;
            }
        }
        double condition = promo.get("condition_amount").getAsDouble();
        String name = promo.get("name").getAsString();
        String memo = total >= condition ? "已满足【" + name + "】"
                : "再买¥" + money(condition - total) + "可享受【" + name + "】";
        return ShopReply.map("memo", memo, "show_total", "合计：¥" + money(total), "total", total, "list", list);
    }

    /** MakeupGoodsResult: the goods of a promotion, sorted (sort price or qty_sell, sr ASC/DESC) and paged. */
    static Object promoGoods(ShopRequest req) {
        JsonObject promo = promotion(req.param("promo_id"));
        if (promo == null) {
            return ShopReply.map("count", "0", "hasnext", 0, "page_count", 0, "list", new ArrayList<Object>());
        }
        List<ShopState.Goods> goods = new ArrayList<>();
        for (JsonElement id : promo.getAsJsonArray("goods")) {
            ShopState.Goods g = ShopState.goods(id.getAsString());
            if (g != null) {
                goods.add(g);
            }
        }
        Comparator<ShopState.Goods> order = "price".equals(req.param("sort"))
                ? Comparator.comparingDouble(g -> g.price)
                : Comparator.comparingInt(g -> sold(g.goodsId));
        if ("DESC".equalsIgnoreCase(req.param("sr"))) {
            order = order.reversed();
        }
        goods.sort(order);
        int page = page(req, "page");
        int pageCount = Math.max(1, (goods.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(goods.size(), page * PAGE_SIZE); i++) {
            list.add(makeupBean(goods.get(i), null));
        }
        Map<String, Object> detail = ShopReply.map("name", promo.get("name").getAsString(),
                "start_time", promo.get("stime").getAsString(), "end_time", promo.get("etime").getAsString(),
                "stime", promo.get("stime").getAsString(), "etime", promo.get("etime").getAsString());
        return ShopReply.map("count", String.valueOf(goods.size()), "hasnext", page < pageCount ? 1 : 0,
                "page_count", pageCount, "promo_detail", detail, "list", list);
    }

    /** Pieces of the goods in all orders. */
    static int sold(String goodsId) {
        int n = 0;
        for (ShopState.Order o : ShopState.data().orders) {
            for (ShopState.CartLine l : o.lines) {
                if (l.goodsId.equals(goodsId)) {
                    n += l.qty;
                }
            }
        }
        return n;
    }

    /** do=goods_speci: the goods' specs as List<SpecLevel1>: each spec1 value (here the one 标准) over its spec2 values ("规格" when it has none). */
    static Object goodsSpecs(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("goods_id"));
        if (!"goods_speci".equals(req.param("do")) || g == null) {
            return new JsonArray();
        }
        Map<String, Object> detail = ShopReply.map("id", g.goodsId, "goods_speci_id", g.goodsId, "goods_id", g.goodsId,
                "price", money(g.price), "show_price", money(g.price), "qty", String.valueOf(g.stock),
                "real_qty", String.valueOf(g.stock), "spec1_value", "标准", "spec2_value", "", "small_img", g.img,
                "barcode", g.barcode);
        List<Object> level2 = new ArrayList<>();
        level2.add(ShopReply.map("name", "规格", "detail", detail));
        List<Object> level1 = new ArrayList<>();
        level1.add(ShopReply.map("name", "标准", "list", level2));
        return level1;
    }

    /**
     * The web checkout: GET lists the member's selected lines and the amount due with a submit
     * button; POST do=create_order turns them into an unpaid order (stock taken, lines leave the
     * cart) and shows the cashier page, which stays unpaid.
     */
    static Object checkout(ShopRequest req) {
        req.contentType("text/html; charset=utf-8");
        ShopState.User u = req.user();
        if (u == null) {
            return page("请先登录", "<p>请先登录后再结算</p>");
        }
        List<ShopState.CartLine> chosen = new ArrayList<>();
        for (ShopState.CartLine l : lines(u.memberId)) {
            if (l.selected && valid(l)) {
                chosen.add(l);
            }
        }
        Map<String, Object> pay = pay(u.memberId);
        if ("create_order".equals(req.param("do")) && "POST".equals(req.method())) {
            if (chosen.isEmpty()) {
                return page("提交订单", "<p>没有要结算的商品</p>");
            }
            ShopState.Order o = new ShopState.Order();
            o.orderNo = "SO" + ShopState.nextId();
            o.memberId = u.memberId;
            o.status = "unpaid";
            o.company_no = chosen.get(0).company_no;
            o.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            o.total = Double.parseDouble((String) pay.get("cash"));
            for (ShopState.CartLine l : chosen) {
                ShopState.Goods g = ShopState.goods(l.goodsId);
                if (l.qty > g.stock) {
                    return page("提交订单", "<p>" + g.name + "库存不足</p>");
                }
            }
            for (ShopState.CartLine l : chosen) {
                ShopState.goods(l.goodsId).stock -= l.qty;
                ShopState.data().cart.remove(l);
                o.lines.add(l);
            }
            ShopState.data().orders.add(o);
            return page("收银台", "<p id=\"order\">订单号：" + o.orderNo + "</p><p>应付金额：¥" + money(o.total)
                    + "</p><p id=\"status\">待支付</p>");
        }
        StringBuilder rows = new StringBuilder();
        for (ShopState.CartLine l : chosen) {
            ShopState.Goods g = ShopState.goods(l.goodsId);
            rows.append("<li>").append(g.name).append(" ×").append(l.qty).append(" ¥").append(money(g.price * l.qty)).append("</li>");
        }
        return page("确认订单", "<ul>" + rows + "</ul><p>应付金额：¥" + pay.get("cash") + "</p>"
                + "<form method=\"post\" action=\"/cart/submit3?do=create_order\"><button type=\"submit\">提交订单</button></form>");
    }

    // ---- the points-gift cart (the envelope ResultInfo: code, msg, object)

    /** A gift in a member's points-gift cart: the gift (a goods of the catalogue), its size and price detail, how many. */
    static final class GiftCartLine {
        String memberId, itemNo, sizeNo, priceDetailId;
        int num;
    }

    /** The points-gift cart lines of every member, oldest first. */
    static final List<GiftCartLine> giftCart = new ArrayList<>();

    /** The member's line of the gift, size and price detail that an item of jsonOrder names, or null. */
    static GiftCartLine giftLine(String memberId, JsonObject item) {
        for (GiftCartLine l : giftCart) {
            if (l.memberId.equals(memberId) && l.itemNo.equals(text(item, "itemno")) && l.sizeNo.equals(text(item, "sizeno"))
                    && l.priceDetailId.equals(text(item, "pricedetailid"))) {
                return l;
            }
        }
        return null;
    }

    private static String text(JsonObject item, String name) {
        return item.has(name) && !item.get(name).isJsonNull() ? item.get(name).getAsString() : "";
    }

    private static JsonArray jsonOrder(ShopRequest req) {
        return new JsonParser().parse(req.param("jsonOrder")).getAsJsonArray();
    }

    /** CartGoodInfo of a line: the gift's name, picture and price in points (its rounded price), its stock as the size's amount. */
    static Map<String, Object> giftCartBean(GiftCartLine l) {
        ShopState.Goods g = ShopState.goods(l.itemNo);
        return ShopReply.map("itemNo", l.itemNo, "itemName", g.name, "itemImg", g.img, "itemUrl", "",
                "itemPoint", String.valueOf(Math.round(g.price)), "itemCash", "0", "itemNum", String.valueOf(l.num),
                "sizeNo", l.sizeNo, "sizeName", "默认", "sizeAmount", String.valueOf(g.stock),
                "pricedetailid", l.priceDetailId, "giftType", "0");
    }

    /** CartGoodsResponse: the member's gift cart lines. */
    static Object giftCartList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return CardsHandler.resultInfo("ERROR", "请先登录", null);
        }
        List<Object> list = new ArrayList<>();
        for (GiftCartLine l : giftCart) {
            if (l.memberId.equals(u.memberId)) {
                list.add(giftCartBean(l));
            }
        }
        return CardsHandler.resultInfo("OK", "", list);
    }

    /** Adds the items of jsonOrder ({itemno, sizeno, num, pricedetailid}) to the member's gift cart; object: how many gifts it then holds. */
    static Object addGifts(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return CardsHandler.resultInfo("ERROR", "请先登录", null);
        }
        for (JsonElement e : jsonOrder(req)) {
            JsonObject item = e.getAsJsonObject();
            ShopState.Goods g = ShopState.goods(text(item, "itemno"));
            if (g == null) {
                return CardsHandler.resultInfo("ERROR", "礼品不存在", null);
            }
            int num = (int) Double.parseDouble(text(item, "num"));
            GiftCartLine l = giftLine(u.memberId, item);
            if (num < 1 || (l == null ? 0 : l.num) + num > g.stock) {
                return CardsHandler.resultInfo("ERROR", num < 1 ? "兑换数量不正确" : g.name + "库存不足", null);
            }
            if (l == null) {
                l = new GiftCartLine();
                l.memberId = u.memberId;
                l.itemNo = g.goodsId;
                l.sizeNo = text(item, "sizeno");
                l.priceDetailId = text(item, "pricedetailid");
                giftCart.add(l);
            }
            l.num += num;
        }
        int count = 0;
        for (GiftCartLine l : giftCart) {
            count += l.memberId.equals(u.memberId) ? l.num : 0;
        }
        return CardsHandler.resultInfo("OK", "成功加入购物车", String.valueOf(count));
    }

    /** Sets the quantity (num) of each of the member's lines that jsonOrder names. */
    static Object updateGifts(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return CardsHandler.resultInfo("ERROR", "请先登录", null);
        }
        for (JsonElement e : jsonOrder(req)) {
            GiftCartLine l = giftLine(u.memberId, e.getAsJsonObject());
            int num = (int) Double.parseDouble(text(e.getAsJsonObject(), "num"));
            if (l != null && num >= 1) {
                l.num = num;
            }
        }
        return giftCartList(req);
    }

    /** Takes the lines jsonOrder names ({itemno, sizeno, pricedetailid}) out of the member's gift cart; answers what is left. */
    static Object deleteGifts(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return CardsHandler.resultInfo("ERROR", "请先登录", null);
        }
        for (JsonElement e : jsonOrder(req)) {
            giftCart.remove(giftLine(u.memberId, e.getAsJsonObject()));
        }
        return giftCartList(req);
    }

    // ---- orders and invoices (the api server's envelope: return_code, return_msg, data)

    static ShopState.Order order(ShopState.User u, String companyNo, String exchangeNo) {
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.memberId.equals(u.memberId) && o.orderNo.equals(exchangeNo)
                    && (companyNo == null || companyNo.equals(o.company_no) || companyNo.equals(o.company_no + exchangeNo))) {
                return o;
            }
        }
        return null;
    }

    /** The creation time as yyyy-MM-dd HH:mm:ss. */
    static String displayTime(String createdAt) {
        return createdAt == null ? "" : createdAt.replace('T', ' ').replaceAll("\\.\\d+$", "");
    }

    private static String compactTime(String createdAt) {
        return displayTime(createdAt).replaceAll("[^0-9]", "");
    }

    /** What an endpoint does with the signed-in member's order. */
    interface OrderEndpoint {
        Object answer(ShopState.User u, ShopState.Order o);
    }

    /** Answers with the signed-in member's order that company_no and exchange_no name; 401 without a member, NO_ORDER without the order. */
    static Object withOrder(ShopRequest req, OrderEndpoint endpoint) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.Order o = order(u, req.param("company_no"), req.param("exchange_no"));
        if (o == null) {
            return ShopReply.fail("NO_ORDER", "订单不存在");
        }
        return endpoint.answer(u, o);
    }

    /** TransactionListResponse: the member's orders, newest first, 20 a page; a card number keeps the orders of its mall. */
    static Object orderList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String cardNo = req.param("card_no");
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            if (c.cardNo.equals(cardNo) && c.memberId.equals(u.memberId)) {
                card = c;
            }
        }
        List<ShopState.Order> mine = new ArrayList<>();
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.memberId.equals(u.memberId) && (card == null || card.companyNo.equals(o.company_no))) {
                mine.add(0, o);
            }
        }
        int page = page(req, "page");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * 20; i < Math.min(mine.size(), page * 20); i++) {
            ShopState.Order o = mine.get(i);
            ShopState.Mall mall = ShopState.mall(o.company_no);
            Invoice invoice = invoices.get(o.orderNo);
            rows.add(ShopReply.map("cardNo", card != null ? card.cardNo : "", "cardType", card != null ? card.cardTypeNo : "",
                    "companyNo", o.company_no, "companyName", mall != null ? mall.company_name : "",
                    "exchangeNo", o.orderNo, "timeAt", compactTime(o.createdAt), "totalSum", money(o.total),
                    "scoreSum", "0", "invoice_sum", money(o.total), "flag", invoice != null ? "1" : "0",
                    "comment_flag", PersonalHandler.evaluated(u.memberId, o.orderNo) ? 1 : 0));
        }
        return ShopReply.ok(rows);
    }

    /** TransactionDetailCommodity rows of an order's lines. */
    static List<Map<String, Object>> detailLines(ShopState.Order o) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (ShopState.CartLine l : o.lines) {
            ShopState.Goods g = ShopState.goods(l.goodsId);
            lines.add(ShopReply.map("itemName", g != null ? g.name : l.goodsId, "amount", String.valueOf(l.qty),
                    "retailPrice", g != null ? money(g.price) : "", "acceptSum", g != null ? money(g.price * l.qty) : ""));
        }
        return lines;
    }

    /**
     * TransactionChoujiangListResponse: the prize draw of each order the request lists (data:
     * {type, list of {group_id, exchange_no}}), in its order; this server keeps no draws, so each
     * is status 0 (none).
     */
    static Object exchangeDraws(ShopRequest req) {
        if (req.user() == null) {
            return ShopReply.signInFirst(req);
        }
        JsonElement list = new JsonParser().parse(req.param("data")).getAsJsonObject().get("list");
        List<Object> draws = new ArrayList<>();
        for (int i = 0; list != null && list.isJsonArray() && i < list.getAsJsonArray().size(); i++) {
            draws.add(ShopReply.map("status", 0, "title", "", "url", ""));
        }
        return ShopReply.map("code", "1000", "msg", "ok", "result", draws);
    }

    /** TransactionDetail of one of the member's orders: its lines and its payment. */
    static Object orderDetail(ShopRequest req) {
        return withOrder(req, (u, o) -> {
            List<Map<String, Object>> lines = detailLines(o);
            List<Map<String, Object>> payments = new ArrayList<>();
            payments.add(ShopReply.map("paymentType", "unpaid".equals(o.status) ? "待支付" : "在线支付", "sum", money(o.total)));
            Invoice invoice = invoices.get(o.orderNo);
            return ShopReply.ok(ShopReply.map("saleTime", compactTime(o.createdAt), "exchangeNo", o.orderNo,
                    "invoiceType", invoice != null ? invoice.type : "", "comment_flag", PersonalHandler.evaluated(u.memberId, o.orderNo) ? "1" : "0",
                    "cancel_invoice_flag", invoice != null ? "1" : "0", "orderDetail", lines, "orderPaymentDetail", payments));
        });
    }

    /** InvoiceStatus: "0" none asked yet (may ask), "1" issued (with the invoice page). */
    static Object invoiceStatus(ShopRequest req) {
        return withOrder(req, (u, o) -> {
            Invoice invoice = invoices.get(o.orderNo);
            return ShopReply.ok(ShopReply.map("status", invoice != null ? "1" : "0", "invoice_sum", money(o.total),
                    "url", invoice != null ? "https://go.mall.example/invoice/show?invoice_no=" + invoice.invoiceNo : ""));
        });
    }

    /**
     * Issues the invoice of an order (invoice_type 1 personal, 2 company with its tax id): the
     * title and a well-formed email are required, and an order gets one invoice.
     */
    static Object openInvoice(ShopRequest req) {
        return withOrder(req, (u, o) -> {
            String type = req.param("invoice_type");
            String title = req.param("title");
            String taxId = req.param("tax_id");
            String email = req.param("email");
            if (title == null || title.trim().isEmpty()) {
                return ShopReply.fail("PARAM_ERROR", "请填写发票抬头");
            }
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return ShopReply.fail("PARAM_ERROR", "请填写正确的邮箱");
            }
            if ("2".equals(type) && (taxId == null || taxId.trim().isEmpty())) {
                return ShopReply.fail("PARAM_ERROR", "请填写纳税人识别号");
            }
            if (!"1".equals(type) && !"2".equals(type)) {
                return ShopReply.fail("PARAM_ERROR", "发票类型不正确");
            }
            if (invoices.containsKey(o.orderNo)) {
                return ShopReply.fail("INVOICED", "该订单已开具发票");
            }
            Invoice invoice = new Invoice();
            invoice.memberId = u.memberId;
            invoice.orderNo = o.orderNo;
            invoice.type = type;
            invoice.title = title.trim();
            invoice.taxId = taxId == null ? "" : taxId.trim();
            invoice.email = email;
            invoice.address = req.param("address");
            invoice.bank = req.param("bank");
            invoice.invoiceNo = String.format("%08d", ShopState.nextId());
            invoice.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            invoice.sum = o.total;
            invoices.put(o.orderNo, invoice);
            Map<String, Object> answer = ShopReply.ok(ShopReply.map("invoiceNo", invoice.invoiceNo, "invoiceCode", "037001900111",
                    "invoiceDate", invoice.date, "glideNo", o.orderNo, "sendFlag", "0",
                    "url", "https://go.mall.example/invoice/show?invoice_no=" + invoice.invoiceNo));
            answer.put("return_msg", "开票成功，发票将发送至" + email);
            return answer;
        });
    }

    /**
     * The 7-11's service: get711OrdersFromRgcms lists the orders of the mobile's member placed at
     * the 7-11 (company S000, 20 a page); any other serviceCode asks for one of them by
     * exchangeNo. Envelope: statusCode, message SUCCESS, data.results.
     */
    static Object sevenEleven(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile") == null ? "" : req.param("mobile"));
        if (u == null) {
            u = req.user();
        }
        if (u == null) {
            return ShopReply.map("statusCode", "401", "message", "请先登录");
        }
        List<ShopState.Order> mine = new ArrayList<>();
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.memberId.equals(u.memberId) && "S000".equals(o.company_no)) {
                mine.add(0, o);
            }
        }
        if ("get711OrdersFromRgcms".equals(req.param("serviceCode"))) {
            int page = page(req, "pageNum");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(mine.size(), page * 20); i++) {
                ShopState.Order o = mine.get(i);
                rows.add(ShopReply.map("companyNo", o.company_no, "companyName", "7-11", "exchangeNo", o.orderNo,
                        "timeAt", compactTime(o.createdAt), "totalSum", money(o.total), "scoreSum", "0", "invoice_sum", money(o.total),
                        "flag", invoices.containsKey(o.orderNo) ? "1" : "0", "comment_flag", PersonalHandler.evaluated(u.memberId, o.orderNo) ? 1 : 0));
            }
            return ShopReply.map("statusCode", "200", "message", "SUCCESS", "data", ShopReply.map("results", rows));
        }
        for (ShopState.Order o : mine) {
            if (o.orderNo.equals(req.param("exchangeNo"))) {
                List<Map<String, Object>> lines = detailLines(o);
                String payments = ShopServer.GSON.toJson(java.util.Collections.singletonList(
                        ShopReply.map("paymentType", "待支付", "sum", money(o.total))));
                return ShopReply.map("statusCode", "200", "message", "SUCCESS", "data", ShopReply.map("results",
                        ShopReply.map("saleTime", compactTime(o.createdAt), "exchangeNo", o.orderNo, "invoiceType", "",
                                "orderDetail", ShopServer.GSON.toJson(lines), "orderPaymentDetail", payments)));
            }
        }
        return ShopReply.map("statusCode", "404", "message", "订单不存在");
    }

    /**
     * LogisticsResponse: an order ships under its own number (expressNo) from its mall (mallId);
     * the entries, oldest first, follow its state: submitted, then paid and handed to the carrier.
     */
    static Object logistics(ShopRequest req) {
        String mallId = req.param("mallId");
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.orderNo.equals(req.param("expressNo")) && (mallId == null || mallId.isEmpty() || mallId.equals(o.company_no))) {
                String time = displayTime(o.createdAt);
                List<Map<String, Object>> entries = new ArrayList<>();
                entries.add(ShopReply.map("time", time, "status", "订单已提交"));
                entries.add(ShopReply.map("time", time, "status", "unpaid".equals(o.status) ? "订单待支付，支付后发货" : "商家已发货"));
                return ShopReply.map("err", "0", "errMsg", "", "expressCompany", "商城配送", "expressNo", o.orderNo, "result", entries);
            }
        }
        // a gift order ships as soon as it is paid (gift orders are listed under any mall)
        for (CardsHandler.GiftOrder g : CardsHandler.giftOrders) {
            if (g.orderNo.equals(req.param("expressNo"))) {
                List<Map<String, Object>> entries = new ArrayList<>();
                entries.add(ShopReply.map("time", g.time, "status", "订单已提交"));
                entries.add(ShopReply.map("time", g.time, "status", g.unpaid ? "订单待支付，支付后发货" : "商家已发货"));
                return ShopReply.map("err", "0", "errMsg", "", "expressCompany", "商城配送", "expressNo", g.orderNo, "result", entries);
            }
        }
        return ShopReply.map("err", "1", "errMsg", "未查询到该配送单号的物流信息");
    }

    /** The invoice page the status and the issue answers give: the issued invoice as a one-page PDF. */
    static Object invoicePdf(ShopRequest req) {
        Invoice found = null;
        for (Invoice i : invoices.values()) {
            if (i.invoiceNo.equals(req.param("invoice_no"))) {
                found = i;
            }
        }
        if (found == null) {
            req.status(404);
            return ShopReply.fail("NO_INVOICE", "发票不存在");
        }
        String text = "BT /F1 14 Tf 50 780 Td (Invoice No. " + found.invoiceNo + ") Tj 0 -24 Td (Order " + found.orderNo
                + ") Tj 0 -24 Td (Date " + found.date + ") Tj 0 -24 Td (Amount CNY " + money(found.sum) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        req.contentType("application/pdf");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Cancels the invoice of an order (InvoiceCancel: status "1" cancelled). */
    static Object cancelInvoice(ShopRequest req) {
        return withOrder(req, (u, o) -> invoices.remove(o.orderNo) == null
                ? ShopReply.fail("NO_INVOICE", "该订单未开具发票") : ShopReply.ok(ShopReply.map("status", "1")));
    }

    /** InvoiceCompanyRoot: the companies the member has invoiced before whose name holds the keyword. */
    static Object invoiceCompanies(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Invoice i : invoices.values()) {
            if (i.memberId.equals(u.memberId) && "2".equals(i.type) && i.title.contains(keyword)) {
                found.put(i.title, ShopReply.map("name", i.title, "taxId", i.taxId,
                        "addressAndPhone", i.address == null ? "" : i.address, "bankAndAccount", i.bank == null ? "" : i.bank));
            }
        }
        return ShopReply.ok(ShopReply.map("results", new ArrayList<>(found.values())));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
