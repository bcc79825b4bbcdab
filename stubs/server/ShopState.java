// Stand-in shop server: the state that lasts for the server's life, seeded from stubs/server/seed.json.
package server;

import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All of it is read and changed only under the lock on this class (the server takes it around
 * every endpoint call). Field names follow the JSON keys of the seed file.
 */
public final class ShopState {
    /** The cookie that carries the session token. */
    public static final String SESSION_COOKIE = "shop_session";
    /** Seconds a session token lasts, as the login answer's expires_in gives it. */
    public static final long TOKEN_SECONDS = 30L * 24 * 3600;

    public static class User {
        /** giftCardPassword: the member's one payment password, as AccountHandler.digest keeps it. */
        public String memberId, mobile, password, name, nickName, sex, birthday, avatar, workNo, giftCardPassword;
        public double balance;
        /** The company_no of the malls the member follows. */
        public List<String> concerns = new ArrayList<>();
    }

    /** A membership card: its type (CardType codes: 0001 platinum, 0002 gold, 0017 points) and points. */
    public static class Card {
        public String cardNo, memberId, cardTypeNo, companyNo, validDate;
        public long points;
    }

    public static class Mall {
        public String company_no, company_name, company_address, city, city_id, telephone, logo;
        public double longitude, latitude;
    }

    public static class Goods {
        public String goodsId, name, img, category, barcode, company_no;
        public double price;
        public int stock;
    }

    public static class Address {
        public long id;
        public String memberId, name, mobile, province, city, district, detail;
        /** The code of its area in the operators' area tree ("" when none was picked). */
        public String areaId;
        public boolean isDefault;
    }

    public static class CartLine {
        public long id;
        public String memberId, goodsId, company_no;
        public int qty;
        public boolean selected = true;
    }

    public static class Order {
        public String orderNo, memberId, status, company_no, createdAt;
        public long addressId;
        public List<CartLine> lines = new ArrayList<>();
        public double total;
    }

    public static class Coupon {
        public String couponId, name, company_no, expire;
        public double amount, threshold;
        public int stock;
    }

    /** A coupon a member has collected. */
    public static class CouponTaken {
        public String couponId, memberId, code;
        public boolean used;
    }

    public static class GiftCard {
        public String cardNo, memberId, password, name, img, status;
        public double faceValue, balance;
        /** How the holder got it (购买 / 赠送), when, until when it lasts, and the sender's blessing. */
        public String cardFrom, purchaseDate, expireDate, message;
    }

    /** A member's bank wallet account (opened through the bank's SDK), its bound bank cards and its transfers. */
    public static class BankAccount {
        public String memberId, acctNo, acctName, phoneNo;
        public double balance;
        public List<BankCard> cards = new ArrayList<>();
        public List<BankTransfer> transfers = new ArrayList<>();
    }

    /** A bank card bound to a wallet account. */
    public static class BankCard {
        public String bindingId, acctNo, acctType, branchName, branchNo;
        public double dailyLimit, singleLimit;
        public boolean isDefault;
    }

    /** A wallet transfer: its type (C, D, P or T, as the transaction tabs name them), time (yyyyMMddHHmmss) and amount. */
    public static class BankTransfer {
        public String type, createTime;
        public double amount;
    }

    /** A member's share of a gift, activity or menu (mall/share.do): what it shares, to where, and its text. */
    public static class Share {
        public long id;
        public String memberId, source, sourceId, snsSource, url, content, createdAt;
    }

    public static class Message {
        public long id;
        public String memberId, category, title, content, createdAt;
        /** The page the message opens ("" for none). */
        public String link = "";
        public boolean read;
    }

