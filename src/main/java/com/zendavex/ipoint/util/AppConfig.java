/*
 * Collects shared constants: key strings, a request code, version strings and two full URLs on the
 * same host as JYGClient's base URL. Nested classes group Android permission names and further key
 * strings.
 */
package com.zendavex.ipoint.util;

public class AppConfig {

    public static final String GOODS_DETAIl_DESCRIPTION = "GoodsDetailDescription";
    public static final String GOODS_IMAGE = "GoodsImage";
    public static final String HOME_AD_DIALOG_SHOWN_LAST_DAY = "adDialogShownLastDay";
    public static final String SEARCH_HOT_TXT = "SEARCH_HOT_TXT";
    public static final String HAS_LOGIN = "HasLogin";
    public static final String MYINFO_BUTTON = "MyInfoButton";
    public static final String RECOMMEND_GOODS = "RecommendGoods";
    public static final String IS_PAY = "isPay";
    public static final String SETTINGS_INFO = "SettingsInfo";
    public static final String CARD_INFO = "CardInfo";
    public static final String COOKIE = "Cookie";

    public static final int RESULT_SCAN_URL = 1001;
    public static final String APP_VERSION_CODE_KEY = "APP_VERSION_CODE";

    public static final String EACH_IMAGE_URL = "url";
    /**
     * Absolute URLs, not paths, so they do not pass through the Retrofit base URL.
     */
    public static final String UPLOAD_PICTURE_API = "https://go.mall.example/ajax_session/user/realNameAuth";

    /**
     * A version string, separate from APP_VERSION_CODE_KEY, which is a key name rather than a
     * version.
     */
    public static final String APP_VERSION = "2.1";

    public static final String SHAREDPREFERENCE_NAME = "JYG_SP";

    public static final String SETTLE_URL = "https://go.mall.example/cart/submit3?src_from=select";
    public static final String  GOODS_PRICE= " GoodsPrice";

    /**
     * READ_PHONE_STATE is a single String while CAMERA is a one-element array.
     */
    public static class Permission {
        public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        public static final String[] CAMERA = {"android.permission.CAMERA"};
    }

    public static class SPKey{
        public static final String KEY_IS_NEW_USER = "is_new _user";
        public static final String KEY_CARTNUM = "cartNum";
        public static final String KEY_PAID_NOTIFYURL="paid_url";
    }
}
