// Stand-in shop server: the endpoints the services part's code calls (hotel booking, restaurant queues and businesses, parking time).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything lives under the seed's content.services: hotels, their rooms and rates, the hotel
 * orders taken, the restaurants with their queue types, the queue numbers taken and the parking
 * time per card. Hotel answers use the lodging envelope (return_code/return_msg/data), the queue
 * answers errno/errmsg/result, the parking time the mobile envelope.
 */
final class ServicesHandler {
    private static final String HOTEL = "/index.php/wechatapi/v1/";
    private static final String QUEUE = "/api/v1/queue/";
    /** A number's state: waiting (the app offers cancel at 2 and 3), or cancelled. */
    private static final int WAITING = 2, CANCELLED = 4;

    private ServicesHandler() {
    }

    static void register() {
        ShopServer.route(HOTEL + "hotelIndex", ServicesHandler::hotelIndex);
        ShopServer.route(HOTEL + "recommend", req -> ShopReply.ok(services().getAsJsonArray("hotels")));
        ShopServer.route(HOTEL + "cityList", req -> ShopReply.ok(services().getAsJsonArray("cities")));
        ShopServer.route(HOTEL + "jobNo", ServicesHandler::jobNo);
        ShopServer.route(HOTEL + "hotelReservation", ServicesHandler::reservations);
        ShopServer.route(HOTEL + "getRoomType", ServicesHandler::roomTypes);
        ShopServer.route(HOTEL + "hotelOrder", ServicesHandler::createOrder);
        ShopServer.route(HOTEL + "saveOrderInfo", ServicesHandler::saveOrder);
        ShopServer.route(QUEUE + "near", ServicesHandler::queueNear);
        ShopServer.route(QUEUE + "detail", ServicesHandler::queueDetail);
        ShopServer.route(QUEUE + "take", ServicesHandler::queueTake);
        ShopServer.route(QUEUE + "user", ServicesHandler::queueUser);
        ShopServer.route(QUEUE + "cancel", ServicesHandler::queueCancel);
        ShopServer.route(QUEUE + "businesses", req -> foodBusinesses(req.param("business_ids")));
        ShopServer.route(QUEUE + "business", req -> foodBusinesses(req.param("business_id")));
        ShopServer.route("/api/v1/park/time", ServicesHandler::parkTime);
    }

