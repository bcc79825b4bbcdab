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
        ShopServer.route("/ajax_session/interface/goods/get_offline_action", req -> response(new ArrayList<>()));
        ShopServer.route("/ajax_session/user/get_share_coupons", req -> response(null));
        ShopServer.route("/ajax_session/interface/goods/get_share", GoodsHandler::shareData);
        // ApiService (RetrofitClient base https://go.mall.example/)
        ShopServer.route("/ajax_x/interface/category_v5", req -> response(ShopState.data().content.get("categories")));
        // MallApiService (go.shop.example)
        ShopServer.route("/ajax_x/interface/new/search", req -> ShopReply.datas(ShopState.data().content.get("searchStart")));
        ShopServer.route("/interface/goods/list2021", GoodsHandler::goodsList);
        // ZendavexApiService (API base http://api.mall.example:8888/api/)
        ShopServer.route("/api/v1/floors", GoodsHandler::floors);
        ShopServer.route("/api/v1/brands/floor", GoodsHandler::floorBrands);
        ShopServer.route("/api/v1/brands/search", GoodsHandler::searchBrands);
        // DataService (MSERVER base http://app.mall.example:3635/mserver/m/)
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
                            b.get("description").getAsString(), "startDate", b.get("begin_at").getAsString(),
                            "endDate", b.get("end_at").getAsString(), "window", ""));
                }
                return ShopReply.map("err", 0, "errMsg", "", "result", ShopReply.map("name", b.get("brand_name").getAsString(),
                        "address", mall.company_name + " " + b.get("floor_name").getAsString(), "map", "",
                        "time", b.get("business_time").getAsString(), "tel", b.get("telephone").getAsString(),
                        "img", b.get("image").getAsString(), "activity", activity));
            }
        }
        return ShopReply.map("err", 1, "errMsg", "品牌不存在");
    }

    /** The brands of a mall (content.brands: company_no to its BrandEntity list; floor_id, category_no, is_activity). */
    private static List<JsonObject> brandsOf(String companyNo) {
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
        double high = number(req.param("high_price"), Double.MAX_VALUE);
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
                    "show_price", CartHandler.money(g.price), "img", g.img, "fimg", g.img,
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

    /** The pay ways of a spec: cash at the goods price. */
    private static List<Object> payWays(ShopState.Goods g) {
        List<Object> pay = new ArrayList<>();
        pay.add(ShopReply.map("type", "cash", "cash", CartHandler.money(g.price), "point", "0", "back_point", 0));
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
        d.put("promo", new ArrayList<>());
        d.put("coupon", new ArrayList<>());
        d.put("good_detail", new ArrayList<>());
        d.put("service", new ArrayList<>());
        d.put("pre_use", new ArrayList<>());
        d.put("match", new ArrayList<>());
        d.put("brand_info_goods", new ArrayList<>());
        d.put("tuijian_goods", new ArrayList<>());
        d.put("comment", commentResult(g.goodsId, 1));
        return response(d);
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
