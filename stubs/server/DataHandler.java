// Stand-in shop server: the endpoints the data part's code calls (file downloads, ...; the data part adds the rest here).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DataHandler {
    private DataHandler() {
    }

    static void register() {
        ShopServer.route("/download/*", DataHandler::download);
        // MemberService (MSERVER_URL): the member record and the older transaction list
        ShopServer.route("/mserver/m/member/getMember.do", DataHandler::member);
        ShopServer.route("/mserver/m/member/getOrders.do", DataHandler::memberOrders);
    }

    /** CMember of the member of the token: the profile, and the type and points of the first card; a refusal without one. */
    static Object member(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.map("code", "nologin", "msg", "请先登录");
        }
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            card = card == null && c.memberId.equals(u.memberId) ? c : card;
        }
        return ShopReply.map("no", u.memberId, "loginName", u.mobile, "userName", u.name, "nickName", u.nickName,
                "fullName", u.name, "mobile", u.mobile, "sex", u.sex, "profileImageUrl", u.avatar,
                "cardType", card != null ? card.cardTypeNo : null, "memberPoints", card != null ? String.valueOf(card.points) : null);
    }

    /**
     * MemberOrder: a page (page, 20 a page) of the member's orders, newest first, those at the mall
     * of the card asked when one is (cardNo): mall, number, time, total and the points earned, none
     * while unpaid; flag 1, as each was placed in the app.
     */
    static Object memberOrders(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return ShopReply.map("code", "nologin", "msg", "请先登录");
        }
        String cardNo = req.param("cardNo");
        ShopState.Card card = null;
        for (ShopState.Card c : ShopState.data().cards) {
            card = c.memberId.equals(u.memberId) && c.cardNo.equals(cardNo) ? c : card;
        }
        List<Object> rows = new ArrayList<>();
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.memberId.equals(u.memberId) && (cardNo == null || card != null && card.companyNo.equals(o.company_no))) {
                ShopState.Mall mall = ShopState.mall(o.company_no);
                rows.add(0, ShopReply.map("mallName", mall != null ? mall.company_name : "", "mallId", o.company_no,
                        "exchangeNo", o.orderNo, "timeAt", o.createdAt, "flag", "1", "totalSum", o.total,
                        "scoreSum", "unpaid".equals(o.status) ? 0 : Math.floor(o.total)));
            }
        }
        int page = CartHandler.page(req, "page");
        return ShopReply.map("cardNo", req.param("cardNo"), "score", card != null ? card.points : 0,
                "updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "orders", rows.subList(Math.min(rows.size(), (page - 1) * 20), Math.min(rows.size(), page * 20)));
    }

    /** A file the app downloads (the update package the version check names): a small zip naming the file asked for. */
    static Object download(ShopRequest req) throws IOException {
        String name = req.path().substring(req.path().lastIndexOf('/') + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("stand-in download of " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        req.contentType(name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        return out.toByteArray();
    }
}
