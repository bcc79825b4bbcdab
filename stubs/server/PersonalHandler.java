// Stand-in shop server: the endpoints the personal part's code calls ("mine" tab, addresses, suggestions, VIP rights and points).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PersonalHandler {
    /** The suggestions members submitted, each as the fields the app sent plus its number. */
    private static final List<Map<String, Object>> SUGGESTIONS = new ArrayList<>();
    /** The message categories a member can turn off, by id. */
    private static final String[][] CATEGORIES = {{"1", "交易通知"}, {"2", "活动消息"}, {"3", "会员服务"}, {"4", "系统消息"}};
    /** Mobile to the ids of the categories that member has turned off (all are on at first). */
    private static final Map<String, java.util.Set<String>> MUTED = new java.util.HashMap<>();
    private static final int MESSAGE_PAGE_SIZE = 10;
    /** The evaluations members gave, each as EvaluateResult's fields. */
    private static final List<Map<String, Object>> EVALUATIONS = new ArrayList<>();

    private PersonalHandler() {
    }

    static void register() {
        // the "mine" tab (MallApiService.getPersonalInfo / getAdvInfo)
        ShopServer.route("/ajax_session/interface/user/my211213", PersonalHandler::personalInfo);
        ShopServer.route("/ajax_x/interface/new/more_ad", PersonalHandler::moreAd);
        // addresses (MSERVER form and multipart posts of the address screens)
        ShopServer.route("/mserver/m/goodee/getMemberAddresses.do", PersonalHandler::addressList);
        ShopServer.route("/mserver/m/store/getMemberAddresses.do", PersonalHandler::addressList);
        ShopServer.route("/mserver/m/mall/updateMemberAddresses.do", PersonalHandler::addAddress);
        ShopServer.route("/mserver/m/goodee/updateMemberAddresses.do", PersonalHandler::changeAddress);
        // the address screens' region picker (ZendavexApiService.getAreaList): the operators' area tree
        ShopServer.route("/api/v1/areas", req -> content().get("areas"));
        // suggestions (MallApiService, API base https://api.shop.example:8888/api/)
        ShopServer.route("/api/v2/complaintsuggest/types", PersonalHandler::suggestionTypes);
        ShopServer.route("/api/v2/complaintsuggest/send", PersonalHandler::sendSuggestion);
        ShopServer.route("/__shop/suggestions", req -> SUGGESTIONS);
        // VIP rights and points (network.ApiService on https://go.mall.example/)
        ShopServer.route("/ajax_session/interface/user/vip_right", PersonalHandler::vipRight);
        ShopServer.route("/ajax_session/interface/user/point_history", PersonalHandler::pointHistory);
        ShopServer.route("/api/v1/vipcard/level", PersonalHandler::vipCardLevel);
        // message center (ZendavexApiService; the list pages on https://api.shop.example:8888/api/v1/notifications/)
        ShopServer.route("/api/v1/notifications/*", PersonalHandler::messagePage);
        ShopServer.route("/api/v1/messages/categories", PersonalHandler::messageCategories);
        ShopServer.route("/api/v1/messages/read", PersonalHandler::readMessages);
        ShopServer.route("/api/v1/messages/subscribe", PersonalHandler::subscriptions);
        // service evaluation of a transaction (ZendavexApiService)
        ShopServer.route("/api/v1/evaluate/types", req -> ShopReply.ok(content().get("evaluateTypes")));
        ShopServer.route("/api/v1/evaluate", PersonalHandler::evaluate);
        ShopServer.route("/api/v1/evaluate/detail", PersonalHandler::evaluateDetail);
    }

    private static JsonObject content() {
        return ShopState.data().content;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static List<ShopState.Card> cardsOf(ShopState.User u) {
        List<ShopState.Card> cards = new ArrayList<>();
        for (ShopState.Card c : ShopState.data().cards) {
            if (u != null && u.memberId.equals(c.memberId)) {
                cards.add(c);
            }
        }
        return cards;
    }

    /**
     * PersonalBean (msg "ok", datas PersonalInfoBean) for the member the memberId names: the
     * operators' icons, with the member block saying whether the member holds a card.
     */
    static Object personalInfo(ShopRequest req) {
        // do=qtorder (OtherOrderDao): the operators' kinds of other orders; no do: the "mine" tab
        if ("qtorder".equals(req.param("do"))) {
            return ShopReply.map("code", 1000, "msg", "ok", "datas", content().getAsJsonObject("personal").get("qtorder"));
        } else if (req.param("do") != null) {
            req.status(404);
            return ShopReply.fail("NOT_FOUND", "no such action: " + req.param("do"));
        }
        ShopState.User u = req.user();
        JsonObject personal = content().getAsJsonObject("personal");
        JsonObject gvip = personal.getAsJsonObject("gvip").deepCopy();
        boolean vip = !cardsOf(u).isEmpty();
        gvip.addProperty("is_vip", vip ? "1" : "0");
        gvip.addProperty("have_out_card", vip ? 1 : 0);
        Map<String, Object> datas = ShopReply.map("gvip_info", gvip, "my_deal", personal.get("my_deal"),
                "my_service", personal.get("my_service"), "my_brands", personal.get("my_brands"),
                "promos", personal.get("promos"), "foot_img", personal.get("foot_img"));
        return ShopReply.map("code", "1000", "msg", "ok", "datas", datas);
    }

    /** The ad of the type asked (AdvInfoBean / ScanCodeOrderAdvResponse: code 1000, result); code 1001 when none is set. */
    static Object moreAd(ShopRequest req) {
        JsonObject ads = content().getAsJsonObject("moreAds");
        String type = req.param("type");
        if (type == null || !ads.has(type)) {
            return ShopReply.map("code", 1001, "desc", "暂无广告");
        }
        return ShopReply.map("code", 1000, "desc", "", "result", ads.get(type));
    }

    /** AddressInfo as the address screens read it. */
    private static Map<String, Object> addressInfo(ShopState.Address a) {
        List<String> parts = new ArrayList<>();
        for (String p : new String[]{a.province, a.city, a.district}) {
            if (!blank(p)) {
                parts.add(p);
            }
        }
        return ShopReply.map("id", String.valueOf(a.id), "name", a.name, "tel", a.mobile, "areaId", a.areaId == null ? "" : a.areaId,
                "area", String.join(" ", parts), "address", a.detail, "postcode", "",
                "isDefault", a.isDefault ? "1" : "0", "img_idCardUp", "", "img_idCardDown", "");
    }

    private static Map<String, Object> addressFail(String msg) {
        return ShopReply.map("err", 1, "errMsg", msg);
    }

    /** AddressInfoResponse: the member's addresses, the default first; err 1 without a member. */
    static Object addressList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return addressFail("请先登录");
        }
        List<Object> result = new ArrayList<>();
        for (ShopState.Address a : ShopState.data().addresses) {
            if (u.memberId.equals(a.memberId)) {
                if (a.isDefault) {
                    result.add(0, addressInfo(a));
                } else {
                    result.add(addressInfo(a));
                }
            }
        }
        return ShopReply.map("err", 0, "errMsg", "", "result", result);
    }

    /** Refuses an empty name, a malformed mobile or an empty address, as the shop does; null when the fields are right. */
    private static String checkAddress(ShopRequest req) {
        if (blank(req.param("name"))) {
            return "请填写收货人姓名";
        }
        if (!AccountHandler.isMobile(req.param("tel"))) {
            return "手机号格式不正确";
        }
        if (blank(req.param("area")) || blank(req.param("address"))) {
            return "请填写完整的收货地址";
        }
        return null;
    }

    /** Fills an address from the request; a default one makes the member's others not default. */
    private static void fill(ShopState.Address a, ShopRequest req) {
        a.name = req.param("name").trim();
        a.mobile = req.param("tel");
        a.province = req.param("area").trim();
        a.city = blank(req.param("city")) || a.province.contains(req.param("city")) ? "" : req.param("city");
        a.district = "";
        a.areaId = blank(req.param("areaId")) ? "" : req.param("areaId");
        a.detail = req.param("address").trim();
        a.isDefault = "1".equals(req.param("isDefault"));
        if (a.isDefault) {
            for (ShopState.Address other : ShopState.data().addresses) {
                if (other != a && other.memberId.equals(a.memberId)) {
                    other.isDefault = false;
                }
            }
        }
    }

    /** Adds an address for the member (err 0), or refuses it with errMsg. */
    static Object addAddress(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return addressFail("请先登录");
        }
        String refused = checkAddress(req);
        if (refused != null) {
            return addressFail(refused);
        }
        ShopState.Address a = new ShopState.Address();
        a.id = ShopState.nextId();
        a.memberId = u.memberId;
        ShopState.data().addresses.add(a);
        fill(a, req);
        return ShopReply.map("err", 0, "errMsg", "", "result", addressInfo(a));
    }

    /** type 1 deletes the member's address id, type 2 changes it; err 1 with errMsg otherwise. */
    static Object changeAddress(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return addressFail("请先登录");
        }
        ShopState.Address found = null;
        for (ShopState.Address a : ShopState.data().addresses) {
            if (u.memberId.equals(a.memberId) && String.valueOf(a.id).equals(req.param("id"))) {
                found = a;
            }
        }
        if (found == null) {
            return addressFail("地址不存在");
        }
        if ("1".equals(req.param("type"))) {
            ShopState.data().addresses.remove(found);
            return ShopReply.map("err", 0, "errMsg", "");
        }
        if (!"2".equals(req.param("type"))) {
            return addressFail("未知的操作");
        }
        String refused = checkAddress(req);
        if (refused != null) {
            return addressFail(refused);
        }
        fill(found, req);
        return ShopReply.map("err", 0, "errMsg", "", "result", addressInfo(found));
    }

    /** SuggestionTypeResponse: the suggestion types the operators set. */
    static Object suggestionTypes(ShopRequest req) {
        return ShopReply.ok(content().get("suggestionTypes"));
    }

    /**
     * Keeps a suggestion (type_id of a known type, contents, a well-formed mobile) and answers
     * SUCCESS with its number in return_msg; PARAM_ERROR with the reason otherwise.
     */
    static Object sendSuggestion(ShopRequest req) {
        String typeId = req.param("type_id");
        boolean knownType = false;
        for (JsonElement t : content().getAsJsonArray("suggestionTypes")) {
            knownType |= t.getAsJsonObject().get("id").getAsString().equals(typeId);
        }
        if (!knownType) {
            return ShopReply.fail("PARAM_ERROR", "请选择反馈类型");
        }
        if (blank(req.param("contents"))) {
            return ShopReply.fail("PARAM_ERROR", "请填写反馈内容");
        }
        if (!AccountHandler.isMobile(req.param("mobile"))) {
            return ShopReply.fail("PARAM_ERROR", "手机号格式不正确");
        }
        String no = "JY" + ShopState.nextId();
        ShopState.User u = req.user();
        SUGGESTIONS.add(ShopReply.map("no", no, "memberId", u == null ? "" : u.memberId,
                "type_id", typeId, "group_type", req.param("group_type"), "company_no", req.param("company_no"),
                "user_name", req.param("user_name"), "mobile", req.param("mobile"), "contents", req.param("contents"),
                "has_image", req.params().keySet().stream().anyMatch(k -> k.startsWith("images"))));
        return ShopReply.map("return_code", "SUCCESS", "return_msg", "提交成功，受理编号" + no, "data", null);
    }

    /**
     * VIPRightBean of the grade asked: do=index gives the grades' cards, the banners and the
     * goods to be had with points; do=allqy gives the grade of card_id with the rights that name it.
     */
    static Object vipRight(ShopRequest req) {
        JsonObject rights = content().getAsJsonObject("vipRights");
        if ("allqy".equals(req.param("do"))) {
            List<JsonElement> icons = new ArrayList<>();
            for (JsonElement e : rights.getAsJsonArray("icons")) {
                JsonObject icon = e.getAsJsonObject().deepCopy();
                if (icon.get("id").getAsString().equals(req.param("card_id"))) {
                    JsonArray datas = new JsonArray(); // the rights whose cards name this card
                    for (JsonElement d : icon.getAsJsonArray("datas")) {
                        if (d.getAsJsonObject().get("cards").getAsString().contains(icon.get("name").getAsString())) {
                            datas.add(d);
                        }
                    }
                    icon.add("datas", datas);
                    icons.add(icon);
                }
            }
            return ShopReply.map("code", "1000", "msg", "ok", "result", ShopReply.map("icons", icons));
        }
        List<Object> goods = new ArrayList<>();
        for (ShopState.Goods g : ShopState.data().goods) {
            goods.add(ShopReply.map("goods_id", g.goodsId, "goods_name", g.name, "img", g.img, "fimg", g.img,
                    "pure_point", String.valueOf(Math.round(g.price * 100))));
        }
        return ShopReply.map("code", "1000", "msg", "ok", "result", ShopReply.map("icons", rights.get("icons"),
                "lunbos", rights.get("lunbos"), "imgs", rights.get("imgs"), "goods", goods));
    }

    /**
     * PointBean of a card: its points now, the points its orders earned the year before the
     * months asked, and for type 0 (income) the points each of the card owner's paid orders at
     * the card's mall earned (one per yuan) in those months; type 1 (expense) the points taken off
     * the card for gift orders in those months.
     */
    static Object pointHistory(ShopRequest req) {
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            if (c.cardNo.equals(req.param("card_no"))) {
                card = c;
            }
        }
        if (card == null) {
            return ShopReply.map("code", "1001", "msg", "卡号不存在");
        }
        String start = String.valueOf(req.param("start_month"));
        String end = String.valueOf(req.param("end_month"));
        List<Object> integrals = new ArrayList<>();
        String lastYear = end.length() >= 4 ? String.valueOf(Integer.parseInt(end.substring(0, 4)) - 1) : "";
        long lastYearPoints = 0;
        for (ShopState.Order o : ShopState.data().orders) {
            String month = o.createdAt == null ? "" : o.createdAt.replaceAll("\\D", "");
            month = month.length() >= 6 ? month.substring(0, 6) : month;
            if (card.memberId.equals(o.memberId) && card.companyNo.equals(o.company_no) && !"unpaid".equals(o.status)) {
                long points = (long) Math.floor(o.total);
                lastYearPoints += month.startsWith(lastYear) ? points : 0;
                if ("0".equals(req.param("type")) && month.compareTo(start) >= 0 && month.compareTo(end) <= 0) {
                    integrals.add(ShopReply.map("company_no", o.company_no, "cons_time", o.createdAt,
                            "group_desc", "购物积分", "integral", "+" + points, "rn", o.orderNo, "source", "消费"));
                }
            }
        }
        for (CardsHandler.PointSpending p : CardsHandler.pointSpendings) {
            String month = p.time.replaceAll("\\D", "").substring(0, 6);
            if ("1".equals(req.param("type")) && card.cardNo.equals(p.cardNo) && month.compareTo(start) >= 0 && month.compareTo(end) <= 0) {
                integrals.add(ShopReply.map("company_no", card.companyNo, "cons_time", p.time,
                        "group_desc", "积分支出", "integral", "-" + p.points, "rn", p.orderNo, "source", p.source));
            }
        }
        return ShopReply.map("code", "1000", "msg", "ok", "result", ShopReply.map("cardNo", card.cardNo,
                "vipNo", card.cardNo, "currIntegral", String.valueOf(card.points),
                "lastIntegral", String.valueOf(lastYearPoints), "integrals", integrals));
    }

    /**
     * MessageCategoryListResponse: a page (page, 10 a page) of the messages of category id for
     * the member of the mobile in /api/v1/notifications/{mobile}/category/{id}, and those to
     * everyone, newest first; with next_page_url and last_page (equal on the last page).
     */
    static Object messagePage(ShopRequest req) {
        String[] seg = req.path().split("/");
        if (seg.length < 7 || !"category".equals(seg[5])) {
            return ShopReply.fail("PARAM_ERROR", "参数错误");
        }
        ShopState.User u = ShopState.userByMobile(seg[4]);
        String category = seg[6];
        List<ShopState.Message> mine = new ArrayList<>();
        for (ShopState.Message m : ShopState.data().messages) {
            if (category.equals(m.category) && mine(m, u)) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
        int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
        int lastPage = Math.max(1, (mine.size() + MESSAGE_PAGE_SIZE - 1) / MESSAGE_PAGE_SIZE);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * MESSAGE_PAGE_SIZE; i < Math.min(mine.size(), page * MESSAGE_PAGE_SIZE); i++) {
            ShopState.Message m = mine.get(i);
            data.add(ShopReply.map("title", m.title, "content", m.content, "created_at", m.createdAt,
                    "status", m.read ? "2" : "1", "template_id", 1, "notification_category_id", m.category,
                    "mobile", seg[4], "link_url", m.link, "image", "", "company_no", "", "read_at", ""));
        }
        String base = "https://api.shop.example:8888" + req.path() + "?page=";
        return ShopReply.ok(ShopReply.map("data", data, "next_page_url", base + Math.min(page + 1, lastPage),
                "last_page", base + lastPage));
    }

    /** Whether a message is to the member (null: nobody known) or to everyone. */
    static boolean mine(ShopState.Message m, ShopState.User u) {
        return m.memberId.isEmpty() || (u != null && u.memberId.equals(m.memberId));
    }

    /**
     * MessageCategoryResponse: the categories, with the unread count and the newest message of
     * each among the messages to the mobile's member.
     */
    static Object messageCategories(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        List<Object> categories = new ArrayList<>();
        List<Object> unreads = new ArrayList<>();
        List<Object> latest = new ArrayList<>();
        for (String[] c : CATEGORIES) {
            categories.add(ShopReply.map("category_id", c[0], "category_name", c[1]));
            int unread = 0;
            ShopState.Message newest = null;
            for (ShopState.Message m : ShopState.data().messages) {
                if (c[0].equals(m.category) && mine(m, u)) {
                    unread += m.read ? 0 : 1;
                    newest = newest == null || m.createdAt.compareTo(newest.createdAt) > 0 ? m : newest;
                }
            }
            unreads.add(ShopReply.map("category_id", c[0], "count_messages", unread));
            if (newest != null) {
                latest.add(ShopReply.map("category_id", c[0], "title", newest.title, "created_at", newest.createdAt));
            }
        }
        return ShopReply.ok(ShopReply.map("categories", categories, "unreads", unreads, "latest_msgs", latest));
    }

    /** MessageCenterBaseResponse: marks the messages of category_id to the mobile's member read. */
    static Object readMessages(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        if (u == null) {
            return ShopReply.fail("NO_USER", "请先登录");
        }
        for (ShopState.Message m : ShopState.data().messages) {
            if (m.category.equals(req.param("category_id")) && mine(m, u)) {
                m.read = true;
            }
        }
        return ShopReply.ok(null);
    }

    /**
     * MessageCenterNotificationSubscribeResponse: each category with status "1" (on) or "0" for
     * the mobile's member; a POST of category_id and status changes one first.
     */
    static Object subscriptions(ShopRequest req) {
        String mobile = req.param("mobile");
        if (mobile == null || ShopState.userByMobile(mobile) == null) {
            return ShopReply.fail("NO_USER", "请先登录");
        }
        java.util.Set<String> muted = MUTED.computeIfAbsent(mobile, k -> new java.util.HashSet<>());
        if ("POST".equals(req.method())) {
            String id = req.param("category_id");
            boolean known = false;
            for (String[] c : CATEGORIES) {
                known |= c[0].equals(id);
            }
            if (!known || !("1".equals(req.param("status")) || "0".equals(req.param("status")))) {
                return ShopReply.fail("PARAM_ERROR", "参数错误");
            }
            if ("1".equals(req.param("status"))) {
                muted.remove(id);
            } else {
                muted.add(id);
            }
        }
        List<Object> subscribes = new ArrayList<>();
        for (String[] c : CATEGORIES) {
            subscribes.add(ShopReply.map("category_id", c[0], "category_name", c[1], "status", muted.contains(c[0]) ? "0" : "1"));
        }
        return ShopReply.ok(ShopReply.map("subscribes", subscribes));
    }

    private static int stars(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps the signed-in member's evaluation of a transaction (exchange_no at company_no, total
     * and service stars 1-5, contents), once per transaction; answers SUCCESS with no coupons.
     */
    static Object evaluate(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String exchangeNo = req.param("exchange_no");
        int total = stars(req.param("total"));
        int service = stars(req.param("service"));
        if (blank(exchangeNo) || total < 1 || total > 5 || service < 1 || service > 5) {
            return ShopReply.fail("PARAM_ERROR", "请为本次服务评分");
        }
        for (Map<String, Object> e : EVALUATIONS) {
            if (exchangeNo.equals(e.get("exchange_no"))) {
                return ShopReply.fail("EVALUATED", "该交易已评价");
            }
        }
        String typeName = "";
        for (JsonElement t : content().getAsJsonArray("evaluateTypes")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(req.param("type_id"))) {
                typeName = t.getAsJsonObject().get("name").getAsString();
            }
        }
        List<String> images = new ArrayList<>();
        req.params().keySet().stream().filter(k -> k.startsWith("images")).forEach(images::add);
        EVALUATIONS.add(ShopReply.map("memberId", u.memberId, "exchange_no", exchangeNo, "company_no", req.param("company_no"),
                "total", total, "service", service, "contents", blank(req.param("contents")) ? "" : req.param("contents"),
                "anonymous", stars(req.param("anonymous")), "type_id", stars(req.param("type_id")), "type_name", typeName,
                "images", images));
        return ShopReply.ok(ShopReply.map("couponList", new ArrayList<>()));
    }

    /** EvaluateResultResponse: the member's evaluation of the transaction, or an empty list. */
    static Object evaluateDetail(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> e : EVALUATIONS) {
            if (u.memberId.equals(e.get("memberId")) && String.valueOf(req.param("exchange_no")).equals(e.get("exchange_no"))) {
                found.add(e);
            }
        }
        return ShopReply.ok(found);
    }

    /** Whether the member has evaluated the transaction (the order lists' comment_flag). */
    static boolean evaluated(String memberId, String exchangeNo) {
        for (Map<String, Object> e : EVALUATIONS) {
            if (memberId.equals(e.get("memberId")) && exchangeNo.equals(e.get("exchange_no"))) {
                return true;
            }
        }
        return false;
    }

    /** VipCardLevelResponse: the points and spending a card of the mall (company_no) needs to go up a grade. */
    static Object vipCardLevel(ShopRequest req) {
        ShopState.Mall mall = ShopState.mall(req.param("company_no"));
        if (mall == null || !mall.company_no.equals(req.param("company_no"))) {
            return ShopReply.fail("PARAM_ERROR", "门店不存在");
        }
        return ShopReply.ok(content().get("vipCardLevel"));
    }
}
