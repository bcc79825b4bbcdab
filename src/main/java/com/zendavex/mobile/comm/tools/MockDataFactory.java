/*
 * Builds sample response entities from hard-coded and random values, so they can be used without a
 * live service. createMockTicket assembles a ticket with an account name, a balance and one card
 * with a random number, and fills two info objects with four and seven detail entries.
 * createMockGiftCards returns the requested number of default-constructed gift cards. A new Random
 * is created on each call, so the values differ between calls.
 */
package com.zendavex.mobile.comm.tools;

import com.zendavex.mobile.service.response.entity.ETicketCard_v2;
import com.zendavex.mobile.service.response.entity.ETicketDetail_v2;
import com.zendavex.mobile.service.response.entity.ETicketInfo_v2;
import com.zendavex.mobile.service.response.entity.ETicket_v2;
import com.zendavex.mobile.service.response.entity.GiftCard;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 模拟数据生成工厂
 */
public final class MockDataFactory {
    /**
     * 构建一个优惠券
     *
     * @return
     */
    public static ETicket_v2 createMockTicket() {
        Random random = new Random();

        ETicket_v2 ticket = new ETicket_v2();

        ticket.setAccountName("现金账户");
        ticket.setAccountMoney("16897.0");
        // ---------------------------------------
        List<ETicketCard_v2> cardEtkt = new ArrayList<ETicketCard_v2>();

        ETicketCard_v2 etc = new ETicketCard_v2();
        // The card number is a random integer from 0 to 99999999 converted to text without
        // padding.
        etc.setCardNo("" + random.nextInt(100000000));

        List<ETicketInfo_v2> etInfoList = new ArrayList<ETicketInfo_v2>();
        // ------
        ETicketInfo_v2 etInfo0 = new ETicketInfo_v2();

        etInfo0.setTicketName("优惠券");
        etInfo0.setTicketNum("4");

        List<ETicketDetail_v2> ticketDetails = new ArrayList<ETicketDetail_v2>();
        etInfo0.setTicketDetails(ticketDetails);
        // Four entries, matching the ticket count "4"; each gets a ticket number from 0 to 999999
        // and an amount from 0 to 499 as strings, plus a fixed end date.
        for (int i = 0; i < 4; i++) {
            ETicketDetail_v2 detail = new ETicketDetail_v2();
            detail.setTicketNo(String.valueOf(random.nextInt(1000000)));
            detail.setTicketSum(String.valueOf(random.nextInt(500)));
            detail.setTicketEndTime("2014-03-31");
            detail.setTicketStaus("优惠券测试");
            detail.setTicketStaus("可用");
            ticketDetails.add(detail);
        }
        etInfo0.setTicketDetails(ticketDetails);

        etInfoList.add(etInfo0);
        // ------

        ETicketInfo_v2 etInfo1 = new ETicketInfo_v2();
        etInfo1.setTicketName("电子券");
        etInfo1.setTicketNum("7");
        List<ETicketDetail_v2> ticketDetails1 = new ArrayList<ETicketDetail_v2>();
        etInfo1.setTicketDetails(ticketDetails1);
        // Seven entries, matching the count "7", using the same random ranges as the loop above.
        for (int i = 0; i < 7; i++) {
            ETicketDetail_v2 detail = new ETicketDetail_v2();
            detail.setTicketNo(String.valueOf(random.nextInt(1000000)));
            detail.setTicketSum(String.valueOf(random.nextInt(500)));
            detail.setTicketEndTime("2014-03-31");
            detail.setTicketStaus("电子券测试");
            detail.setTicketStaus("可用");
            ticketDetails1.add(detail);
        }
        etInfo1.setTicketDetails(ticketDetails1);

        etInfoList.add(etInfo1);
        // ------

        cardEtkt.add(etc);
        ticket.setCardEtkt(cardEtkt);
        return ticket;
    }

    /**
     * 构造指定数量的礼品卡
     * @param num 指定数量
     * @return 指定数量的礼品卡
     */
    public static List<GiftCard> createMockGiftCards(int num) {
        List<GiftCard> gcs = new ArrayList<GiftCard>();

        Random rand = new Random();
        // A num of zero or less yields an empty list; otherwise the list holds num cards with no
        // fields set.
        for (int i = 0; i < num; i++) {
            GiftCard gc = new GiftCard();
            gcs.add(gc);

        }

        return gcs;
    }

}
