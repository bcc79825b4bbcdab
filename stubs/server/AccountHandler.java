// Stand-in shop server: the endpoints the account part's code calls (captcha, login by captcha or password, token refresh, profile, register, passwords, tags, log-off).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountHandler {
    private AccountHandler() {
    }

    static void register() {
        // ZendavexApiService (API_URL https://api.mall.example:8888/api/)
        ShopServer.route("/api/v1/captcha/login", AccountHandler::loginCaptcha);
        ShopServer.route("/api/v1/captcha/register", AccountHandler::registerCaptcha);
        ShopServer.route("/api/v1/login", AccountHandler::loginByCaptcha);
        ShopServer.route("/api/v1/login/password", AccountHandler::loginByPassword);
        ShopServer.route("/api/v1/token/refresh", AccountHandler::refreshToken);
        ShopServer.route("/api/v1/user/profile", AccountHandler::profile);
        ShopServer.route("/api/v1/register", AccountHandler::register);
        // the step-by-step registration (RegistActivity_v3) of a member whose registration is unfinished
        ShopServer.route("/api/v1/register/userinfo", AccountHandler::registerUserInfo);
        ShopServer.route("/api/v1/register/malls", AccountHandler::registerMalls);
        ShopServer.route("/api/v1/user/avatar", AccountHandler::uploadAvatar);
        // the avatars members uploaded (img.mall.example/avatar/...); any other avatar path is a plain picture
        ShopServer.route("/avatar/*", AccountHandler::avatarPicture);
        ShopServer.route("/api/v1/vipcard/registerinfo", AccountHandler::vipCardRegisterInfo);
        ShopServer.route("/api/v1/user/password", AccountHandler::changeGiftCardPassword);
        ShopServer.route("/api/v1/giftcard/password/captcha", AccountHandler::giftCardPasswordCaptcha);
        ShopServer.route("/api/v1/giftcard/password", AccountHandler::setGiftCardPassword);
        ShopServer.route("/api/v1/user/register/interests", AccountHandler::interests);
        ShopServer.route("/api/v1/user/tags", AccountHandler::userTags);
        ShopServer.route("/api/v1/user/delete", AccountHandler::deleteAccount);
        // ApiService of the log-off screens (go.mall.example, BaseResponse: code/result or return_code/result)
        ShopServer.route("/ajax_session/interface/user/zxcheck", AccountHandler::logOffCheck);
        ShopServer.route("/api/v2/user/cancelvipaccount", AccountHandler::cancelVipAccount);
        // MSERVER (app.example:3635/mserver/m/) payment password of the older member screens: {code: ok|..., msg, object}
        ShopServer.route("/mserver/m/shop/checkMobilePassword.do", AccountHandler::checkMobilePassword);
        ShopServer.route("/mserver/m/goodee/checkMobilePassword.do", AccountHandler::checkMobilePassword); // GiftExchangePayActivity_v2's check
        ShopServer.route("/mserver/m/shop/setMobilePassword.do", AccountHandler::setMobilePassword);
    }

    /** The card types a new member can be given (CardType codes and names), the first is given on registering. */
    static final String[][] CARD_TYPES = {{"0017", "积点卡"}, {"0002", "金卡"}, {"0001", "白金卡"}};
    /** The interest tags members choose from when registering or editing their profile. */
    static final String[][] INTERESTS = {{"1", "美食"}, {"2", "服饰"}, {"3", "美妆"}, {"4", "亲子"}, {"5", "运动"}, {"6", "数码"}};
    /** Member id to the ids of the interest tags the member chose. */
    static final Map<String, List<String>> userTags = new HashMap<>();
    /** Order states that still need the member (an account with such an order cannot be closed). */
    static final List<String> OPEN_ORDER_STATES = Arrays.asList("unpaid", "paid", "shipped");

    /**
     * What the server keeps of a payment password (User.giftCardPassword), one for the gift-card
     * and the older member screens alike: its MD5 in lower-case hex, as the older screens send it.
     */
    static String digest(String password) {
        if (password == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** Sends (keeps) a login captcha for a registered mobile; NO_USER for an unknown one. */
    static Object loginCaptcha(ShopRequest req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return ShopReply.fail("MOBILE_ERROR", "手机号格式不正确");
        }
        if (ShopState.userByMobile(mobile) == null) {
            return ShopReply.fail("NO_USER", "该手机号尚未注册");
        }
        ShopState.newCaptcha(mobile);
        return ShopReply.ok(null);
    }

    /** Sends (keeps) a captcha for any well-formed mobile, registered or not; NO_USER tells an unknown one. */
    static Object registerCaptcha(ShopRequest req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return ShopReply.fail("MOBILE_ERROR", "手机号格式不正确");
        }
        ShopState.newCaptcha(mobile);
        return ShopState.userByMobile(mobile) == null ? ShopReply.fail("NO_USER", "该手机号尚未注册") : ShopReply.ok(null);
    }

    /** LoginResponse for the mobile when the captcha is the last one sent to it. */
    static Object loginByCaptcha(ShopRequest req) {
        String mobile = req.param("mobile");
        ShopState.User u = ShopState.userByMobile(mobile);
        if (u == null) {
            return ShopReply.fail("NO_USER", "该手机号尚未注册");
        }
        if (!ShopState.takeCaptcha(mobile, req.param("captcha", "code", "verifyCode"))) {
            return ShopReply.fail("CAPTCHA_ERROR", "验证码错误或已过期");
        }
        return ShopReply.ok(token(req, u));
    }

    /** LoginResponse for the mobile when the password is the user's. */
    static Object loginByPassword(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        if (u == null || u.password == null || !u.password.equals(req.param("password", "pwd"))) {
            return ShopReply.fail("PASSWORD_ERROR", "手机号或密码错误");
        }
        return ShopReply.ok(token(req, u));
    }

    /** A new LoginResponse for a refresh token the server gave; the old refresh token is used up. */
    static Object refreshToken(ShopRequest req) {
        ShopState.User u = ShopState.userById(ShopState.refreshTokens.remove(req.param("refresh_token")));
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        return ShopReply.ok(token(req, u));
    }

    /**
     * UserInfoResponse of the signed-in user (authorization header); a POST of name, birthday
     * (yyyy-MM-dd) and gender changes them first.
     */
    static Object profile(ShopRequest req) {
        ShopState.User u = ShopState.userByToken(req.token());
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        if ("POST".equals(req.method())) {
            String name = req.param("name");
            String birthday = req.param("birthday");
            String gender = req.param("gender");
            if (name == null || name.trim().isEmpty() || birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")
                    || gender == null || gender.isEmpty()) {
                return ShopReply.fail("PARAM_ERROR", "请填写完整的姓名、生日和性别");
            }
            u.name = name.trim();
            u.birthday = birthday;
            u.sex = gender;
        }
        return ShopReply.ok(userInfo(u));
    }

    /** UserInfo as the app reads it. */
    static Map<String, Object> userInfo(ShopState.User u) {
        return ShopReply.map("memberId", u.memberId, "mobile", u.mobile, "phoneNumber", u.mobile,
                "name", u.name, "nick_name", u.nickName, "gender", "1".equals(u.sex) ? "M" : "2".equals(u.sex) ? "F" : u.sex, "birthday", u.birthday == null ? null : u.birthday.replace("-", ""),
                "avatar", u.avatar, "workNo", u.workNo);
    }

    /** Opens a session (also as a cookie) and gives the LoginToken fields. */
    private static Map<String, Object> token(ShopRequest req, ShopState.User u) {
        String access = ShopState.openSession(u);
        String refresh = ShopState.newToken();
        ShopState.refreshTokens.put(refresh, u.memberId);
        req.setCookie(ShopState.SESSION_COOKIE, access);
        return ShopReply.map("access_token", access, "token_type", "bearer",
                "expires_in", String.valueOf(ShopState.TOKEN_SECONDS), "refresh_token", refresh,
                "memberId", u.memberId, "workNo", u.workNo, "mobile", u.mobile,
                "step", u.name == null || u.name.isEmpty() ? 1 : 0);
    }

    /**
     * A new member for a mobile not yet registered: name, birthday (yyyy-MM-dd), gender (M/F) and
     * the mall (company_no) the registration is made in, which the member then follows and where the
     * first card type is issued.
     */
    static Object register(ShopRequest req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) {
            return ShopReply.fail("MOBILE_ERROR", "手机号格式不正确");
        }
        if (ShopState.userByMobile(mobile) != null) {
            return ShopReply.fail("USER_EXIST", "该手机号已注册");
        }
        String companyNo = req.param("company_no");
        ShopState.Mall mall = ShopState.mall(companyNo);
        if (companyNo == null || mall == null || !mall.company_no.equals(companyNo)) {
            return ShopReply.fail("PARAM_ERROR", "请选择门店");
        }
        String name = req.param("name");
        String birthday = req.param("birthday");
        if (name == null || name.trim().isEmpty() || birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return ShopReply.fail("PARAM_ERROR", "请填写完整的姓名和生日");
        }
        ShopState.User u = new ShopState.User();
        u.memberId = String.valueOf(ShopState.nextId());
        u.mobile = mobile;
        u.name = name.trim();
        u.nickName = "";
        u.birthday = birthday;
        u.sex = "M".equals(req.param("gender")) ? "1" : "2";
        u.avatar = "";
        u.workNo = "";
        u.concerns.add(companyNo);
        ShopState.data().users.add(u);
        ShopState.Card card = new ShopState.Card();
        card.cardNo = "88" + companyNo + u.memberId;
        card.memberId = u.memberId;
        card.cardTypeNo = CARD_TYPES[0][0];
        card.companyNo = companyNo;
        card.validDate = "2099-12-31";
        ShopState.data().cards.add(card);
        return ShopReply.ok(null);
    }

    /**
     * The profile step of the step-by-step registration: the mobile's member, whose registration
     * is unfinished (no name yet), keeps name, birthday (yyyy-MM-dd) and gender (M/F); the answer
     * REGISTER_UNFINISHED leads on to the next step, REGISTER_FINISHED tells a finished one.
     */
    static Object registerUserInfo(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        if (u == null) {
            return ShopReply.fail("NO_USER", "该手机号尚未注册");
        }
        if (u.name != null && !u.name.isEmpty()) {
            return ShopReply.fail("REGISTER_FINISHED", "该手机号已注册");
        }
        String name = req.param("name");
        String birthday = req.param("birthday");
        String gender = req.param("gender");
        if (name == null || name.trim().isEmpty() || birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")
                || !"M".equals(gender) && !"F".equals(gender)) {
            return ShopReply.fail("PARAM_ERROR", "请填写完整的姓名、生日和性别");
        }
        u.name = name.trim();
        u.birthday = birthday;
        u.sex = "M".equals(gender) ? "1" : "2";
        return ShopReply.fail("REGISTER_UNFINISHED", "请选择关注的门店");
    }

    /** The malls step: the mobile's member follows the known malls among company_nos (comma separated). */
    static Object registerMalls(ShopRequest req) {
        ShopState.User u = ShopState.userByMobile(req.param("mobile"));
        if (u == null) {
            return ShopReply.fail("NO_USER", "该手机号尚未注册");
        }
        List<String> nos = HomeHandler.knownMalls(req.param("company_nos"));
        if (nos.isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "请选择门店");
        }
        u.concerns = nos;
        return ShopReply.fail("REGISTER_UNFINISHED", "请选择兴趣标签");
    }

    /** Member's avatar path (as handed out) to the picture uploaded and its content type. */
    static final Map<String, Object[]> avatars = new HashMap<>();

    /**
     * Keeps the signed-in member's new avatar (the multipart file part "avatar") under a path of
     * its own, which the profile then gives as the avatar.
     */
    static Object uploadAvatar(ShopRequest req) {
        ShopState.User u = ShopState.userByToken(req.token());
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        // ISO-8859-1 keeps one char per byte, so the part's offsets are those of the bytes.
        String text = new String(req.raw(), java.nio.charset.StandardCharsets.ISO_8859_1);
        String type = String.valueOf(req.header("Content-Type"));
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        int part = text.indexOf("name=\"avatar\"; filename=");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf(boundary, start);
        if (end < 0) {
            return ShopReply.fail("PARAM_ERROR", "请选择头像图片");
        }
        int typeAt = text.indexOf("Content-Type: ", part);
        String pictureType = typeAt > 0 && typeAt < start ? text.substring(typeAt + 14, text.indexOf("\r\n", typeAt)).trim() : "image/png";
        String path = "/avatar/" + u.memberId + "-" + ShopState.nextId() + (pictureType.contains("jpeg") ? ".jpg" : ".png");
        avatars.put(path, new Object[]{java.util.Arrays.copyOfRange(req.raw(), start + 4, end), pictureType});
        u.avatar = "https://img.mall.example" + path;
        return ShopReply.ok(ShopReply.map("avatar", u.avatar));
    }

    /** An uploaded avatar as it was sent; a plain picture for another path. */
    static Object avatarPicture(ShopRequest req) throws java.io.IOException {
        Object[] kept = avatars.get(req.path());
        if (kept == null) {
            return Images.png(req.path());
        }
        req.contentType((String) kept[1]);
        return kept[0];
    }

    /** RegisterVipCardResponse for the mall: the card issued on registering, every card type's name and pictures. */
    static Object vipCardRegisterInfo(ShopRequest req) {
        Map<String, Object> cardInfo = new java.util.LinkedHashMap<>();
        List<Object> levels = new ArrayList<>();
        for (String[] t : CARD_TYPES) {
            cardInfo.put(t[0], ShopReply.map("name", t[1], "image", "https://img.mall.example/card/" + t[0] + ".png",
                    "card_sample_image", "https://img.mall.example/card/" + t[0] + "_sample.png"));
            levels.add(ShopReply.map("card_type", t[0], "total_sum", "0"));
        }
        return ShopReply.ok(ShopReply.map("activity", ShopReply.map("card_type", CARD_TYPES[0][0]),
                "card_info", cardInfo, "level", levels));
    }

    /** Changes the signed-in member's six-digit payment password when old_password is the present one. */
    static Object changeGiftCardPassword(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String oldPwd = req.param("old_password");
        String newPwd = req.param("new_password");
        if (u.giftCardPassword == null || !u.giftCardPassword.equals(digest(oldPwd))) {
            return ShopReply.fail("PASSWORD_ERROR", "原密码错误");
        }
        if (newPwd == null || !newPwd.matches("\\d{6}")) {
            return ShopReply.fail("PARAM_ERROR", "新密码须为6位数字");
        }
        u.giftCardPassword = digest(newPwd);
        return passwordStatus(u, "密码修改成功");
    }

    /** Sends (keeps) a captcha to the signed-in member's mobile for setting the payment password. */
    static Object giftCardPasswordCaptcha(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.newCaptcha(u.mobile);
        Map<String, Object> r = ShopReply.ok(null);
        r.put("return_msg", "验证码已发送");
        return r;
    }

    /** Sets (type 0) or resets (type 1) the payment password with the captcha last sent to the member's mobile. */
    static Object setGiftCardPassword(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        String password = req.param("password");
        if (password == null || !password.matches("\\d{6}")) {
            return ShopReply.fail("PARAM_ERROR", "密码须为6位数字");
        }
        if ("0".equals(req.param("type")) && u.giftCardPassword != null) {
            return ShopReply.fail("PASSWORD_EXIST", "已设置过支付密码");
        }
        if (!ShopState.takeCaptcha(u.mobile, req.param("captcha"))) {
            return ShopReply.fail("CAPTCHA_ERROR", "验证码错误或已过期");
        }
        u.giftCardPassword = digest(password);
        return passwordStatus(u, "密码设置成功");
    }

    /** GiftCardPwdStatusResponse: status 1 once the member has a payment password. */
    private static Map<String, Object> passwordStatus(ShopState.User u, String msg) {
        Map<String, Object> r = ShopReply.ok(null);
        r.remove("data");
        r.put("return_msg", msg);
        r.put("return_data", ShopReply.map("status", u.giftCardPassword == null ? "0" : "1"));
        return r;
    }

    /** RegisterTagResponse: the interest tags to choose from. */
    static Object interests(ShopRequest req) {
        List<Object> list = new ArrayList<>();
        for (String[] t : INTERESTS) {
            list.add(interest(t));
        }
        return ShopReply.ok(ShopReply.map("interests", list));
    }

    /** One interest tag as RegisterTag's fields. */
    private static Object interest(String[] t) {
        return ShopReply.map("id", t[0], "name", t[1], "image", "https://img.mall.example/tag/" + t[0] + ".png");
    }

    /** EditTagResponse of the signed-in member's tags; a POST of tag_ids (comma separated, known ids only) replaces them and answers RegisterTagResponse. */
    static Object userTags(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        if ("POST".equals(req.method())) {
            List<String> ids = new ArrayList<>();
            List<Object> kept = new ArrayList<>();
            for (String id : String.valueOf(req.param("tag_ids")).split(",")) {
                for (String[] t : INTERESTS) {
                    if (t[0].equals(id.trim()) && !ids.contains(t[0])) {
                        ids.add(t[0]);
                        kept.add(interest(t));
                    }
                }
            }
            userTags.put(u.memberId, ids);
            // the screens read the save's answer as RegisterTagResponse: the kept tags under data.interests
            return ShopReply.ok(ShopReply.map("interests", kept));
        }
        List<Object> data = new ArrayList<>();
        for (String id : userTags.getOrDefault(u.memberId, new ArrayList<>())) {
            data.add(ShopReply.map("interest_id", id));
        }
        return ShopReply.ok(data);
    }

    /** Removes the signed-in member (when nothing holds the account) and ends the session. */
    static Object deleteAccount(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        if (!openOrders(u).isEmpty() || u.balance > 0) {
            return ShopReply.fail("CANNOT_DELETE", "账户尚有未完成订单或余额，暂不能注销");
        }
        removeMember(u);
        return ShopReply.ok(null);
    }

    /**
     * The log-off check (LogOffCheckBean as result, code 1000): can_zx 1 when the member has no open
     * order and no wallet balance; with do=zx, and the check passed, the account is closed.
     */
    static Object logOffCheck(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            req.status(401);
            return ShopReply.map("code", "401", "msg", "请先登录");
        }
        List<String> orderNos = openOrders(u);
        boolean can = orderNos.isEmpty() && u.balance <= 0;
        if ("zx".equals(req.param("do"))) {
            if (!can) {
                return ShopReply.map("code", "400", "msg", "账户尚有未完成订单或余额，暂不能注销");
            }
            removeMember(u);
            return ShopReply.map("code", "1000", "msg", "ok", "result", "");
        }
        return ShopReply.map("code", "1000", "msg", "ok", "result", ShopReply.map("can_zx", can ? 1 : 0,
                "canquan", "", "order_nos", orderNos, "park_hour", parkHours(u), "wallet_amount", CardsHandler.money(u.balance)));
    }

    /** The hours of the parking entries of the member's cards. */
    private static String parkHours(ShopState.User u) {
        java.math.BigDecimal hours = java.math.BigDecimal.ZERO;
        for (ShopState.Card c : ShopState.data().cards) {
            if (u.memberId.equals(c.memberId)) {
                hours = hours.add(new java.math.BigDecimal(ServicesHandler.parkingHours(c.cardNo)));
            }
        }
        return hours.stripTrailingZeros().toPlainString();
    }

    /** The membership side of closing an account: the member's cards are cancelled (return_code SUCCESS). */
    static Object cancelVipAccount(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.signInFirst(req);
        }
        ShopState.data().cards.removeIf(c -> u.memberId.equals(c.memberId));
        Map<String, Object> r = ShopReply.ok(null);
        r.put("result", "");
        return r;
    }

    private static List<String> openOrders(ShopState.User u) {
        List<String> nos = new ArrayList<>();
        for (ShopState.Order o : ShopState.data().orders) {
            if (u.memberId.equals(o.memberId) && OPEN_ORDER_STATES.contains(o.status)) {
                nos.add(o.orderNo);
            }
        }
        return nos;
    }

    private static void removeMember(ShopState.User u) {
        ShopState.data().users.remove(u);
        ShopState.data().cards.removeIf(c -> u.memberId.equals(c.memberId));
        ShopState.sessions.values().removeIf(u.memberId::equals);
        ShopState.refreshTokens.values().removeIf(u.memberId::equals);
        userTags.remove(u.memberId);
    }

    /** Whether the member (memberId) has a payment password: object "0" when set, "1" when not. */
    static Object checkMobilePassword(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.map("code", "nologin", "msg", "请先登录");
        }
        boolean set = u.giftCardPassword != null;
        return ShopReply.map("code", "ok", "msg", "", "object", set ? "0" : "1");
    }

    /** Sets the member's payment password (sent as its digest); a reset (isReset 1) needs the captcha sent to the mobile. */
    static Object setMobilePassword(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.map("code", "nologin", "msg", "请先登录");
        }
        String password = req.param("password");
        if (password == null || password.isEmpty()) {
            return ShopReply.map("code", "param", "msg", "请输入密码");
        }
        if ("1".equals(req.param("isReset")) && !ShopState.takeCaptcha(u.mobile, req.param("smsCode"))) {
            return ShopReply.map("code", "captcha", "msg", "验证码错误或已过期");
        }
        u.giftCardPassword = password;
        return ShopReply.map("code", "ok", "msg", "密码设置成功", "object", "0");
    }
}
