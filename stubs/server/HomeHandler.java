// Stand-in shop server: the endpoints the start and home part's code calls (launch config, stores, ads, home, menus, version).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeHandler {
    private HomeHandler() {
    }

    static void register() {
        // HomePageApi (go.mall.example)
        ShopServer.route("/ajax_x/interface/new/guide_ad", HomeHandler::guideAd);
        ShopServer.route("/ajax_x/interface/new/index_home", HomeHandler::indexHome);
        ShopServer.route("/ajax_session/interface/user/check_new_user", HomeHandler::checkNewUser);
        ShopServer.route("/ajax_x/interface/new/company_info", HomeHandler::companyInfo);
        ShopServer.route("/ajax_session/interface/coupon/get_coupon", HomeHandler::getCoupon);
        // the coupon centre (ZendavexApiService by full URL; the claim's status through MallApiService)
        ShopServer.route("/api/v1/coupon/list", req -> centreCoupons(req, ShopState.data().coupons, ShopState.data().couponsTaken));
        ShopServer.route("/api/v1/coupon/cityotherlist", HomeHandler::cityCoupons);
        ShopServer.route("/api/v1/coupon/receive", req -> receiveCoupon(req, ShopState.data().coupons, ShopState.data().couponsTaken));
        ShopServer.route("/api/v1/coupon/checkstatus", req -> couponStatus(req, ShopState.data().coupons, ShopState.data().couponsTaken));
        // its parking tab: the parking coupons, numbered and taken apart from the others
        ShopServer.route("/api/v1/parkcoupon/list", req -> centreCoupons(req, ShopState.data().parkCoupons, ShopState.data().parkCouponsTaken));
        ShopServer.route("/api/v1/parkcoupon/receive", req -> receiveCoupon(req, ShopState.data().parkCoupons, ShopState.data().parkCouponsTaken));
        ShopServer.route("/api/v1/parkcoupon/checkstatus", req -> couponStatus(req, ShopState.data().parkCoupons, ShopState.data().parkCouponsTaken));
        // the coupon share screens' mini-program code: the shop hands out a token, the code comes for it
        ShopServer.route("/wxxcx/wfw/getsign.php", HomeHandler::miniProgramToken);
        ShopServer.route("/wxa/getwxacodeunlimit", HomeHandler::miniProgramCode);
        // ZendavexApiService (API_URL https://api.mall.example:8888/api/)
        ShopServer.route("/api/v1/config", HomeHandler::globalConfig);
        ShopServer.route("/api/v2/companys/all", HomeHandler::mallList);
        ShopServer.route("/api/v1/menus", HomeHandler::menus);
        ShopServer.route("/api/v1/banners", HomeHandler::banners);
        ShopServer.route("/api/v1/version", HomeHandler::checkVersion);
        ShopServer.route("/api/v1/messages/count", HomeHandler::messageCount);
        ShopServer.route("/api/v1/user/concern_companys", HomeHandler::concernMalls);
        // MallApiService (base https://api.shop.example:8888/api/)
        ShopServer.route("/api/v2/companys", HomeHandler::storeModules);
        ShopServer.route("/api/v2/companys/tags", HomeHandler::storeTags);
        ShopServer.route("/api/v2/grouptypes", HomeHandler::homeModules);
        // DataService (MSERVER_URL): an activity or a recommendation by its id, as ActivityInfoActivity shares it
        ShopServer.route("/mserver/m/mall/getActivity.do", HomeHandler::activity);
        ShopServer.route("/mserver/m/mall/getRecommend.do", HomeHandler::recommend);
        // ActivityNewsMore (news-api.example): one page of the news, the page number last in the path
        ShopServer.route("/app/news/homeList/*", HomeHandler::news);
    }

    private static JsonObject content() {
        return ShopState.data().content;
    }

    /** The splash ad the operators set (GuideAdResponse: code, msg, datas). */
    static Object guideAd(ShopRequest req) {
        JsonElement ad = content().get("guideAd");
        return ad == null ? ShopReply.datasFail(1001, "暂无广告") : ShopReply.datas(ad);
    }

    /** IndexHomeResult: the home page the operators set, each category listing the goods of the mall the request names (mall_code). */
    static Object indexHome(ShopRequest req) {
        ShopState.Mall mall = ShopState.mall(req.param("mall_code"));
        JsonObject home = content().getAsJsonObject("indexHome").deepCopy();
        JsonArray cates = home.has("cate_list") ? home.getAsJsonArray("cate_list") : new JsonArray();
        for (JsonElement c : cates) {
            JsonObject cate = c.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (ShopState.Goods g : ShopState.data().goods) {
                if (g.category != null && g.category.equals(cate.get("id").getAsString())
                        && (mall == null || g.company_no == null || g.company_no.equals(mall.company_no))) {
                    list.add(ShopServer.GSON.toJsonTree(goodsItem(g)));
                }
            }
            cate.add("goods_list", list);
        }
        return home;
    }

    /** A goods row as the home lists read it. */
    static Map<String, Object> goodsItem(ShopState.Goods g) {
        return ShopReply.map("goods_id", g.goodsId, "goods_name", g.name, "img", g.img,
                "price", String.format("%.2f", g.price),
                "url", "https://go.mall.example/goods/detail?goods_id=" + g.goodsId);
    }

    /** code 1000 when the signed-in member has never ordered (a new user), else 1001; 1002 when not signed in. */
    static Object checkNewUser(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.datasFail(1002, "请先登录");
        }
        for (ShopState.Order o : ShopState.data().orders) {
            if (u.memberId.equals(o.memberId)) {
                return ShopReply.datasFail(1001, "老用户");
            }
        }
        return ShopReply.datas("新用户");
    }

    /** CompanyInfoResponse: the mall's goods on offer and the coupons still to be had there (each with the md5 a claim must bring). */
    static Object companyInfo(ShopRequest req) {
        ShopState.Mall mall = ShopState.mall(req.param("company_no"));
        if (mall == null) {
            return ShopReply.datasFail(1001, "门店不存在");
        }
        List<Object> goods = new ArrayList<>();
        for (ShopState.Goods g : ShopState.data().goods) {
            if (mall.company_no.equals(g.company_no)) {
                Map<String, Object> item = goodsItem(g);
                int sold = 0;
                for (ShopState.Order o : ShopState.data().orders) {
                    for (ShopState.CartLine l : o.lines) {
                        sold += g.goodsId.equals(l.goodsId) ? l.qty : 0;
                    }
                }
                item.put("qty_sell", String.valueOf(sold));
                goods.add(item);
            }
        }
        List<Object> coupons = new ArrayList<>();
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if ((c.company_no.isEmpty() || c.company_no.equals(mall.company_no)) && c.stock > 0 && !expired(c)) {
                coupons.add(ShopReply.map("id", c.couponId, "md5", couponMd5(c.couponId), "name", c.name,
                        "memo", String.format("满%.0f元可用，有效期至%s", c.threshold, c.expire)));
            }
        }
        return ShopReply.datas(ShopReply.map(
                "jr_tehui", ShopReply.map("more_url", "https://go.mall.example/activity/tehui?company_no=" + mall.company_no, "goods", goods),
                "more_brand_url", "https://go.mall.example/brand/list?company_no=" + mall.company_no,
                "brands", brandGroups(mall), "coupons", coupons, "bobao", brandNews(mall)));
    }

    /** CompanyInfoResponse.Brand: the mall's brands by category (brand_name is the category's name). */
    private static List<Object> brandGroups(ShopState.Mall mall) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (JsonObject b : GoodsHandler.brandsOf(mall.company_no)) {
            Map<String, Object> group = groups.computeIfAbsent(b.get("category_no").getAsString(), k -> ShopReply.map(
                    "brand_name", b.get("category_name").getAsString(), "datas", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> datas = (List<Object>) group.get("datas");
            datas.add(ShopReply.map("brand_id", b.get("brand_no").getAsString(), "brand_name", b.get("brand_name").getAsString(),
                    "logo", b.get("logo").getAsString(), "url", GoodsHandler.brandUrl(b)));
        }
        return new ArrayList<>(groups.values());
    }

    /** CompanyInfoResponse.BoBao: the mall's brand activities running today, each leading to its brand. */
    private static List<Object> brandNews(ShopState.Mall mall) {
        List<Object> news = new ArrayList<>();
        for (JsonObject b : GoodsHandler.brandsOf(mall.company_no)) {
            if (GoodsHandler.activityToday(b)) {
                news.add(ShopReply.map("text", b.get("brand_name").getAsString() + "品牌活动 " + b.get("begin_at").getAsString()
                        + "至" + b.get("end_at").getAsString(), "url", GoodsHandler.brandUrl(b)));
            }
        }
        return news;
    }

    /** Whether the coupon's last day (expire, yyyy-MM-dd) is before today. */
    static boolean expired(ShopState.Coupon c) {
        return java.time.LocalDate.parse(c.expire).isBefore(java.time.LocalDate.now());
    }

    /** GetCouponResponse: the signed-in member claims a coupon (coupon_id with its md5) once, while stock lasts. */
    static Object getCoupon(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.datasFail(1002, "请先登录");
        }
        String id = req.param("coupon_id");
        ShopState.Coupon coupon = null;
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if (c.couponId.equals(id)) {
                coupon = c;
            }
        }
        if (coupon == null || !couponMd5(id).equals(req.param("md5"))) {
            return ShopReply.datasFail(1001, "优惠券不存在");
        }
        if (CartHandler.takenBy(u, coupon) != null) {
            return ShopReply.datasFail(1003, "您已领取过该优惠券");
        }
        if (coupon.stock <= 0) {
            return ShopReply.datasFail(1004, "优惠券已领完");
        }
        take(u, coupon, ShopState.data().couponsTaken);
        Map<String, Object> r = ShopReply.datas(null);
        r.put("msg", "领取成功");
        return r;
    }

    /** The member takes one of the coupon's stock, with a code of its own. */
    static void take(ShopState.User u, ShopState.Coupon coupon, List<ShopState.CouponTaken> takenList) {
        coupon.stock--;
        ShopState.CouponTaken taken = new ShopState.CouponTaken();
        taken.couponId = coupon.couponId;
        taken.memberId = u.memberId;
        taken.code = "CP" + ShopState.nextId();
        takenList.add(taken);
    }

    /** The tokens miniProgramToken handed out. */
    static final java.util.Set<String> miniProgramTokens = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** WXAccesstokenResponse: err "0" and a token for the mini-program code. */
    static Object miniProgramToken(ShopRequest req) {
        String token = ShopState.newToken();
        miniProgramTokens.add(token);
        return ShopReply.map("err", "0", "data", token);
    }

    /** The mini-program code as a PNG for a token handed out, else the error JSON. */
    static Object miniProgramCode(ShopRequest req) throws java.io.IOException {
        if (!miniProgramTokens.contains(req.param("access_token"))) {
            return ShopReply.map("errcode", 40001, "errmsg", "invalid credential");
        }
        return Images.png(req.path());
    }

    /** The coupon centre names a coupon by a number: its place in the shop's coupons (all), from 1. */
    static ShopState.Coupon centreCoupon(String id, List<ShopState.Coupon> all) {
        try {
            int i = Integer.parseInt(id);
            return i >= 1 && i <= all.size() ? all.get(i - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * CouponCenterEntity: a coupon as the centre lists it for the member (null if none signed in).
     * limit_type 2 (once a member): status -1 to take, 1 taken (to use), 3 none left.
     */
    static Map<String, Object> centreEntity(ShopState.Coupon c, ShopState.User u, List<ShopState.Coupon> all, List<ShopState.CouponTaken> takenList) {
        boolean taken = u != null && takenBy(u, c, takenList) != null;
        long given = takenList.stream().filter(t -> t.couponId.equals(c.couponId)).count();
        ShopState.Mall mall = c.company_no.isEmpty() ? null : ShopState.mall(c.company_no);
        return ShopReply.map("id", all.indexOf(c) + 1, "title", c.name,
                "company_no", c.company_no, "company_name", mall == null ? "全部门店" : mall.company_name,
                "cons_company_names", mall == null ? "全部门店" : mall.company_name, "thumbnail", "",
                "description", c.threshold > 0 ? String.format("满%.0f元减%.0f元", c.threshold, c.amount) : String.format("减%.0f元", c.amount), "level_limit", "",
                "show_begin_at", "2020-01-01 00:00:00", "show_end_at", c.expire + " 23:59:59",
                "receive_begin_at", "2020-01-01 00:00:00", "receive_end_at", c.expire + " 23:59:59",
                "validity_period", c.expire, "limit_type", 2, "top_flag", 0, "received_flag", taken ? 1 : 0,
                "status", taken ? 1 : c.stock > 0 ? -1 : 3, "left_amount", c.stock,
                "total_amount", c.stock + given);
    }

    /** CouponCenterResponse: the coupons (of all) of the mall (company_no) and the shop-wide ones, one page. */
    static Object centreCoupons(ShopRequest req, List<ShopState.Coupon> all, List<ShopState.CouponTaken> takenList) {
        String companyNo = req.param("company_no");
        List<Object> list = new ArrayList<>();
        for (ShopState.Coupon c : all) {
            if ((c.company_no.isEmpty() || c.company_no.equals(companyNo)) && !expired(c)) {
                list.add(centreEntity(c, req.user(), all, takenList));
            }
        }
        return ShopReply.ok(ShopReply.map("next_page_url", null, "data", list));
    }

    /** CouponCenterResponse: the coupons of the other malls in the city (city_id) of the mall named. */
    static Object cityCoupons(ShopRequest req) {
        String companyNo = req.param("company_no");
        List<Object> list = new ArrayList<>();
        for (ShopState.Coupon c : ShopState.data().coupons) {
            ShopState.Mall mall = c.company_no.isEmpty() ? null : ShopState.mall(c.company_no);
            if (mall != null && !mall.company_no.equals(companyNo) && mall.city_id != null
                    && mall.city_id.equals(req.param("city_id")) && !expired(c)) {
                list.add(centreEntity(c, req.user(), ShopState.data().coupons, ShopState.data().couponsTaken));
            }
        }
        return ShopReply.ok(ShopReply.map("next_page_url", null, "data", list));
    }

    /** MessageCenterBaseResponse: the signed-in member takes a centre coupon (coupon_id, of all) once, while stock lasts. */
    static Object receiveCoupon(ShopRequest req, List<ShopState.Coupon> all, List<ShopState.CouponTaken> takenList) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.Coupon coupon = centreCoupon(req.param("coupon_id"), all);
        if (coupon == null) {
            return ShopReply.fail("FAIL", "优惠券不存在");
        }
        if (takenBy(u, coupon, takenList) != null) {
            return ShopReply.fail("FAIL", "您已领取过该优惠券");
        }
        if (coupon.stock <= 0) {
            return ShopReply.fail("FAIL", "优惠券已领完");
        }
        take(u, coupon, takenList);
        return ShopReply.ok(null);
    }

    /** The member's taking of the coupon in takenList, or null. */
    static ShopState.CouponTaken takenBy(ShopState.User u, ShopState.Coupon c, List<ShopState.CouponTaken> takenList) {
        return takenList.stream().filter(t -> t.couponId.equals(c.couponId) && t.memberId.equals(u.memberId)).findFirst().orElse(null);
    }

    /** QueryCollectCouponStatusBean: status 1 when the holder of card_no has the coupon (coupon_id, of all), else 2. */
    static Object couponStatus(ShopRequest req, List<ShopState.Coupon> all, List<ShopState.CouponTaken> takenList) {
        ShopState.Coupon coupon = centreCoupon(req.param("coupon_id"), all);
        String memberId = null;
        for (ShopState.Card card : ShopState.data().cards) {
            if (card.cardNo.equals(req.param("card_no"))) {
                memberId = card.memberId;
            }
        }
        ShopState.User u = memberId == null ? req.user() : ShopState.userById(memberId);
        boolean taken = coupon != null && u != null && takenBy(u, coupon, takenList) != null;
        return ShopReply.ok(ShopReply.map("status", taken ? "1" : "2"));
    }

    /** The md5 the shop hands out with a coupon id, so a claim names a coupon it was shown. */
    static String couponMd5(String couponId) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5")
                    .digest(("coupon:" + couponId).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * CActivity of an activity by its id: a promotion (content.promotions) or a brand's activity
     * (content.brands, by brand_no), with the number of shares kept for it; 404 for another id.
     */
    static Object activity(ShopRequest req) {
        String id = req.param("id");
        Map<String, Object> a = null;
        for (JsonElement e : content().getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) {
                ShopState.Mall mall = ShopState.mall(p.get("company_no").getAsString());
                a = ShopReply.map("no", id, "name", p.get("name").getAsString(), "activityType", "common",
                        "description", content().getAsJsonObject("promoTypes").get(p.get("discount_type").getAsString()).getAsString()
                                + "：" + p.get("name").getAsString(),
                        "startDate", p.get("stime").getAsString(), "endDate", p.get("etime").getAsString(),
                        "businessObjectId", mall.company_no, "businessObjectName", mall.company_name,
                        "address", mall.company_address, "imageUrl", mall.logo, "smallImageUrl", mall.logo);
            }
        }
        for (ShopState.Mall mall : ShopState.data().malls) {
            for (JsonObject b : GoodsHandler.brandsOf(mall.company_no)) {
                if (b.get("brand_no").getAsString().equals(id) && b.has("is_activity") && b.get("is_activity").getAsBoolean()) {
                    a = ShopReply.map("no", id, "name", b.get("brand_name").getAsString() + "品牌活动", "activityType", "brand",
                            "description", b.get("description").getAsString(), "brands", b.get("brand_name").getAsString(),
                            "startDate", b.get("begin_at").getAsString(), "endDate", b.get("end_at").getAsString(),
                            "businessObjectId", mall.company_no, "businessObjectName", mall.company_name,
                            "address", mall.company_name + " " + b.get("floor_name").getAsString(),
                            "imageUrl", b.get("image").getAsString(), "smallImageUrl", b.get("logo").getAsString());
                }
            }
        }
        if (a == null) {
            req.status(404);
            return ShopReply.fail("NOT_FOUND", "活动不存在");
        }
        a.put("shareAmount", String.valueOf(sharesOf(id)));
        return a;
    }

    /** CRecommend of a recommended goods by its id (name, picture, shares kept for it); 404 for another id. */
    static Object recommend(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("id"));
        if (g == null) {
            req.status(404);
            return ShopReply.fail("NOT_FOUND", "推荐不存在");
        }
        return ShopReply.map("name", g.name, "imageUrl", g.img, "smallImageUrl", g.img,
                "shareAmount", String.valueOf(sharesOf(g.goodsId)));
    }

    private static long sharesOf(String sourceId) {
        return ShopState.data().shares.stream().filter(s -> sourceId.equals(s.sourceId)).count();
    }

    /** NewsResponse: the page (from 1, ten to a page) of content.news, newest first as kept. */
    static Object news(ShopRequest req) {
        JsonArray all = content().getAsJsonArray("news");
        int page;
        try {
            page = Integer.parseInt(req.path().substring(req.path().lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * 10); i < Math.min(all.size(), page * 10); i++) {
            list.add(all.get(i));
        }
        return ShopReply.map("code", 0, "list", list);
    }

    /** GlobalConfigResponse: the operators' settings. */
    static Object globalConfig(ShopRequest req) {
        return ShopReply.ok(content().get("config"));
    }

    /** HomepageModuleStoreBean: group_type "1" holds the stores by city, built from the malls. */
    static Object storeModules(ShopRequest req) {
        Map<String, Object> group = ShopReply.map("group_type", "1", "city_companys", citiesOfMalls("company_list"));
        List<Object> data = new ArrayList<>();
        data.add(group);
        return ShopReply.ok(data);
    }

    /** StoreTagBean: the tags of the mall (company_no), one per category of its brands, in seed order (no link). */
    static Object storeTags(ShopRequest req) {
        Map<String, Map<String, Object>> tags = new LinkedHashMap<>();
        for (JsonObject b : GoodsHandler.brandsOf(req.param("company_no"))) {
            tags.computeIfAbsent(b.get("category_no").getAsString(), k -> ShopReply.map("group_type", "", "id", k,
                    "image", "", "link_type", "-1", "link_url", "", "title", b.get("category_name").getAsString(),
                    "weight", String.valueOf(100 - tags.size())));
        }
        return ShopReply.ok(new ArrayList<>(tags.values()));
    }

    /** HomepageModuleBean: the modules of the personal/home pages that the app_version asked about shows, by weight. */
    static Object homeModules(ShopRequest req) {
        String version = req.param("app_version", "version");
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : content().getAsJsonArray("homeModules")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String since = m.has("since_version") ? m.remove("since_version").getAsString() : "0";
            if (version == null || compareVersions(version, since) >= 0) {
                modules.add(m);
            }
        }
        modules.sort((a, b) -> Integer.compare(b.get("weight").getAsInt(), a.get("weight").getAsInt()));
        return ShopReply.ok(modules);
    }

    /** MallListResponse: the malls grouped by city (data[].city_companys[] of MallGroup). */
    static Object mallList(ShopRequest req) {
        List<Object> data = new ArrayList<>();
        data.add(ShopReply.map("group_type", 1, "city_companys", citiesOfMalls("company_list")));
        return ShopReply.ok(data);
    }

    /** One entry per city (city_name, city_id and the malls under listKey), in seed order. */
    static List<Object> citiesOfMalls(String listKey) {
        Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
        for (ShopState.Mall m : ShopState.data().malls) {
            Map<String, Object> city = cities.computeIfAbsent(m.city, k -> ShopReply.map(
                    "city_name", m.city, "city_id", m.city_id, listKey, new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) city.get(listKey);
            list.add(ShopReply.map("company_no", m.company_no, "company_name", m.company_name,
                    "company_address", m.company_address, "city", m.city, "city_id", m.city_id, "telephone", m.telephone,
                    "longitude", String.valueOf(m.longitude), "latitude", String.valueOf(m.latitude),
                    "center_coordinates", m.latitude + "," + m.longitude));
        }
        return new ArrayList<>(cities.values());
    }

    /**
     * MenuResponse: the menus of the group asked (menu_group; "2" is the bottom tab bar of five)
     * for the mall the request names (company_no; a menu with an empty company_no belongs to
     * every mall), those needing sign-in only for a registered mobile, by weight.
     */
    static Object menus(ShopRequest req) {
        return ShopReply.ok(menuList(content().getAsJsonArray("menus"), req));
    }

    /** MenuResponse of the banners of the group asked, picked the same way as the menus. */
    static Object banners(ShopRequest req) {
        return ShopReply.ok(menuList(content().getAsJsonArray("banners"), req));
    }

    private static List<JsonObject> menuList(JsonArray all, ShopRequest req) {
        String group = req.param("menu_group");
        String companyNo = req.param("company_no", "companyNo");
        String mobile = req.param("mobile");
        boolean signedIn = mobile != null && ShopState.userByMobile(mobile) != null;
        List<JsonObject> menus = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            String owner = m.get("company_no").getAsString();
            boolean needLogin = m.get("need_login").getAsInt() == 1;
            if ((group == null || group.equals(m.get("menu_group").getAsString()))
                    && (owner.isEmpty() || owner.equals(companyNo)) && (!needLogin || signedIn)) {
                menus.add(m);
            }
        }
        menus.sort((a, b) -> Integer.compare(b.get("weight").getAsInt(), a.get("weight").getAsInt()));
        return menus;
    }

    /** The known malls among company_nos (comma separated), each once. */
    static List<String> knownMalls(String companyNos) {
        List<String> nos = new ArrayList<>();
        for (String no : String.valueOf(companyNos).split(",")) {
            ShopState.Mall m = ShopState.mall(no.trim());
            if (m != null && m.company_no.equals(no.trim()) && !nos.contains(m.company_no)) {
                nos.add(m.company_no);
            }
        }
        return nos;
    }

    /**
     * MallConcernListResponse: the malls the signed-in member follows (GET); a POST of company_nos
     * (comma separated) replaces them with the known malls among those.
     */
    static Object concernMalls(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        if ("POST".equals(req.method())) {
            List<String> nos = knownMalls(req.param("company_nos"));
            if (nos.isEmpty()) {
                return ShopReply.fail("PARAM_ERROR", "请选择门店");
            }
            u.concerns = nos;
        }
        List<Object> data = new ArrayList<>();
        for (String no : u.concerns) {
            ShopState.Mall m = ShopState.mall(no);
            data.add(ShopReply.map("company_no", m.company_no, "company_name", m.company_name,
                    "company_address", m.company_address, "city", m.city, "city_id", m.city_id,
                    "telephone", m.telephone, "longitude", String.valueOf(m.longitude),
                    "latitude", String.valueOf(m.latitude)));
        }
        return ShopReply.ok(data);
    }

    /** MessageCenterNotificationCountResponse: unread messages per category for the mobile's member (and those to all). */
    static Object messageCount(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (ShopState.Message m : ShopState.data().messages) {
            boolean mine = PersonalHandler.mine(m, u);
            if (mine) {
                unread.merge(m.category, m.read ? 0 : 1, Integer::sum);
            }
        }
        List<Object> data = new ArrayList<>();
        unread.forEach((category, count) -> data.add(ShopReply.map("category", category, "unreads_total", count)));
        return ShopReply.ok(data);
    }

    /** VersionResponse: the latest release when it is newer than the version asked about, else no data. */
    static Object checkVersion(ShopRequest req) {
        JsonObject latest = content().getAsJsonObject("version");
        String asked = req.param("version", "versionName", "app_version");
        if (asked == null || asked.isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "缺少版本号");
        }
        boolean newer = compareVersions(latest.get("app_version").getAsString(), asked) > 0;
        return ShopReply.ok(newer ? latest : null);
    }

    /** Compares dotted versions number by number ("8.190" > "8.189", "8.2" < "8.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
