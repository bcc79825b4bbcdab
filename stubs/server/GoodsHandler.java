// Stand-in shop server: the endpoints the goods part's code calls (goods detail, comments, cart count, category tree, search, brands).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods come from ShopState's goods; each has one spec ("标准") whose id is the goods id,
 * as the cart handler keeps it. Comments are content.goodsComments (goods id to its comments),
 * the category tree is content.categories, the search start page (hint, hot words, ranks)
 * content.searchStart, the search labels content.searchLabels and the malls' brands content.brands.
 */
final class GoodsHandler {
    /** Comments and search results come ten to a page. */
    private static final int COMMENT_PAGE_SIZE = 10;

    private GoodsHandler() {
    }

    static void register() {
        // GoodsDetailApi (JYGClient base https://go.mall.example)
        ShopServer.route("/ajax_session/interface/goods2021", GoodsHandler::goodsDetail);
        ShopServer.route("/ajax_x/interface/goods2021", GoodsHandler::cartQty);
        ShopServer.route("/ajax/interface/goods/comment", GoodsHandler::comments);
        ShopServer.route("/ajax_session/interface/goods/get_offline_action", GoodsHandler::offlineActions);
        ShopServer.route("/ajax_session/user/get_share_coupons", GoodsHandler::shareCoupon);
        ShopServer.route("/ajax_session/interface/goods/get_share", GoodsHandler::shareData);
        // ApiService (RetrofitClient base https://go.mall.example/)
        ShopServer.route("/ajax_x/interface/category_v5", req -> response(ShopState.data().content.get("categories")));
        // MallApiService (go.shop.example)
        ShopServer.route("/ajax_x/interface/new/search", req -> ShopReply.datas(ShopState.data().content.get("searchStart")));
        ShopServer.route("/interface/goods/list2021", GoodsHandler::goodsList);
        // ZendavexApiService (API base https://api.mall.example:8888/api/)
        ShopServer.route("/api/v1/floors", GoodsHandler::floors);
        ShopServer.route("/api/v1/brands/floor", GoodsHandler::floorBrands);
        ShopServer.route("/api/v1/brands/search", GoodsHandler::searchBrands);
        // DataService (MSERVER base https://app.mall.example:3635/mserver/m/)
        ShopServer.route("/mserver/m/mall/getBrandShopDetail.do", GoodsHandler::brandShopDetail);
    }

    /** BrandShopDetailResponse: err 0 and the brand's counter (name, place, hours, phone, picture, activity). */
    static Object brandShopDetail(ShopRequest req) {
        for (JsonObject b : brandsOf(req.param("mallNo"))) {
            if (b.get("brand_no").getAsString().equals(req.param("brandId"))) {
                ShopState.Mall mall = ShopState.mall(req.param("mallNo"));
                List<Object> activity = new ArrayList<>();
                if (b.has("is_activity") && b.get("is_activity").getAsBoolean()) {
                    activity.add(ShopReply.map("name", b.get("brand_name").getAsString() + "品牌活动", "description",
                            b.get("description").getAsString(), "startDate", b.get("begin_at").getAsString() + " 00:00:00",
                            "endDate", b.get("end_at").getAsString() + " 23:59:59", "window", ""));
                }
                return ShopReply.map("err", 0, "errMsg", "", "result", ShopReply.map("name", b.get("brand_name").getAsString(),
                        "address", mall.company_name + " " + b.get("floor_name").getAsString(), "map", "",
                        "time", b.get("business_time").getAsString(), "tel", b.get("telephone").getAsString(),
                        "img", b.get("image").getAsString(), "activity", activity));
            }
        }
        return ShopReply.map("err", 1, "errMsg", "品牌不存在");
    }