    /** What the seed file holds; the lists are changed in place as requests come. */
    public static class Data {
        public List<User> users = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Mall> malls = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
        public List<Address> addresses = new ArrayList<>();
        public List<CartLine> cart = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<CouponTaken> couponsTaken = new ArrayList<>();
        /** The parking coupons of the coupon centre's parking tab (amount: yuan off the parking fee), and their takings. */
        public List<Coupon> parkCoupons = new ArrayList<>();
        public List<CouponTaken> parkCouponsTaken = new ArrayList<>();
        public List<GiftCard> giftCards = new ArrayList<>();
        public List<BankAccount> bankAccounts = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        /** The shares members sent, oldest first. */
        public List<Share> shares = new ArrayList<>();
        /** Mobile to the push registration id bound to it. */
        public Map<String, String> pushDevices = new HashMap<>();
        /** Member id to the Baidu push user and channel ("userId/channelId") bound to it. */
        public Map<String, String> baiduChannels = new HashMap<>();
        /** The analytics events the app reported, each as its parameters. */
        public List<Map<String, String>> events = new ArrayList<>();
        /** Content the shop's operators set (config, ads, modules, menus, version): served as read. */
        public JsonObject content = new JsonObject();
    }

    static Data data = new Data();
    /** Session token to member id. */
    static final Map<String, String> sessions = new HashMap<>();
    /** Refresh token to member id; each is used once. */
    static final Map<String, String> refreshTokens = new HashMap<>();
    /** Mobile to the last captcha sent to it. */
    static final Map<String, String> captchas = new HashMap<>();
    /** Member id to the access token of the VIP-right partner (sanxi) handed to the member. */
    static final Map<String, String> partnerTokens = new HashMap<>();
    private static long nextId = 1000;

    private ShopState() {
    }

    public static Data data() {
        return data;
    }

    static synchronized void load() throws Exception {
        String seed = System.getProperty("shop.server.seed", "stubs/server/seed.json");
        java.io.File f = ShopServer.file(seed);
        try (Reader r = f.exists()
                ? Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)
                : new InputStreamReader(ShopState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            data = ShopServer.GSON.fromJson(r, Data.class);
        }
        // A seed order's createdAt may be "now" or "now-Ny" (N years before): the time the seed is loaded.
        for (Order o : data.orders) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("now(?:-(\\d+)y)?").matcher(String.valueOf(o.createdAt));
            if (m.matches()) {
                o.createdAt = java.time.LocalDateTime.now().minusYears(m.group(1) == null ? 0 : Long.parseLong(m.group(1)))
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    /** A fresh id for a new row. */
    public static synchronized long nextId() {
        return ++nextId;
    }

    public static User userById(String memberId) {
        for (User u : data.users) {
            if (u.memberId.equals(memberId)) {
                return u;
            }
        }
        return null;
    }

    public static User userByMobile(String mobile) {
        for (User u : data.users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public static User userByToken(String token) {
        return token == null ? null : userById(sessions.get(token));
    }

    /** Opens a session for the user and returns its token. */
    public static String openSession(User u) {
        String token = newToken();
        sessions.put(token, u.memberId);
        return token;
    }

    /** A fresh random token. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void closeSession(String token) {
        sessions.remove(token);
    }

    /** Makes, keeps and returns a new six-digit captcha for the mobile. */
    public static String newCaptcha(String mobile) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        captchas.put(mobile, code);
        return code;
    }

    /** Whether the code is the last one sent to the mobile; a matching code is used up. */
    public static boolean takeCaptcha(String mobile, String code) {
        if (code == null || !code.equals(captchas.get(mobile))) {
            return false;
        }
        captchas.remove(mobile);
        return true;
    }

    static synchronized String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    public static Mall mall(String companyNo) {
        for (Mall m : data.malls) {
            if (m.company_no.equals(companyNo)) {
                return m;
            }
        }
        return data.malls.isEmpty() ? null : data.malls.get(0);
    }

    public static Goods goods(String goodsId) {
        for (Goods g : data.goods) {
            if (g.goodsId.equals(goodsId)) {
                return g;
            }
        }
        return null;
    }
}
