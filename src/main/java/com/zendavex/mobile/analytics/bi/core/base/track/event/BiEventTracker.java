package com.zendavex.mobile.analytics.bi.core.base.track.event;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.response.entity.MallEntity;

/**
 * The screens' statistics events, sent to the BI server through the application with the mall
 * they happen in.
 */
public final class BiEventTracker {

    private static final BiEventTracker INSTANCE = new BiEventTracker();

    private final Reporter reporter = new Reporter();

    public static BiEventTracker getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static final class Reporter {

        private void send(String action, MallEntity mall) {
            GEApplication application = GEApplication.getInstance();
            if (application != null) {
                application.sendAction2Server(action, mall == null ? "" : mall.getCompany_no(), "0");
            }
        }

        /**
         * A tap on a resource: its event id, name and content, kind, area, position (from 1),
         * link, goods id and page.
         */
        public void trackClick(String eventId, String eventName, String content, String kind, String area,
                               int position, String url, String goodsId, String page, MallEntity mall) {
            send(eventId + "|" + eventName + "|" + content + "|" + kind + "|" + area + "|" + position + "|"
                    + url + "|" + goodsId + "|" + page, mall);
        }

        /**
         * A tap on an element of a page.
         */
        public void trackClick(String page, String element, MallEntity mall) {
            send(page + "|" + element, mall);
        }

        /**
         * A switch from one tab to another.
         */
        public void trackSlide(String from, String to, MallEntity mall) {
            send("slide|" + from + "|" + to, mall);
        }

        /**
         * The result of a step such as a login or a captcha request.
         */
        public void trackResult(String step, boolean success, String reason, boolean first, MallEntity mall) {
            send("result|" + step + "|" + success + "|" + reason + "|" + first, mall);
        }

        /**
         * The result of a sign-in by the given way.
         */
        public void trackLogin(String way, boolean success, String reason, String detail, MallEntity mall) {
            send("login|" + way + "|" + success + "|" + reason + "|" + detail, mall);
        }
    }
}
