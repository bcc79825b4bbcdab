// Stand-in shop server: the endpoints the cards part's code calls (member cards and their codes, gift cards).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardsHandler {
    /** The card types (CardType codes) with their names and pictures, as card_dicts gives them. */
    private static final String[][] TYPES = {
            {"0001", "白金卡"}, {"0002", "金卡"}, {"0017", "积点卡"}};

    private CardsHandler() {
    }

    static void register() {
        // ZendavexApiService (API_URL https://api.mall.example:8888/api/)
        ShopServer.route("/api/v1/user/cards", CardsHandler::cardList);
        ShopServer.route("/api/v1/card/qrcode", CardsHandler::cardCode);
        ShopServer.route("/api/v1/giftcard/password/status", CardsHandler::giftCardPwdStatus);
        ShopServer.route("/api/v1/card/rights", CardsHandler::cardRights);
        ShopServer.route("/api/v1/card/welfare", CardsHandler::cardWelfare);
        ShopServer.route("/api/v1/giftcards", CardsHandler::giftCardList);
        ShopServer.route("/api/v1/giftcard/detail", CardsHandler::giftCardDetail);
        ShopServer.route("/api/v1/giftcard/recharge", CardsHandler::giftCardRecharge);
        ShopServer.route("/api/v1/giftcard/send", CardsHandler::giftCardSend);
        ShopServer.route("/api/v1/giftcard/image", CardsHandler::giftCardImage);
        ShopServer.route("/api/v1/giftcard/history", CardsHandler::giftCardHistory);
        // The mall's till, not the app: it scans the code a card shows (GiftCardBarcodeActivity) and charges it
        ShopServer.route("/till/giftcard/pay", CardsHandler::tillPay);
        // ZendavexApiService / MemberService / ETicketService (MSERVER_URL): gift exchange and its orders
        ShopServer.route("/mserver/m/goodee/getGiftInfo.do", CardsHandler::giftInfo);
        ShopServer.route("/mserver/m/goodee/getECards.do", CardsHandler::exchangeCards);
        ShopServer.route("/mserver/m/goodee/submitExchange.do", CardsHandler::submitExchange);
        ShopServer.route("/mserver/m/goodee/limitedAction.do", CardsHandler::limitedAction);
        ShopServer.route("/mserver/m/goodee/getOrders.do", CardsHandler::giftOrderList);
        ShopServer.route("/mserver/m/goodee/getOrderDetail_v2.do", CardsHandler::giftOrderDetail);
        ShopServer.route("/mserver/m/goodee/submitOrder.do", CardsHandler::submitGiftOrder);
        ShopServer.route("/mserver/m/goodee/payOrder.do", CardsHandler::payGiftOrder);
        ShopServer.route("/api/v1/user/coupons", CardsHandler::eTickets);
        // The bank wallet: the account-opening check (go.store.example) and the wallet's services
        ShopServer.route("/ajax_session/interface/webank/webank", CardsHandler::bankAuth);
        ShopServer.route("/api/v1/bank/account", CardsHandler::bankAccountInfo);
        ShopServer.route("/api/v1/bank/cards", CardsHandler::bankCards);
        ShopServer.route("/api/v1/bank/transactions", CardsHandler::bankTransactions);
        for (String sdkStep : new String[]{"card/bind", "card/unbind", "storevalue", "mobile", "password/reset", "password/change"}) {
            ShopServer.route("/api/v1/bank/" + sdkStep, CardsHandler::bankSdkParam);
        }
    }

    /** What happened to a gift card of a member: bought/redeemed, sent, received, or spent at a till. */
    static final class GiftCardEvent {
        String memberId, cardNo, cardName, cardFrom, date;
        double sum;
    }

    /** The gift card events, oldest first (the history and use record list them newest first). */
    static final List<GiftCardEvent> giftCardEvents = new ArrayList<>();

    /**
     * A gift exchanged for a card's points (GiftExchangeActivity's submitExchange), or gifts
     * ordered from the points-gift cart (submitOrder.do) and paid afterwards (payOrder.do).
     */
    static final class GiftOrder {
        String orderNo, memberId, cardNo, goodsId, orderType, receiver, mobile, address, remark, time;
        String invoiceType = "", invoiceTitle = "";
        int count;
        long points;
        /** Goods id to the count ordered. */
        final Map<String, Integer> lines = new LinkedHashMap<>();
        /** An order from the cart until it is paid; an exchange is paid at once. */
        boolean unpaid;
    }

    /** The gift orders, oldest first (getOrders lists them newest first). */
    static final List<GiftOrder> giftOrders = new ArrayList<>();

    /** Points taken off a card: for what (source), when, how many, for which gift order. */
    static final class PointSpending {
        String cardNo, source, time, orderNo;
        long points;
    }

    /** The point spendings of every card, oldest first (the points history's expense tab lists them). */
    static final List<PointSpending> pointSpendings = new ArrayList<>();

    /** Takes the gift order's points off the card and records the spending. */
    private static void spend(ShopState.Card card, GiftOrder o, String source) {
        card.points -= o.points;
        PointSpending s = new PointSpending();
        s.cardNo = card.cardNo;
        s.source = source;
        s.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        s.orderNo = o.orderNo;
        s.points = o.points;
        pointSpendings.add(s);
    }

    /** ResultInfoResponse: exchanges the items (JSON [{giftNo, sizeNo, amount}]) for their price in points of the member's card cardNo. */
    static Object submitExchange(ShopRequest req) {
        JsonObject item = new JsonParser().parse(req.param("items")).getAsJsonArray().get(0).getAsJsonObject();
        return exchange(req, item.get("giftNo").getAsString(), item.get("amount").getAsString(), req.param("orderType"));
    }

    /** ResultInfoResponse: a flash sale (GiftExchangeActivity's FlashSaleTask) takes one of goods commNo for its points from card cardNo. */
    static Object limitedAction(ShopRequest req) {
        return exchange(req, req.param("commNo"), "1", "33");
    }

    static Object exchange(ShopRequest req, String goodsId, String count, String orderType) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.fail("ERROR", "请先登录");
        }
        ShopState.Goods g = ShopState.goods(goodsId);
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            if (c.cardNo.equals(req.param("cardNo")) && u.memberId.equals(c.memberId)) {
                card = c;
            }
        }
        if (g == null || card == null) {
            return ShopReply.fail("ERROR", g == null ? "礼品不存在" : "会员卡不存在");
        }
        GiftOrder o = new GiftOrder();
        o.count = Integer.parseInt(count);
        o.points = Math.round(g.price) * o.count;
        if (card.points < o.points) {
            return ShopReply.fail("ERROR", "积分不足");
        }
        o.orderNo = "G" + ShopState.nextId();
        spend(card, o, "礼品兑换");
        o.memberId = u.memberId;
        o.cardNo = card.cardNo;
        o.goodsId = g.goodsId;
        o.lines.put(g.goodsId, o.count);
        o.orderType = orderType;
        o.receiver = req.param("receiver");
        o.mobile = req.param("mobile");
        o.address = req.param("address");
        o.remark = req.param("remark");
        o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        giftOrders.add(o);
        return resultInfo("OK", "兑换成功", o.orderNo);
    }

    /** GiftInfo: the goods itemNo as a gift of giftType 0 (sent to an address), one size priced in points. */
    static Object giftInfo(ShopRequest req) {
        ShopState.Goods g = ShopState.goods(req.param("itemNo"));
        if (g == null) {
            return ShopReply.fail("ERROR", "礼品不存在");
        }
        String points = String.valueOf(Math.round(g.price));
        List<Object> details = new ArrayList<>();
        details.add(ShopReply.map("cash", "0", "integral", points, "marketSum", points, "sizeName", "默认",
                "sizeNo", g.goodsId, "storage", String.valueOf(g.stock)));
        List<Object> pictures = new ArrayList<>();
        pictures.add(g.img);
        return ShopReply.map("giftName", g.name, "giftNo", g.goodsId, "pictPath", g.img, "giftType", 0,
                "newFlag", "0", "hotFlag", "0", "soldoutFlag", g.stock > 0 ? "0" : "1",
                "giftDetail", details, "pictimgs", pictures);
    }

    /** A list of CECard: the signed-in member's cards with their points to exchange (cardInfo's field [1] is the card no). */
    static Object exchangeCards(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.fail("ERROR", "请先登录");
        }
        List<Object> cards = new ArrayList<>();
        for (ShopState.Card c : ShopState.data().cards) {
            if (u.memberId.equals(c.memberId)) {
                cards.add(ShopReply.map("no", c.cardNo, "memberId", u.memberId, "cardNo", c.cardNo,
                        "cardType", c.cardTypeNo, "cardTypeImg", "https://img.mall.example/card/" + c.cardTypeNo + ".png",
                        "cardInfo", c.companyNo + "|" + c.cardNo, "integral", String.valueOf(c.points), "yearIntegral", "0",
                        "parkingTimeSum", "0", "ticketSum", "0", "extTicket", "0"));
            }
        }
        return cards;
    }

    static Map<String, Object> resultInfo(String code, String msg, Object object) {
        return ShopReply.map("code", code, "msg", msg, "object", object);
    }

    /**
     * GiftOrder (GiftOrder_v3 for the detail; GiftOrder_v2 reads its number and payments): an
     * order with its lines, priced in points ("0001"), unpaid ("0") or paid and handed to the
     * carrier at once ("7": shipped), under its own number as the delivery number.
     */
    static Map<String, Object> giftOrderBean(GiftOrder o) {
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, Integer> line : o.lines.entrySet()) {
            ShopState.Goods g = ShopState.goods(line.getKey());
            items.add(ShopReply.map("amount", String.valueOf(line.getValue()), "cash", "0", "giftNo", g.goodsId,
                    "itemId", g.goodsId, "itemImg", g.img, "itemName", g.name, "itemPrice", String.valueOf(Math.round(g.price)),
                    "itemUnit", "件", "itemUrl", ""));
        }
        Map<String, Object> payment = ShopReply.map("orderId", o.orderNo, "PNo", o.cardNo, "paymentName", "积分",
                "paymentType", "0001", "sum", String.valueOf(o.points));
        return ShopReply.map("orderNo", o.orderNo, "orderStaus", o.unpaid ? "0" : "7", "orderType", o.orderType, "giftType", "0",
                "orderTime", o.time, "payCardNo", o.cardNo, "contact", o.receiver, "mobile", o.mobile, "addres", o.address,
                "remark", o.remark, "totalAmount", String.valueOf(o.count), "totalSum", String.valueOf(o.points),
                "totalCash", "0", "exchangeNo", "", "exchangeStatus", "", "exchangeRemainSendTime", "0", "expreTime", "",
                "deliverNo", o.unpaid ? "" : o.orderNo, "deliverCompany", "商城配送", "exchangeTime", "", "exchangeCity", "",
                "invoiceTitle", o.invoiceTitle, "invoiceType", o.invoiceType, "orderItems", items, "orderPaymentDetail", List.of(payment));
    }

    /** A list of GiftOrder: the member's gift orders, newest first, 20 a page (pageNum from 1). */
    static Object giftOrderList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.fail("ERROR", "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (GiftOrder o : giftOrders) {
            if (o.memberId.equals(u.memberId)) {
                list.add(0, giftOrderBean(o));
            }
        }
        int from = Math.min(list.size(), (Integer.parseInt(req.param("pageNum")) - 1) * 20);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 20)));
    }

    /** The member's unpaid gift order orderNo, or null. */
    static GiftOrder unpaidOrder(ShopState.User u, String orderNo) {
        for (GiftOrder o : giftOrders) {
            if (o.unpaid && o.memberId.equals(u.memberId) && o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    private static String text(JsonObject order, String name) {
        return order.has(name) ? order.get(name).getAsString() : "";
    }

    /**
     * GiftOrderResponse_v2: an unpaid gift order of the member for the order JSON its screen built
     * (contact, mobile, address, remark, orderType, orderDetail: [{giftNo, sizeNo, amount}] as
     * text), priced in points; an orderNo of the member's unpaid order answers that order.
     */
    static Object submitGiftOrder(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return resultInfo("ERROR", "请先登录", null);
        }
        JsonObject order = new JsonParser().parse(req.param("order")).getAsJsonObject();
        GiftOrder o = unpaidOrder(u, text(order, "orderNo"));
        if (o != null) {
            return resultInfo("ok", "", giftOrderBean(o));
        }
        o = new GiftOrder();
        for (com.google.gson.JsonElement e : new JsonParser().parse(text(order, "orderDetail")).getAsJsonArray()) {
            ShopState.Goods g = ShopState.goods(text(e.getAsJsonObject(), "giftNo"));
            int count = Integer.parseInt(text(e.getAsJsonObject(), "amount"));
            if (g == null || count < 1) {
                return resultInfo("ERROR", g == null ? "礼品不存在" : "兑换数量不正确", null);
            }
            o.lines.merge(g.goodsId, count, Integer::sum);
            o.count += count;
            o.points += Math.round(g.price) * count;
        }
        o.unpaid = true;
        o.orderNo = "G" + ShopState.nextId();
        o.memberId = u.memberId;
        o.cardNo = "";
        o.orderType = text(order, "orderType");
        o.receiver = text(order, "contact");
        o.mobile = text(order, "mobile");
        o.address = text(order, "address");
        o.remark = text(order, "remark");
        o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        giftOrders.add(o);
        return resultInfo("ok", "", giftOrderBean(o));
    }

    /**
     * GiftOrderResponse_v2: pays the member's unpaid gift order orderNo with the points of the
     * member's card cardNo (integral "1": last year's points, none on this server), which makes it
     * paid and shipped as an exchange is, with the invoice asked for.
     */
    static Object payGiftOrder(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return resultInfo("ERROR", "请先登录", null);
        }
        GiftOrder o = unpaidOrder(u, req.param("orderNo"));
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            if (c.cardNo.equals(req.param("cardNo")) && u.memberId.equals(c.memberId)) {
                card = c;
            }
        }
        if (o == null || card == null) {
            return resultInfo("ERROR", o == null ? "订单不存在或已支付" : "会员卡不存在", null);
        }
        if (("1".equals(req.param("integral")) ? 0 : card.points) < o.points) {
            return resultInfo("ERROR", "积分不足", null);
        }
        spend(card, o, "积分商城");
        o.cardNo = card.cardNo;
        o.unpaid = false;
        o.invoiceType = req.param("invoiceType") == null ? "" : req.param("invoiceType");
        o.invoiceTitle = req.param("invoiceHeader") == null ? "" : req.param("invoiceHeader");
        return resultInfo("ok", "支付成功", giftOrderBean(o));
    }

    /** GiftOrderResponse_v3: the member's gift order orderNo. */
    static Object giftOrderDetail(ShopRequest req) {
        ShopState.User u = req.user();
        for (GiftOrder o : giftOrders) {
            if (u != null && o.memberId.equals(u.memberId) && o.orderNo.equals(req.param("orderNo"))) {
                return resultInfo("OK", "", giftOrderBean(o));
            }
        }
        return resultInfo("ERROR", "订单不存在", null);
    }

    /** UserCardResponse: the signed-in member's cards (only card_no's when one is named), the card type dictionary and the profile. */
    static Object cardList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        Map<String, Object> dicts = new LinkedHashMap<>();
        for (String[] t : TYPES) {
            dicts.put(t[0], ShopReply.map("name", t[1],
                    "image", "https://img.mall.example/card/" + t[0] + ".png",
                    "card_sample_image", "https://img.mall.example/card/" + t[0] + "_sample.png"));
        }
        String only = req.param("card_no");
        List<Object> cards = new ArrayList<>();
        List<Object> gego = new ArrayList<>();
        for (ShopState.Card c : ShopState.data().cards) {
            if (u.memberId.equals(c.memberId) && (only == null || only.isEmpty() || only.equals(c.cardNo))) {
                // GegoCard, one per card in the same order: the member's wallet and unused coupons
                gego.add(ShopReply.map("cardNo", c.cardNo, "wallet_amount", u.balance,
                        "coupon_amount", unusedCouponSum(u)));
                cards.add(ShopReply.map("cardNo", c.cardNo, "cardTypeNo", c.cardTypeNo,
                        "cardGradeName", typeName(c.cardTypeNo), "companyNo", c.companyNo,
                        "currIntegral", String.valueOf(c.points), "integral", String.valueOf(c.points), "currValidDate", c.validDate,
                        "qrCode", code(c), "cardInfo", c.companyNo + "|" + c.cardNo, // the screens take the card no as its field [1]
                        // the member's unused coupons (a count) and the hours of the card's parking entries
                        "ticketSum", String.valueOf(ShopState.data().couponsTaken.stream().filter(t -> u.memberId.equals(t.memberId) && !t.used).count()),
                        "parkingCoin", ServicesHandler.parkingHours(c.cardNo)));
            }
        }
        return ShopReply.ok(ShopReply.map("card_dicts", dicts, "card_lists", cards,
                "expire_card_lists", new ArrayList<>(), "gego_lists", gego,
                "has_other_mobile", 0, "huangguan", "https://img.mall.example/vip/huangguan.png", // the crown the personal page lays over the avatar
                "user_info", AccountHandler.userInfo(u)));
    }

    /** The worth of the coupons the member has taken and not used. */
    static double unusedCouponSum(ShopState.User u) {
        double sum = 0;
        for (ShopState.CouponTaken t : ShopState.data().couponsTaken) {
            if (!u.memberId.equals(t.memberId) || t.used) {
                continue;
            }
            for (ShopState.Coupon c : ShopState.data().coupons) {
                if (c.couponId.equals(t.couponId)) {
                    sum += c.amount;
                }
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * UserCardRefreshResponse: a fresh code for one of the member's cards and the seconds it lasts
     * (the code changes each minute; the config's getQRcode only switches the refreshing on, 1, or off, 0).
     */
    static Object cardCode(ShopRequest req) {
        ShopState.User u = req.user();
        String cardNo = req.param("card_no", "cardNo");
        for (ShopState.Card c : ShopState.data().cards) {
            if (u != null && c.cardNo.equals(cardNo) && u.memberId.equals(c.memberId)) {
                long seconds = 60 - System.currentTimeMillis() / 1000 % 60;
                Map<String, Object> r = ShopReply.datas(ShopReply.map("qrCode", code(c), "expireTime", seconds));
                r.put("data", r.remove("datas"));
                return r;
            }
        }
        return ShopReply.datasFail(1001, "会员卡不存在");
    }

    /** GiftCardPwdStatusResponse: status "1" once the member has set a gift card password, else "0". */
    static Object giftCardPwdStatus(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        Map<String, Object> r = ShopReply.ok(null);
        r.remove("data");
        r.put("return_data", ShopReply.map("status", u.giftCardPassword == null ? "0" : "1"));
        return r;
    }

    static String typeName(String typeNo) {
        for (String[] t : TYPES) {
            if (t[0].equals(typeNo)) {
                return t[1];
            }
        }
        return "";
    }

    /** The card's code for the current minute: the card number with a time stamp, so each refresh differs. */
    static String code(ShopState.Card c) {
        return c.cardNo + String.format("%010d", System.currentTimeMillis() / 60000);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static void giftCardEvent(String memberId, ShopState.GiftCard card, String cardFrom, double sum) {
        GiftCardEvent e = new GiftCardEvent();
        e.memberId = memberId;
        e.cardNo = card.cardNo;
        e.cardName = card.name;
        e.cardFrom = cardFrom;
        e.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        e.sum = sum;
        giftCardEvents.add(e);
    }

    static ShopState.GiftCard giftCard(String cardNo) {
        for (ShopState.GiftCard c : ShopState.data().giftCards) {
            if (c.cardNo.equals(cardNo)) {
                return c;
            }
        }
        return null;
    }

    /** A GiftCard bean: an untouched card (balance = face value) can still be given away. */
    static Map<String, Object> giftCardBean(ShopState.GiftCard c) {
        List<Object> greetings = new ArrayList<>();
        if (c.message != null && !c.message.isEmpty()) {
            greetings.add(ShopReply.map("msg", c.message, "select", false));
        }
        return ShopReply.map("cardNo", c.cardNo, "cardName", c.name, "chineseName", c.name,
                "img", c.img, "imgUrl", c.img, "remainSum", money(c.balance), "makeSum", money(c.faceValue),
                "price", money(c.faceValue), "canGive", c.balance == c.faceValue ? "1" : "0",
                "hasUsed", c.balance == c.faceValue ? "0" : "1", "cardFrom", c.cardFrom,
                "purchaseDate", c.purchaseDate, "expireDate", c.expireDate, "message", c.message,
                "userRemark", c.message, "greeting_text", greetings, "qrCodeStr", c.cardNo + "|" + money(c.balance));
    }

    /** GiftCardListResponse: the member's cards, newest first; usable=1 keeps those with money left. */
    static Object giftCardList(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        boolean usableOnly = "1".equals(req.param("usable"));
        List<Object> list = new ArrayList<>();
        for (ShopState.GiftCard c : ShopState.data().giftCards) {
            if (u.memberId.equals(c.memberId) && (!usableOnly || c.balance > 0)) {
                list.add(0, giftCardBean(c));
            }
        }
        return ShopReply.ok(list);
    }

    /** GiftCardDetailResponse: one card of the member. */
    static Object giftCardDetail(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.GiftCard c = giftCard(req.param("card_no"));
        if (c == null || !u.memberId.equals(c.memberId)) {
            return ShopReply.fail("CARD_NOT_FOUND", "礼品卡不存在");
        }
        return ShopReply.ok(giftCardBean(c));
    }

    /**
     * GET: GiftCardStoreInfoResponse, what a card not yet in anyone's bag holds. POST: the card's
     * password puts it into the member's bag; a wrong one is refused.
     */
    static Object giftCardRecharge(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.GiftCard c = giftCard(req.param("card_no"));
        if (c == null) {
            return ShopReply.fail("CARD_NOT_FOUND", "礼品卡不存在");
        }
        if (c.memberId != null && !c.memberId.isEmpty()) {
            return ShopReply.fail("CARD_USED", "该礼品卡已被绑定");
        }
        if ("GET".equals(req.method())) {
            return ShopReply.ok(ShopReply.map("cardNo", c.cardNo, "cardName", c.name, "cardLogo", c.img,
                    "amount", money(c.balance)));
        }
        if (!c.password.equals(req.param("password"))) {
            return ShopReply.fail("PASSWORD_ERROR", "礼品卡密码错误");
        }
        c.memberId = u.memberId;
        c.cardFrom = "购买";
        c.purchaseDate = today();
        giftCardEvent(u.memberId, c, "绑定", c.balance);
        Map<String, Object> r = ShopReply.ok(new ArrayList<>(List.of(giftCardBean(c))));
        r.put("return_msg", "绑定成功");
        return r;
    }

    /**
     * Sends untouched cards of the member (card_nos, comma separated) to a mobile, checked by the
     * member's gift card password: they leave the bag and go to the member of that mobile.
     */
    static Object giftCardSend(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        if (u.giftCardPassword == null) {
            return ShopReply.fail("PASSWORD_NOT_SET", "请先设置礼品卡密码");
        }
        if (!u.giftCardPassword.equals(AccountHandler.digest(req.param("password")))) {
            return ShopReply.fail("PASSWORD_ERROR", "礼品卡密码错误");
        }
        ShopState.User to = ShopState.userByMobile(req.param("mobile"));
        if (to == null) {
            return ShopReply.fail("MOBILE_NOT_FOUND", "该手机号尚未注册会员");
        }
        if (to == u) {
            return ShopReply.fail("SEND_SELF", "不能赠送给自己");
        }
        String nos = req.param("card_nos");
        List<ShopState.GiftCard> cards = new ArrayList<>();
        for (String no : nos == null ? new String[0] : nos.split(",")) {
            ShopState.GiftCard c = giftCard(no.trim());
            if (c == null || !u.memberId.equals(c.memberId) || c.balance != c.faceValue) {
                return ShopReply.fail("CARD_CANNOT_GIVE", "礼品卡不可赠送");
            }
            cards.add(c);
        }
        if (cards.isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "请选择要赠送的礼品卡");
        }
        for (ShopState.GiftCard c : cards) {
            giftCardEvent(u.memberId, c, "赠出", c.balance);
            c.memberId = to.memberId;
            c.cardFrom = "赠送";
            c.purchaseDate = today();
            c.message = req.param("remark");
            giftCardEvent(to.memberId, c, "赠送", c.balance);
        }
        Map<String, Object> r = ShopReply.ok(null);
        r.put("return_msg", "赠送成功");
        return r;
    }

    /** GiftCardTransferImageResponse: where the uploaded picture for a sent card can be seen. */
    static Object giftCardImage(ShopRequest req) {
        if (req.user() == null) {
            return ShopReply.signInFirst(req);
        }
        return ShopReply.ok(ShopReply.map("image", "https://img.mall.example/giftcard/send/" + ShopState.nextId() + ".png"));
    }

    /** GiftCardListResponse of the member's gift card events, newest first: card, sum, what and when. */
    static Object giftCardHistory(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        List<Object> list = new ArrayList<>();
        for (GiftCardEvent e : giftCardEvents) {
            if (u.memberId.equals(e.memberId)) {
                list.add(0, ShopReply.map("cardNo", e.cardNo, "cardName", e.cardName, "price", money(e.sum),
                        "makeSum", money(e.sum), "cardFrom", e.cardFrom, "purchaseDate", e.date));
            }
        }
        return ShopReply.ok(list);
    }

    /**
     * CouponListResponse: the e-tickets of a member card, made from the coupons the member has
     * taken (status 1: those not yet used), with the mall they are for; usableFlag 0 marks one
     * used or past its last day.
     */
    static Object eTickets(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        boolean unusedOnly = "1".equals(req.param("status"));
        List<Object> list = new ArrayList<>();
        for (ShopState.CouponTaken t : ShopState.data().couponsTaken) {
            if (!u.memberId.equals(t.memberId) || (unusedOnly && t.used)) {
                continue;
            }
            for (ShopState.Coupon c : ShopState.data().coupons) {
                if (c.couponId.equals(t.couponId)) {
                    ShopState.Mall mall = c.company_no.isEmpty() ? null : ShopState.mall(c.company_no);
                    list.add(ShopReply.map("cardNo", req.param("card_no"), "companyNo", c.company_no,
                            "companyName", mall == null ? "" : mall.company_name, "ticketDisplayName", c.name,
                            "ticketEndTime", c.expire.replace("-", ""), "ticketRange",
                            "满" + money(c.threshold) + "元可用", "ticketSum", money(c.amount),
                            "usableFlag", t.used || HomeHandler.expired(c) ? "0" : "1", "verifyNo", t.code));
                }
            }
        }
        return ShopReply.ok(list);
    }

    static ShopState.BankAccount bankAccount(ShopState.User u) {
        for (ShopState.BankAccount a : ShopState.data().bankAccounts) {
            if (a.memberId.equals(u.memberId)) {
                return a;
            }
        }
        return null;
    }

    /** The bank's envelope (BankBaseResponse and its kin): code 0 and the result, or a refusal's code and message. */
    static Map<String, Object> bankReply(int code, String msg, Object result) {
        return ShopReply.map("code", code, "msg", msg, "result", result);
    }

    /** What the bank's SDK is handed to carry on a step the member confirms there: a fresh transaction, signed over the step and what it names. */
    static Map<String, Object> bankParam(ShopState.User u, String step) throws Exception {
        String appId = "WALLET0001";
        String nonce = ShopState.newToken();
        String transNo = "T" + ShopState.nextId();
        byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(
                (appId + nonce + transNo + u.memberId + step).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02x", b));
        }
        return ShopReply.map("appId", appId, "nonce", nonce, "sign", sign.toString(), "transNo", transNo,
                "userId", u.memberId);
    }

    /** BankAccountRegisterResponse: 999999 when the member's wallet is open, else code 0 with what the SDK needs to open one. */
    static Object bankAuth(ShopRequest req) throws Exception {
        ShopState.User u = req.user();
        if (u == null) {
            return bankReply(401, "请先登录", null);
        }
        if (bankAccount(u) != null) {
            return bankReply(999999, "已开通", null);
        }
        return bankReply(0, "open", bankParam(u, "open"));
    }

    /** BankAccountInfoResponse: the wallet's number, holder, balance and mobile (code "0"). */
    static Object bankAccountInfo(ShopRequest req) {
        ShopState.User u = req.user();
        ShopState.BankAccount a = u == null ? null : bankAccount(u);
        if (a == null) {
            return ShopReply.map("code", "1", "msg", "未开通钱包");
        }
        return ShopReply.map("code", "0", "msg", "", "acctNo", a.acctNo, "acctName", a.acctName,
                "acctLevel", "2", "acctStatus", "0", "userType", "1", "balance", money(a.balance),
                "drawableBal", money(a.balance), "phoneNo", a.phoneNo);
    }

    /** BankCardResponse: the bank cards bound to the member's wallet. */
    static Object bankCards(ShopRequest req) {
        ShopState.User u = req.user();
        ShopState.BankAccount a = u == null ? null : bankAccount(u);
        if (a == null) {
            return bankReply(1, "未开通钱包", null);
        }
        List<Object> cards = new ArrayList<>();
        for (ShopState.BankCard c : a.cards) {
            cards.add(ShopReply.map("bindingId", c.bindingId, "otherAcctNo", c.acctNo, "otherAcctType", c.acctType,
                    "otherBranchName", c.branchName, "otherBranchNo", c.branchNo, "dailyLimit", money(c.dailyLimit),
                    "dailySingleLimit", money(c.singleLimit), "defaultFlag", c.isDefault ? "Y" : "N",
                    "openSuperFlag", "N"));
        }
        return bankReply(0, "", ShopReply.map("otherAcctList", cards, "transNo", "T" + ShopState.nextId()));
    }

    /** BankTransactionResponse: one page (page from 1, page_size) of the wallet's transfers of a type, newest first. */
    static Object bankTransactions(ShopRequest req) {
        ShopState.User u = req.user();
        ShopState.BankAccount a = u == null ? null : bankAccount(u);
        if (a == null) {
            return bankReply(1, "未开通钱包", null);
        }
        int page = CartHandler.page(req, "page");
        int size = 20;
        try {
            size = Math.max(1, Integer.parseInt(req.param("page_size")));
        } catch (NumberFormatException ignored) {
            // the default page size
        }
        List<ShopState.BankTransfer> ofType = new ArrayList<>();
        for (ShopState.BankTransfer t : a.transfers) {
            if (t.type.equals(req.param("type"))) {
                ofType.add(0, t);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ofType.size(), page * size); i++) {
            rows.add(ShopReply.map("createTime", ofType.get(i).createTime));
        }
        return bankReply(0, "", ShopReply.map("simpleTranferLogList", rows));
    }

    /**
     * BankBaseResponse for a step the bank's SDK carries on (bind, unbind, store value, mobile,
     * password): its BankParam for the card (card_no / binding_id), amount and mobile it names.
     * Unbinding and storing value need a card bound to the wallet, storing value an amount above
     * 0 within the card's single limit, and a new mobile a well-formed one.
     */
    static Object bankSdkParam(ShopRequest req) throws Exception {
        ShopState.User u = req.user();
        ShopState.BankAccount a = u == null ? null : bankAccount(u);
        if (a == null) {
            return bankReply(1, u == null ? "请先登录" : "未开通钱包", null);
        }
        String step = req.path().substring("/api/v1/bank/".length());
        String cardNo = req.param("card_no", "binding_id");
        ShopState.BankCard card = null;
        for (ShopState.BankCard c : a.cards) {
            if (c.bindingId.equals(cardNo)) {
                card = c;
            }
        }
        if (card == null && ("card/unbind".equals(step) || "storevalue".equals(step))) {
            return bankReply(2, "银行卡不存在", null);
        }
        String amount = req.param("amount");
        if ("storevalue".equals(step)) {
            double sum;
            try {
                sum = Double.parseDouble(amount);
            } catch (NumberFormatException | NullPointerException e) {
                sum = 0;
            }
            if (sum <= 0 || sum > card.singleLimit) {
                return bankReply(3, sum <= 0 ? "请输入正确的充值金额" : "超过该卡单笔限额" + money(card.singleLimit) + "元", null);
            }
        }
        String mobile = req.param("mobile");
        if ("mobile".equals(step) && !AccountHandler.isMobile(mobile)) {
            return bankReply(4, "手机号格式不正确", null);
        }
        return bankReply(0, "", bankParam(u, step + "|" + (card == null ? "" : card.bindingId) + "|"
                + (amount == null ? "" : amount) + "|" + (mobile == null ? "" : mobile)));
    }

    /** UserRightsResponse: the rights of a card type, from the operators' VIP rights of the grade of that name. */
    static Object cardRights(ShopRequest req) {
        if (req.user() == null) {
            return ShopReply.signInFirst(req);
        }
        String grade = typeName(req.param("card_type_no"));
        List<Object> rights = new ArrayList<>();
        for (com.google.gson.JsonElement e : ShopState.data().content.getAsJsonObject("vipRights").getAsJsonArray("icons")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(grade)) {
                for (com.google.gson.JsonElement r : e.getAsJsonObject().getAsJsonArray("datas")) {
                    com.google.gson.JsonObject right = r.getAsJsonObject();
                    rights.add(ShopReply.map("right_name", right.get("name").getAsString(),
                            "image", right.get("img").getAsString(), "description", right.get("yetai").getAsString(),
                            "link_type", "1", "link_url", right.get("url").getAsString()));
                }
            }
        }
        return ShopReply.ok(ShopReply.map("user_card_rights", rights));
    }

    /** UserWelfareResponse: the welfare of a mall's members, its coupons that still have stock. */
    static Object cardWelfare(ShopRequest req) {
        if (req.user() == null) {
            return ShopReply.signInFirst(req);
        }
        String companyNo = req.param("company_no");
        List<Object> welfare = new ArrayList<>();
        for (ShopState.Coupon c : ShopState.data().coupons) {
            if (c.stock > 0 && (c.company_no.isEmpty() || c.company_no.equals(companyNo))) {
                welfare.add(ShopReply.map("title", c.name, "content", "满" + money(c.threshold) + "减" + money(c.amount),
                        "company_no", companyNo, "begin_at", today(), "end_at", c.expire,
                        "thumbnail", "https://img.mall.example/coupon/" + c.couponId + ".png",
                        "link_type", "1", "link_url", "https://go.mall.example/coupon/center?coupon_id=" + c.couponId));
            }
        }
        return ShopReply.ok(welfare);
    }

    /**
     * The till charges a card by the code it shows (card number | balance) and an amount: the
     * balance falls by the amount, which may not exceed it; the holder's use record gets the payment.
     */
    static Object tillPay(ShopRequest req) {
        String code = req.param("code");
        ShopState.GiftCard c = giftCard(code == null ? null : code.split("\\|")[0]);
        if (c == null || c.memberId == null || c.memberId.isEmpty()) {
            return ShopReply.fail("CARD_NOT_FOUND", "礼品卡不存在");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.param("amount"));
        } catch (NumberFormatException | NullPointerException e) {
            return ShopReply.fail("PARAM_ERROR", "金额不正确");
        }
        if (amount <= 0 || amount > c.balance + 1e-9) {
            return ShopReply.fail("BALANCE_NOT_ENOUGH", "礼品卡余额不足");
        }
        c.balance = Math.round((c.balance - amount) * 100) / 100.0;
        giftCardEvent(c.memberId, c, "消费", amount);
        return ShopReply.ok(ShopReply.map("cardNo", c.cardNo, "remainSum", money(c.balance)));
    }
}
