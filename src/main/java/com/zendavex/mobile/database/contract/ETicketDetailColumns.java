/*
 * Column names for the e-ticket detail table; ID_COLUMN reuses BaseColumns._ID. COLUMNS gives all
 * nine names in declaration order for use as a full query projection, so a new constant must also
 * be added there before it can be read. The private constructor means no instances can be made.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 电子票明细表 t_eticket_detail 的字段
 */
public class ETicketDetailColumns implements BaseColumns {

    private ETicketDetailColumns() {
    }

    public static final String ID_COLUMN = _ID;
    public static final String CARD_NO = "cardNo";
    public static final String TICKET_TYPE = "ticketType";
    public static final String TICKET_NO = "ticketNo";
    public static final String TICKET_SUM = "ticketSum";
    public static final String TICKET_STAUS = "ticketStaus";
    public static final String TICKET_BEGIN_TIME = "ticketBeginTime";
    public static final String TICKET_END_TIME = "ticketEndTime";
    public static final String TICKET_RANGE = "ticketRange";

    public static final String[] COLUMNS = {
            ID_COLUMN,
            CARD_NO,
            TICKET_TYPE,
            TICKET_NO,
            TICKET_SUM,
            TICKET_STAUS,
            TICKET_BEGIN_TIME,
            TICKET_END_TIME,
            TICKET_RANGE
    };
}