    static JsonObject services() {
        return ShopState.data().content.getAsJsonObject("services");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ hotel

    /** The home page: the operators' content plus every hotel (the page picks the nearest). */
    static Object hotelIndex(ShopRequest req) {
        JsonObject home = services().getAsJsonObject("hotelIndex").deepCopy();
        home.add("hotelList", services().getAsJsonArray("hotels"));
        return ShopReply.ok(home);
    }

    /** The staff number bound to the mobile, for the employee rate. */
    static Object jobNo(ShopRequest req) {
        String mobile = req.param("mobile");
        JsonObject employees = services().getAsJsonObject("employees");
        if (mobile == null || !employees.has(mobile)) {
            return ShopReply.fail("NOT_EMPLOYEE", "未查到工号");
        }
        return ShopReply.ok(employees.get(mobile).getAsString());
    }

    private static int nights(ShopRequest req) {
        try {
            LocalDate begin = LocalDate.parse(req.param("begin_at"));
            LocalDate end = LocalDate.parse(req.param("end_at"));
            return (int) Math.max(0, end.toEpochDay() - begin.toEpochDay());
        } catch (DateTimeParseException | NullPointerException e) {
            return -1;
        }
    }

    /** Hotels of the city (or the one hotel) asked for, each with its lowest room rate as money. */
    static Object reservations(ShopRequest req) {
        if (nights(req) <= 0) {
            return ShopReply.fail("DATE_ERROR", "请选择正确的入住和离店日期");
        }
        String hotelId = req.param("hotelid");
        String cityCode = req.param("city_code");
        JsonArray out = new JsonArray();
        for (JsonElement e : services().getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            boolean match = hotelId != null && !hotelId.isEmpty()
                    ? hotelId.equals(str(h, "hotelid"))
                    : cityCode == null || cityCode.isEmpty() || cityCode.equals(str(h, "city_code"));
            if (!match) {
                continue;
            }
            JsonObject r = h.deepCopy();
            Double lowest = null;
            for (JsonElement room : services().getAsJsonArray("rooms")) {
                if (!str(h, "hotelid").equals(str(room.getAsJsonObject(), "hotelid"))) {
                    continue;
                }
                for (JsonElement rate : room.getAsJsonObject().getAsJsonArray("rate")) {
                    double v = Double.parseDouble(str(rate.getAsJsonObject(), "rate"));
                    lowest = lowest == null ? v : Math.min(lowest, v);
                }
            }
            r.addProperty("money", lowest == null ? "" : String.valueOf(lowest.intValue()));
            out.add(r);
        }
        return ShopReply.ok(out);
    }

    /**
     * The rooms of the hotel for the stay: each rate with its price per night (dailyrates) and
     * the amount for all nights and rooms; a rate with fewer rooms left than asked shows avail 0.
     */
    static Object roomTypes(ShopRequest req) {
        int nights = nights(req);
        if (nights <= 0) {
            return ShopReply.fail("DATE_ERROR", "请选择正确的入住和离店日期");
        }
        int rooms = parseInt(req.param("room_num"), 1);
        LocalDate begin = LocalDate.parse(req.param("begin_at"));
        JsonArray out = new JsonArray();
        for (JsonElement e : services().getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!str(room, "hotelid").equals(req.param("hotelid"))) {
                continue;
            }
            JsonObject r = room.deepCopy();
            for (JsonElement rateEl : r.getAsJsonArray("rate")) {
                JsonObject rate = rateEl.getAsJsonObject();
                double price = Double.parseDouble(str(rate, "rate"));
                JsonArray daily = new JsonArray();
                for (int i = 0; i < nights; i++) {
                    JsonObject d = new JsonObject();
                    d.addProperty("date", begin.plusDays(i).toString());
                    d.addProperty("rate", str(rate, "rate"));
                    daily.add(d);
                }
                rate.add("dailyrates", daily);
                rate.addProperty("amount", String.valueOf((long) (price * nights * rooms)));
                rate.addProperty("hotelid", str(room, "hotelid"));
                rate.addProperty("rmtype", str(room, "rmtype"));
                if (parseInt(str(rate, "avail"), 0) < rooms) {
                    rate.addProperty("avail", "0");
                }
            }
            out.add(r);
        }
        return ShopReply.ok(out);
    }