    /**
     * The brands of a mall (content.brands: company_no to its BrandEntity list; floor_id,
     * category_no, is_activity with begin_at/end_at, and goods: the ids of the goods its counter sells).
     */
    static List<JsonObject> brandsOf(String companyNo) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = ShopState.data().content.get("brands");
        ShopState.Mall mall = ShopState.mall(companyNo);
        if (all != null && mall != null && all.getAsJsonObject().has(mall.company_no)) {
            for (JsonElement b : all.getAsJsonObject().getAsJsonArray(mall.company_no)) {
                list.add(b.getAsJsonObject());
            }
        }
        return list;
    }

    /** The page of a brand of its mall. */
    static String brandUrl(JsonObject b) {
        return "https://go.mall.example/brand/detail?company_no=" + b.get("company_no").getAsString()
                + "&brand_no=" + b.get("brand_no").getAsString();
    }

    /** Whether the brand has an activity and today lies within its begin_at..end_at (yyyy-MM-dd). */
    static boolean activityToday(JsonObject b) {
        String today = java.time.LocalDate.now().toString();
        return b.has("is_activity") && b.get("is_activity").getAsBoolean()
                && b.get("begin_at").getAsString().compareTo(today) <= 0 && b.get("end_at").getAsString().compareTo(today) >= 0;
    }

    /** The brand of the goods' mall whose counter sells the goods, or null. */
    private static JsonObject brandOf(ShopState.Goods g) {
        for (JsonObject b : brandsOf(g.company_no)) {
            if (b.has("goods") && b.getAsJsonArray("goods").contains(new com.google.gson.JsonPrimitive(g.goodsId))) {
                return b;
            }
        }
        return null;
    }

    /** FloorListResponse: the floors (id and name) the mall's brands stand on, in floor order. */
    static Object floors(ShopRequest req) {
        Map<Integer, Object> floors = new java.util.TreeMap<>();
        for (JsonObject b : brandsOf(req.param("company_no"))) {
            int id = b.get("floor_id").getAsInt();
            floors.put(id, ShopReply.map("floor_id", id, "floor_name", b.get("floor_name").getAsString()));
        }
        return ShopReply.ok(ShopReply.map("floors", new ArrayList<>(floors.values())));
    }

    /** BrandListResponse: a floor's brands, those in an activity apart and the rest by category. */
    static Object floorBrands(ShopRequest req) {
        String floorId = req.param("floor_id");
        List<JsonObject> activity = new ArrayList<>();
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (JsonObject b : brandsOf(req.param("company_no"))) {
            if (!b.get("floor_id").getAsString().equals(floorId)) {
                continue;
            }
            if (b.has("is_activity") && b.get("is_activity").getAsBoolean()) {
                activity.add(b);
            }
            String no = b.get("category_no").getAsString();
            Map<String, Object> category = categories.computeIfAbsent(no, k -> ShopReply.map("category_no", k,
                    "category_name", b.get("category_name").getAsString(), "brand_lists", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> brands = (List<Object>) category.get("brand_lists");
            brands.add(b);
        }
        return ShopReply.ok(ShopReply.map("activity_brands", activity, "category_brands", new ArrayList<>(categories.values())));
    }

    /** BrandSearchResponse: the mall's brands whose name holds the keyword. */
    static Object searchBrands(ShopRequest req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : brandsOf(req.param("company_no"))) {
            if (!keyword.isEmpty() && b.get("brand_name").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                found.add(b);
            }
        }
        return ShopReply.ok(ShopReply.map("brands", found));
    }

    /**
     * /interface/goods/list2021 by its "do": get_qd the labels (LabelResponse), suggest the goods
     * names holding the typed word (AssociateResponse), index one page of the goods found
     * (SearchResultResponse), collect records which result was opened (ReportDataResponse).
     */
    static Object goodsList(ShopRequest req) {
        String action = String.valueOf(req.param("do"));
        String word = req.param("goods_name") == null ? "" : req.param("goods_name").trim();
        switch (action) {
            case "get_qd":
                return ShopReply.map("result", ShopState.data().content.get("searchLabels"));
            case "suggest": {
                List<Object> suggestions = new ArrayList<>();
                for (ShopState.Goods g : found(word, req)) {
                    suggestions.add(ShopReply.map("suggestion", g.name));
                }
                return ShopReply.map("request_id", ShopState.newToken(), "searchtime", "0", "suggestions", suggestions);
            }
            case "collect": {
                Map<String, String> event = new LinkedHashMap<>(req.params());
                ShopState.data().events.add(event);
                return ShopReply.map("status", "OK");
            }
            case "index":
                return searchResult(word, req);
            default:
                req.status(400);
                return ShopReply.map("status", "FAIL");
        }
    }

    private static double number(String s, double otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The goods whose name holds the word, within the price range and mall the request names. */
    private static List<ShopState.Goods> found(String word, ShopRequest req) {
        double low = number(req.param("low_price"), 0);
        // the filter sends 0 for a bound left open
        double high = number(req.param("high_price"), 0) > 0 ? number(req.param("high_price"), 0) : Double.MAX_VALUE;
        String companyNo = req.param("company_no");
        List<ShopState.Goods> list = new ArrayList<>();
        for (ShopState.Goods g : ShopState.data().goods) {
            if (!word.isEmpty() && g.name.contains(word) && g.price >= low && g.price <= high
                    && (companyNo == null || companyNo.isEmpty() || companyNo.equals(g.company_no))) {
                list.add(g);
            }
        }
        return list;
    }

    private static Map<String, Object> searchResult(String word, ShopRequest req) {
        List<ShopState.Goods> all = found(word, req);
        if ("price".equals(req.param("sort"))) {
            all.sort((a, b) -> "asc".equals(req.param("sr")) ? Double.compare(a.price, b.price) : Double.compare(b.price, a.price));
        } else if ("qty_sell".equals(req.param("sort"))) {
            all.sort((a, b) -> Integer.compare(b.stock, a.stock));
        }
        int page = (int) number(req.param("page"), 1);
        int from = Math.max(0, (page - 1) * COMMENT_PAGE_SIZE);
        List<Object> list = new ArrayList<>();
        for (ShopState.Goods g : all.subList(Math.min(from, all.size()), Math.min(all.size(), from + COMMENT_PAGE_SIZE))) {
            ShopState.Mall mall = ShopState.mall(g.company_no);
            list.add(ShopReply.map("id", g.goodsId, "name", g.name, "price", CartHandler.money(g.price),
                    "show_price", CartHandler.money(g.price), "s_price", CartHandler.money(g.price), "img", g.img, "fimg", g.img,
                    "company_no", g.company_no, "company_name", mall == null ? "" : mall.company_name,
                    "isvalid", "1", "is_saleout", g.stock > 0 ? "0" : "1", "qty_sell", "0", "comment_count",
                    String.valueOf(commentsOf(g.goodsId).size())));
        }
        int pages = (all.size() + COMMENT_PAGE_SIZE - 1) / COMMENT_PAGE_SIZE;
        return ShopReply.map("count", all.size(), "page_count", pages, "request_id", ShopState.newToken(),
                "ops_request_misc", "", "list", list);
    }

    /** The BaseResponse envelope the goods screens read: code 1000 and the value as result. */
    static Map<String, Object> response(Object result) {
        return ShopReply.map("code", "1000", "msg", "ok", "result", result);
    }

    /** The pay ways of a spec: cash only (pure_cash) at the goods price. */
    private static List<Object> payWays(ShopState.Goods g) {
        List<Object> pay = new ArrayList<>();
        pay.add(ShopReply.map("type", "pure_cash", "cash", CartHandler.money(g.price), "point", "0", "back_point", 0));
        return pay;
    }

    /** SpecBean of the goods' only spec. */
    private static Map<String, Object> spec(ShopState.Goods g) {
        return ShopReply.map("id", g.goodsId, "goods_id", g.goodsId, "goods_speci_id", g.goodsId,
                "spec_name", "标准", "spec2_value", "", "qty", g.stock, "real_qty", String.valueOf(g.stock),
                "price", CartHandler.money(g.price), "show_price", CartHandler.money(g.price),
                "small_img", g.img, "barcode", g.barcode, "isvalid", 1, "is_fxz", "0",
                "pay", payWays(g));
    }

    private static List<Object> commentsOf(String goodsId) {
        List<Object> list = new ArrayList<>();
        JsonElement all = ShopState.data().content.get("goodsComments");
        if (all != null && all.getAsJsonObject().has(goodsId)) {
            for (JsonElement c : all.getAsJsonObject().getAsJsonArray(goodsId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** TopCommentResult: the count, the share of 5-star comments and the asked page. */
    private static Map<String, Object> commentResult(String goodsId, int page) {
        List<Object> all = commentsOf(goodsId);
        int good = 0;
        for (Object c : all) {
            JsonObject o = (JsonObject) c;
            if (o.has("rank1") && "5".equals(o.get("rank1").getAsString())) {
                good++;
            }
        }
        int from = Math.max(0, (page - 1) * COMMENT_PAGE_SIZE);
        List<Object> pageList = from >= all.size() ? new ArrayList<>()
                : all.subList(from, Math.min(all.size(), from + COMMENT_PAGE_SIZE));
        String rate = all.isEmpty() ? "100%" : (good * 100 / all.size()) + "%";
        return ShopReply.map("all_count", String.valueOf(all.size()), "good_rate", rate, "list", pageList);
    }

    /**
     * The goods' share data (do=get_share_img, the goods id as text): its picture, name and price,
     * and its detail page; show 7 offers friends, moments and the share picture.
     */
    static Object shareData(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("text"));
        if (g == null) {
            return response(null);
        }
        return response(ShopReply.map("show", 7, "title", g.name, "description", "¥" + CartHandler.money(g.price),
                "thumbData", g.img, "webpageUrl", "https://go.mall.example/goods/detail?goods_id=" + g.goodsId));
    }

    /** GoodsDetailBean of the goods, or code 1001 when there is none. */
    static Object goodsDetail(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("goods_id"));
        if (g == null) {
            return ShopReply.map("code", "1001", "msg", "商品不存在");
        }
        ShopState.Mall mall = ShopState.mall(g.company_no);
        // One spec level: the level-2 entry named "规格" tells the app there is no second level.
        Map<String, Object> level2 = new LinkedHashMap<>();
        level2.put("规格", spec(g));
        Map<String, Object> newSpec = new LinkedHashMap<>();
        newSpec.put("标准", level2);
        List<Object> banners = new ArrayList<>();
        banners.add(ShopReply.map("b_img", g.img, "m_img", g.img, "s_img", g.img, "text", g.name, "url", ""));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("goods_name", g.name);
        d.put("price", CartHandler.money(g.price));
        d.put("show_price", CartHandler.money(g.price));
        d.put("goods_valid", 1);
        d.put("gemart_can_buy", 1);
        d.put("spec_content", "标准");
        d.put("extra_memo", "品名：" + g.name + "\n条码：" + g.barcode + "\n规格：标准");
        d.put("extra_need", "下单后由" + (mall == null ? "门店" : mall.company_name) + "发货，库存以下单时为准。");
        d.put("banner", ShopReply.map("total", banners.size(), "detail", banners));
        d.put("new_spec", newSpec);
        d.put("ship_type", "express");
        d.put("ship_way", "快递配送");
        d.put("company_name", mall == null ? "" : mall.company_name);
        d.put("phone", mall == null ? "" : mall.telephone);
        d.put("is_kt_wallet", 0);
        d.put("promo", promotionsOf(g));
        d.put("coupon", couponsOf(g, req.user()));
        d.put("good_detail", new ArrayList<>());
        d.put("service", new ArrayList<>());
        d.put("pre_use", new ArrayList<>());
        d.put("match", new ArrayList<>());
        JsonObject brand = brandOf(g);
        List<Object> brandGoods = new ArrayList<>();
        int onShop = 0;
        for (JsonElement id : brand == null ? new com.google.gson.JsonArray() : brand.getAsJsonArray("goods")) {
            ShopState.Goods other = ShopState.goods(id.getAsString());
            onShop += other.stock > 0 ? 1 : 0;
            brandGoods.add(ShopReply.map("id", other.goodsId, "goods_name", other.name, "price", CartHandler.money(other.price),
                    "show_price", CartHandler.money(other.price), "img", other.img, "m_img", other.img, "s_img", other.img, "b_img", other.img));
        }
        d.put("brand_info", brand == null ? null : ShopReply.map("id", brand.get("brand_no").getAsString(),
                "brand_name", brand.get("brand_name").getAsString(), "logo", brand.get("logo").getAsString(),
                "phone", brand.get("telephone").getAsString(), "intro", brand.get("description").getAsString(),
                "memo", brand.get("floor_name").getAsString(), "on_shop", String.valueOf(onShop), "shop_name", "",
                "brand_url", brandUrl(brand), "merchant_imgs", new ArrayList<>()));
        d.put("brand_info_goods", brandGoods);
        d.put("tuijian_goods", new ArrayList<>());
        d.put("comment", commentResult(g.goodsId, 1));
        return response(d);
    }

    /** PromoBean of each promotion (content.promotions) running today that holds the goods. */
    private static List<Object> promotionsOf(ShopState.Goods g) {
        String today = java.time.LocalDate.now().toString();
        List<Object> list = new ArrayList<>();
        for (JsonElement e : ShopState.data().content.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("goods").contains(new com.google.gson.JsonPrimitive(g.goodsId))
                    && p.get("stime").getAsString().compareTo(today) <= 0 && p.get("etime").getAsString().compareTo(today) >= 0) {
                String type = p.get("discount_type").getAsString();
                list.add(ShopReply.map("id", p.get("id").getAsString(), "name", p.get("name").getAsString(),
                        "desc", ShopState.data().content.getAsJsonObject("promoTypes").get(type).getAsString(),
                        "discount_type", type, "condition_type", "amount",
                        "condition_amount", CartHandler.money(p.get("condition_amount").getAsDouble()),
                        "amount", CartHandler.money(p.get("amount").getAsDouble()),
                        "start_time", p.get("stime").getAsString(), "end_time", p.get("etime").getAsString()));
            }
        }
        return list;
    }

    /**
     * CouponBean of each coupon usable on the goods (its mall's or every mall's) still running:
     * those in stock, and those the member took already (is_get 1); times in epoch seconds.
     */
    private static List<Object> couponsOf(ShopState.Goods g, ShopState.User u) {
        List<Object> list = new ArrayList<>();
        for (ShopState.Coupon c : ShopState.data().coupons) {
            boolean taken = u != null && CartHandler.takenBy(u, c) != null;
            if ((c.company_no.isEmpty() || c.company_no.equals(g.company_no)) && !HomeHandler.expired(c) && (taken || c.stock > 0)) {
                list.add(ShopReply.map("id", c.couponId, "name", c.name, "category_type", "1", "is_get", taken ? 1 : 0,
                        "condition_type", "amount", "amount", CartHandler.money(c.amount),
                        "desc", "满" + CartHandler.money(c.threshold) + "可用", "detail_memo", "", "is_self_get_repeat", "0",
                        "start_time", epochSeconds("2020-01-01", 0),
                        "end_time", epochSeconds(c.expire, 24 * 3600 - 1), "is_vip_only", 0));
            }
        }
        return list;
    }

    private static long epochSeconds(String date, int secondsIntoDay) {
        return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + secondsIntoDay;
    }

    /**
     * OfflineActionBean list (do=get_offline_action) of a spec (its id is the goods id): the
     * activity running today at the counter that sells the goods.
     */
    static Object offlineActions(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("goods_speci_id"));
        List<Object> list = new ArrayList<>();
        JsonObject b = g == null ? null : brandOf(g);
        if (b != null && activityToday(b)) {
            list.add(ShopReply.map("actionNo", b.get("brand_no").getAsString(), "actionName", b.get("brand_name").getAsString() + "品牌活动"));
        }
        return response(list);
    }

    /**
     * The goods' share-for-a-coupon offer (content.shareCoupons: goods id to coupon_id and
     * need_num, the opens of the member's share that earn the coupon), or no result when it has
     * none. Who opened a share is never reported to this server, so has_shared counts the shares
     * of the goods the member sent through the share page; has_success tells that the member
     * holds the coupon.
     */
    static Object shareCoupon(ShopRequest req) {
        JsonElement offers = ShopState.data().content.get("shareCoupons");
        String goodsId = req.param("goods_id");
        if (offers == null || goodsId == null || !offers.getAsJsonObject().has(goodsId)) {
            return response(null);
        }
        JsonObject offer = offers.getAsJsonObject().getAsJsonObject(goodsId);
        ShopState.Coupon c = null;
        for (ShopState.Coupon each : ShopState.data().coupons) {
            c = each.couponId.equals(offer.get("coupon_id").getAsString()) ? each : c;
        }
        ShopState.User u = req.user();
        long shared = u == null ? 0 : ShopState.data().shares.stream()
                .filter(s -> u.memberId.equals(s.memberId) && goodsId.equals(s.sourceId)).count();
        return response(ShopReply.map("id", c.couponId, "name", c.name, "amount", CartHandler.money(c.amount),
                "condition_amount", CartHandler.money(c.threshold), "need_num", offer.get("need_num").getAsInt(),
                "has_shared", shared, "is_login", u == null ? 0 : 1,
                "has_success", u != null && CartHandler.takenBy(u, c) != null ? 1 : 0, "url", ""));
    }

    /** do=get_my_cart_qty: SpecBean whose qty is the number of pieces in the asker's cart. */
    static Object cartQty(ShopRequest req) {
        return response(ShopReply.map("qty", CartHandler.cartQty(CartHandler.owner(req))));
    }

    static Object comments(ShopRequest req) {
        int page;
        try {
            page = Integer.parseInt(req.param("page"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        return commentResult(req.param("goods_id"), page);
    }
}
