// Stand-in shop server: the endpoints the framework part's code calls (analytics reports, ...; the framework part adds the rest here).
package server;

import java.util.LinkedHashMap;

final class FrameworkHandler {
    private FrameworkHandler() {
    }

    static void register() {
        ShopServer.route("/mserver/m/bi/biActionAnalysis.do", FrameworkHandler::biAction);
        // web pages the app opens on the shop hosts: a level-3 category's goods, the online orders tab
        ShopServer.route("/category/list", FrameworkHandler::categoryPage);
        ShopServer.route("/user/allorder", FrameworkHandler::allOrdersPage);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    /** The goods of the category asked (category), each with its price and a link to its detail. */
    static Object categoryPage(ShopRequest req) {
        StringBuilder list = new StringBuilder();
        for (ShopState.Goods g : ShopState.data().goods) {
            if (g.category != null && g.category.equals(req.param("category"))) {
                list.append("<li><a href=\"https://go.mall.example/goods/detail?goods_id=").append(g.goodsId).append("\">")
                        .append(g.name).append("</a> ¥").append(CartHandler.money(g.price)).append("</li>");
            }
        }
        return page("商品列表", list.length() == 0 ? "<p>暂无商品</p>" : "<ul>" + list + "</ul>");
    }

    /** The signed-in member's orders, newest first: number, time, state and total; a sign-in prompt without a member. */
    static Object allOrdersPage(ShopRequest req) {
        ShopState.User u = req.user();
        if (u == null) {
            return page("我的订单", "<p>请先登录</p>");
        }
        StringBuilder list = new StringBuilder();
        for (ShopState.Order o : ShopState.data().orders) {
            if (o.memberId.equals(u.memberId)) {
                list.insert(0, "<li>订单号：" + o.orderNo + " " + o.createdAt + " " + ("unpaid".equals(o.status) ? "待付款" : o.status)
                        + " ¥" + CartHandler.money(o.total) + "</li>");
            }
        }
        return page("我的订单", list.length() == 0 ? "<p>暂无订单</p>" : "<ul>" + list + "</ul>");
    }

    /** Keeps an analytics event (companyNo, action, type, ...) the app reports; an action is required. */
    static Object biAction(ShopRequest req) {
        if (req.param("action") == null || req.param("action").isEmpty()) {
            return ShopReply.fail("PARAM_ERROR", "缺少action");
        }
        ShopState.data().events.add(new LinkedHashMap<>(req.params()));
        return ShopReply.ok(null);
    }
}