    /**
     * Books the room: checks the rate and the rooms left, takes them off, keeps the order
     * (unpaid) and answers its number, price lines and the pay page.
     */
    static Object createOrder(ShopRequest req) {
        int nights = nights(req);
        if (nights <= 0) {
            return ShopReply.fail("DATE_ERROR", "请选择正确的入住和离店日期");
        }
        if (req.param("name") == null || req.param("name").trim().isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "请填写入住人姓名");
        }
        JsonObject room = null;
        for (JsonElement e : services().getAsJsonArray("rooms")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "hotelid").equals(req.param("hotelid")) && str(o, "rmtype").equals(req.param("room_type"))) {
                room = o;
            }
        }
        JsonObject rate = room == null ? null : find(room.getAsJsonArray("rate"), "ratecode", req.param("rate_code"));
        if (rate == null) {
            return ShopReply.fail("ROOM_NOT_FOUND", "房型不存在");
        }
        int rooms = parseInt(req.param("room_num"), 1);
        int avail = parseInt(str(rate, "avail"), 0);
        if (avail < rooms) {
            return ShopReply.fail("ROOM_FULL", "房间已订满");
        }
        rate.addProperty("avail", String.valueOf(avail - rooms));
        long sum = (long) (Double.parseDouble(str(rate, "rate")) * nights * rooms);
        String rsvno = "RSV" + ShopState.nextId();

        JsonObject order = new JsonObject();
        order.addProperty("rsvno", rsvno);
        order.addProperty("payurl", "https://www.lodging.example/h5/pay?rsvno=" + rsvno);
        JsonArray lines = new JsonArray();
        lines.add(line("房型", str(room, "des")));
        lines.add(line("入住", req.param("begin_at") + "至" + req.param("end_at") + "，共" + nights + "晚"));
        lines.add(line("房间数", rooms + "间"));
        lines.add(line("入住人", req.param("name")));
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("list", lines);
        data.addProperty("sum", String.valueOf(sum));

        JsonObject kept = new JsonObject();
        kept.addProperty("rsvno", rsvno);
        kept.addProperty("status", "unpaid");
        kept.addProperty("sum", String.valueOf(sum));
        for (Map.Entry<String, String> p : req.params().entrySet()) {
            kept.addProperty(p.getKey(), p.getValue());
        }
        services().getAsJsonArray("hotelOrders").add(kept);
        return ShopReply.ok(data);
    }

    private static JsonObject line(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    /** Updates the guest details of an order already taken. */
    static Object saveOrder(ShopRequest req) {
        JsonObject order = find(services().getAsJsonArray("hotelOrders"), "rsvno", req.param("rsvno"));
        if (order == null) {
            return ShopReply.fail("ORDER_NOT_FOUND", "订单不存在");
        }
        for (Map.Entry<String, String> p : req.params().entrySet()) {
            order.addProperty(p.getKey(), p.getValue());
        }
        return ShopReply.ok(null);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ restaurant queues

    private static Map<String, Object> queueOk(Object result) {
        return ShopReply.map("errno", 0, "errmsg", "", "result", result);
    }

    private static Map<String, Object> queueFail(int errno, String msg) {
        return ShopReply.map("errno", errno, "errmsg", msg);
    }

    /** The restaurants of the mall, with the numbers now waiting at each table type and in all (total). */
    static Object queueNear(ShopRequest req) {
        String mallId = req.param("mall_id");
        JsonArray shops = new JsonArray();
        for (JsonElement e : services().getAsJsonArray("foodShops")) {
            if (mallId == null || mallId.equals(str(e.getAsJsonObject(), "mall_id"))) {
                JsonObject shop = e.getAsJsonObject().deepCopy();
                int total = 0;
                for (JsonElement type : shop.getAsJsonArray("queues")) {
                    total += type.getAsJsonObject().get("wait").getAsInt();
                }
                shop.addProperty("total", total);
                shops.add(shop);
            }
        }
        JsonObject list = new JsonObject();
        list.add("shops", shops);
        list.addProperty("nextPage", 0);
        return queueOk(list);
    }

    static Object queueDetail(ShopRequest req) {
        JsonObject shop = find(services().getAsJsonArray("foodShops"), "sid", req.param("sid"));
        return shop == null ? queueFail(404, "商户不存在") : queueOk(shop);
    }

    /** The restaurants of the comma-separated ids as food businesses, in the status/businesses form. */
    static Object foodBusinesses(String ids) {
        JsonArray list = new JsonArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject shop = find(services().getAsJsonArray("foodShops"), "sid", id.trim());
            if (shop != null) {
                JsonObject b = new JsonObject();
                b.addProperty("business_id", str(shop, "sid"));
                b.addProperty("name", str(shop, "name"));
                b.addProperty("branch_name", str(shop, "addr"));
                b.addProperty("avg_price", str(shop, "avg"));
                b.addProperty("photo_url", str(shop, "logo"));
                b.addProperty("s_photo_url", str(shop, "logo"));
                b.addProperty("business_url", "https://go.shop.example/food/" + str(shop, "sid"));
                JsonArray categories = new JsonArray();
                categories.add(str(shop, "style"));
                b.add("categories", categories);
                list.add(b);
            }
        }
        return ShopReply.map("status", "OK", "businesses", list);
    }

    /**
     * Takes a number at the table type: the next serial of that type, with the tables waiting
     * ahead; the type's wait grows by one.
     */
    static Object queueTake(ShopRequest req) {
        JsonObject shop = find(services().getAsJsonArray("foodShops"), "sid", req.param("sid"));
        if (shop == null) {
            return queueFail(404, "商户不存在");
        }
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return queueFail(1, "手机号码不正确");
        }
        JsonObject type = find(shop.getAsJsonArray("queues"), "type", req.param("table_type"));
        if (type == null) {
            return queueFail(2, "请选择桌型");
        }
        JsonArray taken = services().getAsJsonArray("foodQueues");
        for (JsonElement e : taken) {
            JsonObject q = e.getAsJsonObject();
            if (mobile.equals(str(q, "mobile")) && str(shop, "sid").equals(str(q, "sid")) && q.get("state").getAsInt() == WAITING) {
                return queueFail(3, "您已在该店排队，号码" + str(q, "num"));
            }
        }
        int serial = 1;
        for (JsonElement e : taken) {
            JsonObject q = e.getAsJsonObject();
            if (str(shop, "sid").equals(str(q, "sid")) && str(type, "type").equals(str(q, "type"))) {
                serial = Math.max(serial, q.get("serialid").getAsInt() + 1);
            }
        }
        int ahead = type.get("wait").getAsInt();
        type.addProperty("wait", ahead + 1);
        String orderId = String.valueOf(ShopState.nextId());
        String num = str(type, "qattr") + String.format("%03d", serial);

        JsonObject q = new JsonObject();
        q.addProperty("orderid", orderId);
        q.addProperty("mobile", mobile);
        q.addProperty("sid", Integer.parseInt(str(shop, "sid")));
        q.addProperty("sname", str(shop, "name"));
        q.addProperty("name", str(shop, "name"));
        q.addProperty("type", type.get("type").getAsInt());
        q.addProperty("qname", str(type, "qname"));
        q.addProperty("qattr", str(type, "qattr"));
        q.addProperty("serialid", serial);
        q.addProperty("num", num);
        q.addProperty("people", parseInt(req.param("people"), 1));
        q.addProperty("wait", ahead);
        q.addProperty("nowwait", String.valueOf(ahead));
        q.addProperty("waittime", str(type, "waittime"));
        q.addProperty("notice", str(shop, "qnotice"));
        q.addProperty("state", WAITING);
        taken.add(q);

        JsonObject result = new JsonObject();
        result.addProperty("orderid", orderId);
        result.addProperty("serialid", num);
        result.addProperty("msg", "取号成功，您的号码是" + num + "，前面还有" + ahead + "桌");
        return queueOk(result);
    }

    /** The numbers the mobile holds and has not cancelled. */
    static Object queueUser(ShopRequest req) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : services().getAsJsonArray("foodQueues")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "mobile").equals(req.param("mobile")) && q.get("state").getAsInt() == WAITING) {
                mine.add(q);
            }
        }
        JsonObject result = new JsonObject();
        result.add("queues", mine);
        result.addProperty("credit", "");
        return queueOk(result);
    }

    /** Cancels a number the signed-in member holds (by its serial); the tables waiting at its type go down by one. */
    static Object queueCancel(ShopRequest req) {
        ShopState.User user = req.user();
        if (user == null) {
            return queueFail(401, "请先登录");
        }
        String serial = req.param("queue_no");
        for (JsonElement e : services().getAsJsonArray("foodQueues")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("state").getAsInt() == WAITING && user.mobile.equals(str(q, "mobile"))
                    && (str(q, "orderid").equals(serial) || String.valueOf(q.get("serialid").getAsInt()).equals(serial))) {
                q.addProperty("state", CANCELLED);
                JsonObject shop = find(services().getAsJsonArray("foodShops"), "sid", String.valueOf(q.get("sid").getAsInt()));
                JsonObject type = shop == null ? null : find(shop.getAsJsonArray("queues"), "type", String.valueOf(q.get("type").getAsInt()));
                if (type != null && type.get("wait").getAsInt() > 0) {
                    type.addProperty("wait", type.get("wait").getAsInt() - 1);
                }
                JsonObject result = new JsonObject();
                result.addProperty("orderid", str(q, "orderid"));
                result.addProperty("msg", "已取消排队");
                return queueOk(result);
            }
        }
        return queueFail(404, "排队号不存在");
    }

    // ------------------------------------------------------------------ parking

    /** The hours of the card's parking entries, as "3" or "2.5". */
    static String parkingHours(String cardNo) {
        java.math.BigDecimal hours = java.math.BigDecimal.ZERO;
        for (JsonElement e : services().getAsJsonArray("parkTimes")) {
            if (cardNo.equals(str(e.getAsJsonObject(), "cardNo"))) {
                hours = hours.add(e.getAsJsonObject().get("hour").getAsBigDecimal());
            }
        }
        return hours.stripTrailingZeros().toPlainString();
    }

    /** The free parking time left on the card (the signed-in member's own cards only). */
    static Object parkTime(ShopRequest req) {
        ShopState.User user = req.user();
        if (user == null) {
            return ShopReply.signInFirst(req);
        }
        String cardNo = req.param("card_no");
        boolean own = false;
        for (ShopState.Card c : ShopState.data().cards) {
            own |= c.cardNo.equals(cardNo) && c.memberId.equals(user.memberId);
        }
        if (!own) {
            return ShopReply.fail("CARD_NOT_FOUND", "会员卡不存在");
        }
        List<JsonObject> times = new ArrayList<>();
        for (JsonElement e : services().getAsJsonArray("parkTimes")) {
            if (cardNo.equals(str(e.getAsJsonObject(), "cardNo"))) {
                times.add(e.getAsJsonObject());
            }
        }
        return ShopReply.ok(times);
    }
}
