/*
 * Holds the string keys the app uses to name its broadcast events, as public static final String
 * constants. Being compile-time constants, their values are copied into any class that reads them,
 * so changing a value means recompiling those classes. Code that matches an event compares the
 * exact, case-sensitive string, so the value matters and the field name does not.
 */
package com.zendavex.mobile.constants;

public class BroadcastActions {

    /**
     * These five values are bare CamelCase words with no package-style prefix, unlike most keys
     * below.
     */
    public static final String BANK_MOBILE_CHANGE = "BankMobileChange";
    /**
     * The value has a lowercase b in bind, while BANK_CARD_UNBIND uses Unbind, so a receiver
     * matching BankCardBind would not see this event.
     */
    public static final String BANK_CARD_BIND = "BankCardbind";
    public static final String BANK_CARD_UNBIND = "BankCardUnbind";
    public static final String BANK_CARD_STORE_VALUE = "BankCardStoreValue";
    public static final String BD_MESSAGE_RECEIVED = "BDMessageReceived";

    /**
     * From here most keys carry the com.zendavex.mobile. prefix, which keeps them apart from short
     * keys such as into_cart or pay_success that have none.
     */
    public static final String IPOINT_FRAGMENT_OPEN = "com.zendavex.mobile.ipoint.fragment_open";
    public static final String PROFILE_FRAGMENT_OPEN = "com.zendavex.mobile.profile.fragment_open";
    public static final String CART_FRAGMENT_OPEN = "com.zendavex.mobile.cart.fragment_open";
    /**
     * This is distinct from MALL_CHANGED further down: the strings differ, so a listener
     * registered for one does not get the other.
     */
    public static final String CONCERN_MALL_CHANGED = "com.zendavex.mobile.concern_mall_changed";

    public static final String GPS_STATUS_CHANGE = "com.zendavex.mobile.gps_status_change";
    public static final String BACKGROUND_TO_FOREGROUND = "com.zendavex.mobile.background_to_foreground";

    /**
     * These are short snake_case values without a prefix; GIFT_CARD_SHOW_VIEW and GIFT_CARD_UPDATE
     * further down follow the same form.
     */
    public static final String GIFT_CARD_SHOW_BARCODE = "gift_card_show_barcode";
    public static final String GIFT_CARD_PASSWORD_SET = "gift_card_password_set";

    public static final String PROFILE_CARD_LOGO_UPDATE = "com.zendavex.mobile.profile_card_logo_update";

    public static final String TRANSACTION_EVALUATE_UPDATE = "com.zendavex.mobile.transaction_evaluate_update";

    public static final String COUPON_UPDATE = "com.zendavex.mobile.coupon_update";

    public static final String JPUSH_REG_ID_UPDATE = "com.zendavex.mobile.jpush_reg_id_update";
    public static final String JPUSH_CONNECTION_STATE = "com.zendavex.mobile.jpush_connection_state";

    public static final String NEWS_CHANGED = "com.zendavex.mobile.news_changed";
    public static final String PERSON_DATA_REFRESH = "com.zendavex.mobile.person_data_refresh";
    public static final String PERSON_CARDS_REFRESH = "com.zendavex.mobile.person_cards_refresh";
    public static final String PERSON_MENUS_REFRESH = "com.zendavex.mobile.person_menus_refresh";

    public static final String MALL_CHANGED = "com.zendavex.mobile.mall_changed";

    public static final String LOGIN_STATUS_CHANGED = "com.zendavex.mobile.login_status_changed";

    public static final String APPLY_CARD_CHANGED = "com.zendavex.mobile.apply_card_changed";
    public static final String APPLY_CARD_CANCEL = "com.zendavex.mobile.apply_card_cancel";

    public static final String BARCODE_SEND = "com.zendavex.mobile.barcode_send";
    public static final String BARCODE_RECEIVE = "com.zendavex.mobile.barcode_receive";
    public static final String USER_PROFILE_CHANGED = "com.zendavex.mobile.user_profile_changed";
    public static final String GIFT_EXCHANGE_SUCCESSFUL = "com.zendavex.mobile.gift_exchange_successful";

    public static final String WEIXIN_SHARE_RESULT = "com.zendavex.mobile.weixin_share_result";
    public static final String WEIXIN_PAY_RESULT = "com.zendavex.mobile.weixin_pay_result";
    public static final String WEIXIN_AUTH_RESULT = "com.zendavex.mobile.weixin_auth_result";
    /**
     * The string ends in token_invailable, not in the constant's name, so any code that builds or
     * compares this key by hand must use that exact spelling.
     */
    public static final String TOKEN_INVALID = "com.zendavex.mobile.token_invailable";

    public static final String LOGIN_SHOW = "com.zendavex.mobile.login_show";

    public static final String CART_ORDER_GENERATED = "cart_order_generated";

    /**
     * Both values end in suffixes that differ from the field names (chakan, jx_shopping), so match
     * on the value, not on a string derived from the name.
     */
    public static final String GIFT_ORDER_STATUS_CHANGE_VIEW = "gift_order_status_change_chakan";
    public static final String GIFT_ORDER_STATUS_CHANGE_SHOPPING = "gift_order_status_change_jx_shopping";
    public static final String GIFT_ORDER_DELETE = "gift_order_delete";

    public static final String INTO_CART = "into_cart";

    public static final String LOGIN_CANCEL = "login_cancel";

    public static final String PAY_SUCCESS = "pay_success";
    public static final String PAY_FAIL = "pay_fail";
    public static final String GIFT_CARD_SHOW_VIEW = "gift_card_show_view";

    public static final String GIFT_CARD_UPDATE = "gift_card_update";

    public static final String ADDRESS_DELETE = "address_delete";
    public static final String ADDRESS_ADD = "address_add";
    public static final String ADDRESS_ALERT = "address_alert";
}
