/*
 * Wraps the mall REST API and the member server behind one singleton: many public methods build
 * key/value pairs, send them with get, post or upload, and hand back the raw answer text, with
 * null meaning the HTTP helper threw ParseException2. Paths not starting with http are joined to
 * API_URL. Member-server actions go through postMserver, which adds a client time and its
 * signature and is also used by the other service classes in this package. Token, user, menus and
 * e-cards can be kept in the app database, and the chosen mall in shared preferences, so screens
 * can read them without a request. The bank wallet calls and cancelQueue read the signed-in token
 * from the application object; the other credentialed calls take token type and access token as
 * arguments.
 */
package com.zendavex.mobile.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.SignUtil;
import com.zendavex.mobile.comm.tools.UrlParamUtil;
import com.zendavex.mobile.database.AppDatabase;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.network.exception.RequestException;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.response.GiftOrderResponse_v2;
import com.zendavex.mobile.service.response.MenuResponse;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.ParkPayResponse;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.service.response.UserCardRefreshResponse;
import com.zendavex.mobile.service.response.entity.ChannelsResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.GiftInfo;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.RegisterTag;
import com.zendavex.mobile.service.response.entity.UserInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's calls to the mall servers, and what it keeps of their answers on the device (token,
 * user, current mall, menus). Server answers are handed back as their JSON text unless a caller
 * takes a bean; a failed request gives null.
 */
public class ZendavexApiService {

    /** 商城接口地址 */
    public static final String API_URL = "https://api.mall.example:8888/api/";
    /** 会员服务地址（旧接口） */
    public static final String MSERVER_URL = "https://app.mall.example:3635/mserver/m/";

    /**
     * Preferences file holding only the chosen mall, under KEY_CURRENT_MALL.
     */
    private static final String PREFS_NAME = "api_service";
    private static final String KEY_CURRENT_MALL = "current_mall";

    private static ZendavexApiService instance;

    /**
     * The application context, used here only to open the preferences file of the chosen mall.
     */
    protected Context context;
    protected AppDatabase database;
    /**
     * One Gson reused for every parse and for writing the chosen mall's JSON.
     */
    private final Gson gson = new Gson();

    /**
     * Lazy creation under the class lock on the application context, so the database and
     * preferences are not tied to the screen that first asked.
     */
    public static synchronized ZendavexApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ZendavexApiService(context.getApplicationContext());
        }
        return instance;
    }

    private ZendavexApiService(Context context) {
        this.context = context;
        // The database instance is taken once and serves every table this class reads or writes.
        this.database = AppDatabase.getInstance(context);
    }

    // ---------------------------------------------------------------- requests

    static List<NameValuePair> pairs(String... keyValues) {
        List<NameValuePair> list = new ArrayList<>();
        // Reads the varargs two at a time as key then value; a pair with a null value is skipped
        // and an odd last key is ignored. Example: pairs("a", "1", "b", null, "c") gives only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                list.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
            }
        }
        return list;
    }

    private static String url(String path) {
        // A full address starting with http is used as given, as message page links are; anything
        // else is a path under API_URL.
        return path.startsWith("http") ? path : API_URL + path;
    }

    /** GET with the pairs as query; null when the request fails. */
    private String get(String path, String tokenType, String accessToken, String... keyValues) {
        try {
            List<NameValuePair> params = pairs(keyValues);
            // No pairs means no query text; otherwise the joiner is "&" when the path already
            // holds a "?", else "?". Example: "v1/news" with one pair becomes "v1/news?" followed
            // by the built query.
            String query = params.isEmpty() ? "" : (path.contains("?") ? "&" : "?") + UrlParamUtil.buildQueryString(params);
            return HttpUtil.getWithToken(url(path) + query, tokenType, accessToken);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Form POST; null when the request fails. */
    private String post(String path, String tokenType, String accessToken, List<NameValuePair> params) {
        try {
            // The pairs are encoded by the same query builder and sent as the form body, with the
            // token type and access token handed to the helper.
            return HttpUtil.postWithToken(url(path), UrlParamUtil.buildQueryString(params), tokenType, accessToken);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    private String post(String path, String tokenType, String accessToken, String... keyValues) {
        // Varargs form: builds the pairs first, so null values are dropped here too.
        return post(path, tokenType, accessToken, pairs(keyValues));
    }

    /** Multipart POST of the pairs and the files (form name to file path); null when it fails. */
    private String upload(String path, String tokenType, String accessToken, List<NameValuePair> params,
                          ArrayMap<String, String> fileMap) {
        try {
            // A null params list becomes an empty one, so file-only uploads such as the gift card
            // image need no form fields.
            return HttpUtil.uploadMultipart(url(path), tokenType, accessToken,
                    params == null ? new ArrayList<NameValuePair>() : params, fileMap);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Form POST to the member server, signed with the client time as its other requests are.
     */
    static String postMserver(String action, String memberId, String token, String... keyValues)
            throws ParseException2 {
        // Client time to the millisecond as 17 digits (year, month, day, hour, minute, second,
        // millisecond), formatted in the US locale so the digits are ASCII whatever the device
        // language.
        String clientTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        List<NameValuePair> params = pairs(keyValues);
        // The signature fields follow the caller's pairs in the form.
        params.add(new BasicNameValuePair("clientSign", "YOUR_CLIENT_SIGN"));
        params.add(new BasicNameValuePair("clientTime", clientTime));
        // verifyCode signs the same clientTime sent beside it, so both must come from this one
        // value.
        params.add(new BasicNameValuePair("verifyCode", SignUtil.sign(clientTime + "|GEAPP")));
        // Member fields are appended only when given; a call with null memberId and token sends
        // neither.
        if (memberId != null) {
            params.add(new BasicNameValuePair("memberId", memberId));
        }
        if (token != null) {
            params.add(new BasicNameValuePair("token", token));
        }
        // Unlike get and post above, ParseException2 is passed to the caller; each wrapper decides
        // whether it becomes null or WrappedException.
        return HttpClient2.post(MSERVER_URL + action, params);
    }

    private LoginToken token() {
        // Falls back to a new LoginToken when nobody is signed in, so the wallet calls can read
        // its getters without a null check.
        LoginToken token = GEApplication.getInstance().getToken();
        return token != null ? token : new LoginToken();
    }

    private static String join(List<String> values) {
        // Joins with commas and no trailing comma: A, B, C gives "A,B,C" and a single value gives
        // itself.
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------- login and account

    public String getLoginCaptcha(String mobile) {
        return post("v1/captcha/login", null, null, "mobile", mobile);
    }

    public String getRegisterCaptcha(String mobile) {
        return post("v1/captcha/register", null, null, "mobile", mobile);
    }

    public String login(String mobile, String captcha, Map<String, String> params) {
        // mobile and captcha go first; the extra params are appended as given, and unlike pairs a
        // null value here is not dropped.
        List<NameValuePair> list = pairs("mobile", mobile, "captcha", captcha);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return post("v1/login", null, null, list);
    }

    public String wechatLogin(String accessToken, String openid, Map<String, String> options) {
        // Same build as login: access_token and openid, then the options as given.
        List<NameValuePair> list = pairs("access_token", accessToken, "openid", openid);
        if (options != null) {
            for (Map.Entry<String, String> entry : options.entrySet()) {
                list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return post("v1/login/wechat", null, null, list);
    }

    public String refreshToken(String refreshToken) {
        // No bearer token is sent; the refresh token is the only credential.
        return post("v1/token/refresh", null, null, "refresh_token", refreshToken);
    }

    public String bindSocial(String type, String unionid, String accessToken, String tokenType) {
        // type and unionid go as form fields with the caller's credentials.
        return post("v1/user/social/bind", tokenType, accessToken, "type", type, "unionid", unionid);
    }

    public String checkSocialBind(String accessToken, String tokenType) {
        // No fields beyond the credentials; the social bindings of the token's user are asked for.
        return get("v1/user/social/check", tokenType, accessToken);
    }

    public String unbindSocial(String type, String accessToken, String tokenType) {
        return post("v1/user/social/unbind", tokenType, accessToken, "type", type);
    }

    public String changePwd(String tokenType, String accessToken, String oldPwd, String newPwd) {
        return post("v1/user/password", tokenType, accessToken, "old_password", oldPwd, "new_password", newPwd);
    }

    /**
     * Sends the caller's headers on the full profile address, not the token type and access token
     * pair the other calls take.
     */
    public String getUserProfile(Map<String, String> headers) {
        try {
            return HttpUtil.getWithHeaders(API_URL + "v1/user/profile", headers);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public String updatePersonalInfo(String tokenType, String accessToken, String name, String birthday, String gender) {
        return post("v1/user/profile", tokenType, accessToken, "name", name, "birthday", birthday, "gender", gender);
    }

    public String uploadAvatar(String tokenType, String accessToken, List<NameValuePair> params,
                               ArrayMap<String, String> fileMap) {
        // Multipart upload of the caller's pairs and files with the caller's credentials.
        return upload("v1/user/avatar", tokenType, accessToken, params, fileMap);
    }

    public String registerUserInfo(String mobile, String name, String birthday, String gender) {
        return post("v1/register/userinfo", null, null, "mobile", mobile, "name", name, "birthday", birthday,
                "gender", gender);
    }

    public String registerMalls(String mobile, List<MallEntity> malls) {
        // Sends only the malls' company numbers, comma-joined; a null list still sends company_nos
        // with nothing in it.
        List<String> companyNos = new ArrayList<>();
        if (malls != null) {
            for (MallEntity mall : malls) {
                companyNos.add(mall.getCompany_no());
            }
        }
        return post("v1/register/malls", null, null, "mobile", mobile, "company_nos", join(companyNos));
    }

    public String registerFirst(String companyNo, String mobile, String name, String birthday, String gender,
                                String fromChannel, String recommendPerson, String exchangeList,
                                String accessToken, String openId) {
        // Ten fields, each dropped when null, so a registration without a social login can pass
        // null access token and openid.
        return post("v1/register", null, null, "company_no", companyNo, "mobile", mobile, "name", name,
                "birthday", birthday, "gender", gender, "from_channel", fromChannel,
                "recommend_person", recommendPerson, "exchange_list", exchangeList,
                "access_token", accessToken, "openid", openId);
    }

    public String getVipCardRegisterInfo(String companyNo) {
        // Query fields only, without credentials.
        return get("v1/vipcard/registerinfo", null, null, "company_no", companyNo);
    }

    public String getExchangeDetail(String companyNo, String exchangeNo) {
        return get("v1/exchange/detail", null, null, "company_no", companyNo, "exchange_no", exchangeNo);
    }

    public String getUserInterests(String tokenType, String accessToken) {
        return get("v1/user/tags", tokenType, accessToken);
    }

    public String updateUserTags(String tokenType, String accessToken, RegisterTag[] tags) {
        // Only the tags' ids are sent, comma-joined, with the same null-array handling as
        // registerMalls.
        List<String> ids = new ArrayList<>();
        if (tags != null) {
            for (RegisterTag tag : tags) {
                ids.add(tag.getId());
            }
        }
        return post("v1/user/tags", tokenType, accessToken, "tag_ids", join(ids));
    }

    public String deleteAccount(String accessToken, String tokenType) {
        // No form fields; only the credentials go with the request.
        return post("v1/user/delete", tokenType, accessToken);
    }

    // ---------------------------------------------------------------- kept on the device

    public void saveLoginInfo(LoginToken token) {
        // Clears every row and writes at most one, so t_token holds only the latest login and a
        // null token clears it; the transaction keeps the old row if the insert throws.
        database.beginTransaction();
        try {
            database.delete("t_token", null, null);
            if (token != null) {
                ContentValues values = new ContentValues();
                values.put("token_type", token.getToken_type());
                values.put("expires_in", token.getExpires_in());
                values.put("access_token", token.getAccess_token());
                values.put("refresh_token", token.getRefresh_token());
                values.put("mobile", token.getMobile());
                values.put("memberId", token.getMemberId());
                database.insert("t_token", values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public LoginToken getLoginInfo() {
        Cursor cursor = database.query("t_token",
                new String[]{"token_type", "expires_in", "access_token", "refresh_token", "mobile", "memberId"},
                null, null);
        try {
            // Only the first row is read; null when nothing was saved or the row was cleared.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            LoginToken token = new LoginToken();
            token.setToken_type(cursor.getString(0));
            token.setExpires_in(cursor.getString(1));
            token.setAccess_token(cursor.getString(2));
            token.setRefresh_token(cursor.getString(3));
            token.setMobile(cursor.getString(4));
            token.setMemberId(cursor.getString(5));
            return token;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Same single-row replace as saveLoginInfo, for t_user; a null user clears it.
        database.beginTransaction();
        try {
            database.delete("t_user", null, null);
            if (userInfo != null) {
                ContentValues values = new ContentValues();
                values.put("name", userInfo.getName());
                values.put("mobile", userInfo.getMobile());
                values.put("avatar", userInfo.getAvatar());
                values.put("birthday", userInfo.getBirthday());
                values.put("gender", userInfo.getGender());
                database.insert("t_user", values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public UserInfo getUserInfo() {
        Cursor cursor = database.query("t_user", new String[]{"name", "mobile", "avatar", "birthday", "gender"},
                null, null);
        try {
            // Null when no user is kept.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            UserInfo userInfo = new UserInfo();
            userInfo.setName(cursor.getString(0));
            userInfo.setMobile(cursor.getString(1));
            userInfo.setAvatar(cursor.getString(2));
            userInfo.setBirthday(cursor.getString(3));
            userInfo.setGender(cursor.getString(4));
            return userInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveCurrentMall(MallEntity mall) {
        // The mall is kept as Gson JSON; a null mall is passed to the helper as null instead of
        // JSON.
        SharedPrefsHelper.getInstance(context, PREFS_NAME).putString(KEY_CURRENT_MALL,
                mall == null ? null : gson.toJson(mall));
    }

    public MallEntity getCurrentMall() {
        // Null when nothing is kept; DataService.getCurrentMall uses this value's company number
        // to find the mall row.
        String json = SharedPrefsHelper.getInstance(context, PREFS_NAME).getString(KEY_CURRENT_MALL, null);
        return json == null ? null : gson.fromJson(json, MallEntity.class);
    }

    /**
     * The menus of a group kept from the last getMenu, in their weight order.
     */
    public List<MenuEntity> getMenuFromDb(String menuGroup, String companyNo, String mobile) {
        List<MenuEntity> menus = new ArrayList<>();
        // Matches the same group, company and mobile triple getMenu wrote, so a different mobile
        // finds nothing; an empty list comes back when nothing matches.
        Cursor cursor = database.query("t_menu",
                new String[]{"title", "icon_before", "icon_after", "link_type", "link_url", "menu_group",
                        "description", "need_login", "company_no", "weight"},
                "menu_group=? and company_no=? and mobile=?", new String[]{menuGroup, companyNo, mobile});
        try {
            while (cursor != null && cursor.moveToNext()) {
                MenuEntity menu = new MenuEntity();
                menu.setTitle(cursor.getString(0));
                menu.setIcon_before(cursor.getString(1));
                menu.setIcon_after(cursor.getString(2));
                menu.setLink_type(cursor.getString(3));
                menu.setLink_url(cursor.getString(4));
                menu.setMenu_group(cursor.getString(5));
                menu.setDescription(cursor.getString(6));
                // need_login and weight are read as ints, the rest as text.
                menu.setNeed_login(cursor.getInt(7));
                menu.setCompany_no(cursor.getString(8));
                menu.setWeight(cursor.getInt(9));
                menus.add(menu);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menus;
    }

    // ---------------------------------------------------------------- malls and menus

    public String getMallList() {
        return get("v2/companys/all", null, null);
    }

    public String getCompanyList(String tokenType, String accessToken) {
        // This GET and updateConcernMalls' POST share one path; the method tells a fetch from an
        // update.
        return get("v1/user/concern_companys", tokenType, accessToken);
    }

    public String updateConcernMalls(String tokenType, String accessToken, MallEntity[] malls) {
        // Same company-number joining as registerMalls.
        List<String> companyNos = new ArrayList<>();
        if (malls != null) {
            for (MallEntity mall : malls) {
                companyNos.add(mall.getCompany_no());
            }
        }
        return post("v1/user/concern_companys", tokenType, accessToken, "company_nos", join(companyNos));
    }

    public String getGlobalConfig(String version) {
        // version goes as a query field, without credentials.
        return get("v1/config", null, null, "version", version);
    }

    public String checkVersion(String version) {
        // platform is fixed to android beside the given version.
        return get("v1/version", null, null, "version", version, "platform", "android");
    }

    private List<MenuEntity> parseMenus(String json) {
        // A failed request gives null; otherwise the answer is read as a MenuResponse and its data
        // list returned, or null when Gson yields no object, as for an empty body.
        if (json == null) {
            return null;
        }
        MenuResponse response = gson.fromJson(json, MenuResponse.class);
        return response == null ? null : response.getData();
    }

    public List<MenuEntity> getMenus(String menuGroup, String companyNo, String version, String mobile) {
        // Fetches only; getMenu also keeps the result for getMenuFromDb.
        return parseMenus(get("v1/menus", null, null, "menu_group", menuGroup, "company_no", companyNo,
                "version", version, "mobile", mobile));
    }

    /**
     * Fetches a group's menus and keeps them for getMenuFromDb.
     */
    public List<MenuEntity> getMenu(String menuGroup, String companyNo, String version, String mobile) {
        List<MenuEntity> menus = getMenus(menuGroup, companyNo, version, mobile);
        // On failure the kept menus stay as they were and null is returned.
        if (menus == null) {
            return null;
        }
        database.beginTransaction();
        try {
            // Replaces exactly the rows of this group, company and mobile inside one transaction;
            // other groups and mobiles are untouched.
            database.delete("t_menu", "menu_group=? and company_no=? and mobile=?",
                    new String[]{menuGroup, companyNo, mobile});
            for (MenuEntity menu : menus) {
                ContentValues values = new ContentValues();
                values.put("title", menu.getTitle());
                values.put("icon_before", menu.getIcon_before());
                values.put("icon_after", menu.getIcon_after());
                values.put("link_type", menu.getLink_type());
                values.put("link_url", menu.getLink_url());
                // Group and company come from the arguments, not the menu objects, so
                // getMenuFromDb finds the rows when called with the same arguments.
                values.put("menu_group", menuGroup);
                values.put("description", menu.getDescription());
                values.put("need_login", menu.getNeed_login());
                values.put("company_no", companyNo);
                values.put("mobile", mobile);
                values.put("weight", menu.getWeight());
                database.insert("t_menu", values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return menus;
    }

    public List<MenuEntity> getBanners(String menuGroup, String companyNo) {
        // Banners come back in the same MenuResponse shape as menus and are parsed the same way.
        return parseMenus(get("v1/banners", null, null, "menu_group", menuGroup, "company_no", companyNo));
    }

    public String getPopupMenus(String tokenType, String accessToken, String companyNo, String page) {
        // company_no and page go as query fields with the caller's credentials.
        return get("v1/menus/popup", tokenType, accessToken, "company_no", companyNo, "page", page);
    }

    public ChannelsResponse getChannels() {
        String json = get("v1/channels", null, null);
        return json == null ? null : gson.fromJson(json, ChannelsResponse.class);
    }

    public MessageCenterBaseResponse getActivityHit(String id) {
        // A POST carrying the activity id, parsed into MessageCenterBaseResponse; null on failure.
        String json = post("v1/activity/hit", null, null, "id", id);
        return json == null ? null : gson.fromJson(json, MessageCenterBaseResponse.class);
    }

    public String getFlashSale(String companyNo) {
        return get("v1/flashsale", null, null, "company_no", companyNo);
    }

    public String getNews() {
        return get("v1/news", null, null);
    }

    public String getBrandFloor(String companyNo, Integer floorId) {
        // floorId is sent as text; a null Integer goes as "null".
        return get("v1/brands/floor", null, null, "company_no", companyNo, "floor_id", String.valueOf(floorId));
    }

    public String getFloorList(String companyNo) {
        return get("v1/floors", null, null, "company_no", companyNo);
    }

    public String searchBrandActivity(String companyNo, String keyword) {
        return get("v1/brands/search", null, null, "company_no", companyNo, "keyword", keyword);
    }

    /**
     * Provinces as the area picker reads them: each a one-key map of its name to its cities, each
     * city a map of its name to its areas, each area a map of its name to its code.
     */
    public List<HashMap<String, Object>> getAreaList() {
        String json = get("v1/areas", null, null);
        if (json == null) {
            return null;
        }
        // The full nested type lets Gson build HashMap and ArrayList at each level instead of its
        // default map type; the result is handed back as maps of Object values.
        return gson.fromJson(json, new TypeToken<List<HashMap<String, ArrayList<HashMap<String, ArrayList<HashMap<String, String>>>>>>>() {
        }.getType());
    }

    // ---------------------------------------------------------------- messages

    public String getMessageCount(String mobile) {
        // The message calls below take only the mobile number, without credentials.
        return get("v1/messages/count", null, null, "mobile", mobile);
    }

    public String getMessageCategorySet(String mobile) {
        return get("v1/messages/categories", null, null, "mobile", mobile);
    }

    public String getMessageCategoryList(String pageUrl) {
        // pageUrl may be a full address from an earlier answer, which url() uses unchanged, or a
        // path under API_URL.
        return get(pageUrl, null, null);
    }

    public String clearMessageCategoryUnread(String mobile, String categoryId) {
        return post("v1/messages/read", null, null, "mobile", mobile, "category_id", categoryId);
    }

    public String getNotificationSubscribe(String mobile) {
        return get("v1/messages/subscribe", null, null, "mobile", mobile);
    }

    public String setNotificationSubscribe(String mobile, String categoryId, String status) {
        return post("v1/messages/subscribe", null, null, "mobile", mobile, "category_id", categoryId,
                "status", status);
    }

    // ---------------------------------------------------------------- member cards

    public String getCardList(String cardNo, String tokenType, String accessToken) {
        return get("v1/user/cards", tokenType, accessToken, "card_no", cardNo);
    }

    public String getCardRights(String companyNo, String cardTypeNo, String tokenType, String accessToken) {
        return get("v1/card/rights", tokenType, accessToken, "company_no", companyNo, "card_type_no", cardTypeNo);
    }

    public String getCardWelfare(String companyNo, String cardTypeNo, String tokenType, String accessToken) {
        return get("v1/card/welfare", tokenType, accessToken, "company_no", companyNo, "card_type_no", cardTypeNo);
    }

    public UserCardRefreshResponse getUserQrCode(String cardNo, String memberId) {
        // memberId goes as a query field and no credentials are sent; the answer is parsed into
        // UserCardRefreshResponse, or null on failure.
        String json = get("v1/card/qrcode", null, null, "card_no", cardNo, "memberId", memberId);
        return json == null ? null : gson.fromJson(json, UserCardRefreshResponse.class);
    }

    public String getVipCardLevel(String companyNo, String tokenType, String accessToken) {
        return get("v1/vipcard/level", tokenType, accessToken, "company_no", companyNo);
    }

    public String cancelCard(String companyNo, String cardNo, String cardTypeNo, String tokenType, String accessToken) {
        return post("v1/vipcard/cancel", tokenType, accessToken, "company_no", companyNo, "card_no", cardNo,
                "card_type_no", cardTypeNo);
    }

    public String upgradeCard(String companyNo, String cardNo, String cardTypeNo, String type, String tokenType,
                              String accessToken) {
        return post("v1/vipcard/upgrade", tokenType, accessToken, "company_no", companyNo, "card_no", cardNo,
                "card_type_no", cardTypeNo, "type", type);
    }

    public String submitIntegralExchange(String companyNo, String cardNo, String cardTypeNo, String exchangeCompanyNo,
                                         String exchangeList, String tokenType, String accessToken) {
        // The mall-API exchange; the member-server submitIntegralExchange further down is a
        // separate overload with its own fields.
        return post("v1/vipcard/exchange", tokenType, accessToken, "company_no", companyNo, "card_no", cardNo,
                "card_type_no", cardTypeNo, "exchange_company_no", exchangeCompanyNo, "exchange_list", exchangeList);
    }

    public String getScanExchangeInfo(String companyNo, String scanContent) {
        // The scanned text is sent as the content query field.
        return get("v1/exchange/scan", null, null, "company_no", companyNo, "content", scanContent);
    }

    // ---------------------------------------------------------------- gift cards

    public String getGiftCardPwdStatus(String tokenType, String accessToken) throws ParseException2 {
        return get("v1/giftcard/password/status", tokenType, accessToken);
    }

    public String sendGiftCardVerifyCode(String tokenType, String accessToken) {
        // No form fields; only the credentials go with the request.
        return post("v1/giftcard/password/captcha", tokenType, accessToken);
    }

    public String setGiftCardPassword(String tokenType, String accessToken, String captcha, String password, String type) {
        return post("v1/giftcard/password", tokenType, accessToken, "captcha", captcha, "password", password,
                "type", type);
    }

    public String getGiftCardHistory(String tokenType, String accessToken) {
        return get("v1/giftcard/history", tokenType, accessToken);
    }

    public String getGiftCardList(String tokenType, String accessToken) {
        return get("v1/giftcards", tokenType, accessToken);
    }

    public String getGiftCards(String tokenType, String accessToken) {
        // Same address as getGiftCardList, with usable=1 added as a query field.
        return get("v1/giftcards", tokenType, accessToken, "usable", "1");
    }

    public String getGiftCardDetail(String tokenType, String accessToken, String giftCardNo) {
        return get("v1/giftcard/detail", tokenType, accessToken, "card_no", giftCardNo);
    }

    public String getRechargeCardInfo(String tokenType, String accessToken, String giftCardNo) {
        return get("v1/giftcard/recharge", tokenType, accessToken, "card_no", giftCardNo);
    }

    public String chargeRechargeCard(String tokenType, String accessToken, String giftCardNo, String password) {
        return post("v1/giftcard/recharge", tokenType, accessToken, "card_no", giftCardNo, "password", password);
    }

    public String sendGiftCard(String tokenType, String accessToken, String mobile, String remark, String password,
                               List<GiftCard> giftCards, String sendTime, String imageUrl) {
        // Only the cards' numbers are sent, comma-joined; send_time and image_url are dropped when
        // null.
        List<String> cardNos = new ArrayList<>();
        if (giftCards != null) {
            for (GiftCard card : giftCards) {
                cardNos.add(card.getCardNo());
            }
        }
        return post("v1/giftcard/send", tokenType, accessToken, "mobile", mobile, "remark", remark,
                "password", password, "card_nos", join(cardNos), "send_time", sendTime, "image_url", imageUrl);
    }

    public String transferGiftCardImage(ArrayMap<String, String> fileMap, String tokenType, String accessToken) {
        // File-only multipart upload: the null params become an empty list inside upload.
        return upload("v1/giftcard/image", tokenType, accessToken, null, fileMap);
    }

    // ---------------------------------------------------------------- orders, invoices, evaluations

    public String getOrderList(String tokenType, String accessToken, String cardNo, String page) {
        return get("v1/orders", tokenType, accessToken, "card_no", cardNo, "page", page);
    }

    public String fetchTransactionList(String tokenType, String accessToken, String cardNo, String page)
            throws RequestException {
        // Turns the null of a failed request into a RequestException for callers that handle
        // errors by exception.
        String result = getOrderList(tokenType, accessToken, cardNo, page);
        if (result == null) {
            throw new RequestException("交易记录获取失败", null);
        }
        return result;
    }

    public String getOrderDetail(String tokenType, String accessToken, String companyNo, String exchangeNo) {
        return get("v1/order/detail", tokenType, accessToken, "company_no", companyNo, "exchange_no", exchangeNo);
    }

    public String checkExchange(String tokenType, String accessToken, String data) {
        return post("v1/exchange/check", tokenType, accessToken, "data", data);
    }

    public String getCouponByUrl(String tokenType, String accessToken, String data) {
        return post("v1/coupon/byurl", tokenType, accessToken, "data", data);
    }

    public String checkInvoice(String tokenType, String accessToken, String companyNo, String exchangeNo) {
        return get("v1/invoice/status", tokenType, accessToken, "company_no", companyNo, "exchange_no", exchangeNo);
    }

    public String cancelInvoice(String tokenType, String accessToken, String companyNo, String exchangeNo) {
        return post("v1/invoice/cancel", tokenType, accessToken, "company_no", companyNo, "exchange_no", exchangeNo);
    }

    public String openInvoice(String tokenType, String accessToken, String invoiceType, String companyNo,
                              String exchangeNo, String title, String taxId, String email, String remark,
                              String address, String bank, String invoiceMode) {
        // Each null field is left out of the form by pairs, so invoice details not given can be
        // passed as null.
        return post("v1/invoice", tokenType, accessToken, "invoice_type", invoiceType, "company_no", companyNo,
                "exchange_no", exchangeNo, "title", title, "tax_id", taxId, "email", email, "remark", remark,
                "address", address, "bank", bank, "invoice_mode", invoiceMode);
    }

    public String searchCompany(String tokenType, String accessToken, String keyword) {
        return get("v1/invoice/companys", tokenType, accessToken, "keyword", keyword);
    }

    public String getServiceEvaluateTypes(String tokenType, String accessToken, String companyNo) {
        return get("v1/evaluate/types", tokenType, accessToken, "company_no", companyNo);
    }

    public String sendServiceEvaluate(String tokenType, String accessToken, List<NameValuePair> params,
                                      ArrayMap<String, String> fileMap) {
        return upload("v1/evaluate", tokenType, accessToken, params, fileMap);
    }

    public String getServiceEvaluateDetail(String tokenType, String accessToken, String companyNo, String exchangeNo) throws ParseException2 {
        return get("v1/evaluate/detail", tokenType, accessToken, "company_no", companyNo, "exchange_no", exchangeNo);
    }

    public String sendComplaint(String tokenType, String accessToken, List<NameValuePair> params,
                                ArrayMap<String, String> fileMap) {
        // Same multipart form as sendServiceEvaluate, under the v2 path.
        return upload("v2/complaintsuggest/send", tokenType, accessToken, params, fileMap);
    }

    // ---------------------------------------------------------------- coupons

    public String getCategoryRequest(String url, String tokenType, String accessToken, String companyNo) {
        // url may be a full address or a path under API_URL; company_no is added as a query field.
        return get(url, tokenType, accessToken, "company_no", companyNo);
    }

    public String getCouponWithUrl(String url, String tokenType, String accessToken, String couponId,
                                   String companyNo, String cardNo) {
        // Posts to the address the caller supplies, full or under API_URL.
        return post(url, tokenType, accessToken, "coupon_id", couponId, "company_no", companyNo, "card_no", cardNo);
    }

    public String postCityRequest(String url, String tokenType, String accessToken, String companyNo, String cityId) {
        return post(url, tokenType, accessToken, "company_no", companyNo, "city_id", cityId);
    }

    public String getCouponList(String tokenType, String accessToken, String cardNo, String status) throws ParseException2 {
        return get("v1/user/coupons", tokenType, accessToken, "card_no", cardNo, "status", status);
    }

    // ---------------------------------------------------------------- bank wallet (signed-in user)

    public String getWeBankCardList() {
        // Reads the signed-in token from the application object twice per call; with nobody signed
        // in, token() gives a new LoginToken and its getters' values are sent.
        return get("v1/bank/cards", token().getToken_type(), token().getAccess_token());
    }

    public String queryBankCardList() {
        // Same request as getWeBankCardList.
        return getWeBankCardList();
    }

    public String bindWeBankCard() {
        return post("v1/bank/card/bind", token().getToken_type(), token().getAccess_token());
    }

    public String unbindWeBankCard(String cardNo) {
        return post("v1/bank/card/unbind", token().getToken_type(), token().getAccess_token(), "card_no", cardNo);
    }

    public String bankStoreValue(String bindingId, String amount) {
        // amount is sent as the given text, with the signed-in token.
        return post("v1/bank/storevalue", token().getToken_type(), token().getAccess_token(),
                "binding_id", bindingId, "amount", amount);
    }

    public String modifyWeBankPhone(String mobileNo) {
        return post("v1/bank/mobile", token().getToken_type(), token().getAccess_token(), "mobile", mobileNo);
    }

    public String resetBankPassword() {
        return post("v1/bank/password/reset", token().getToken_type(), token().getAccess_token());
    }

    public String changeBankPassword() {
        return post("v1/bank/password/change", token().getToken_type(), token().getAccess_token());
    }

    public String queryBankAccountInfo() {
        return get("v1/bank/account", token().getToken_type(), token().getAccess_token());
    }

    public String getBankTransactions(String transactionType, int page, int pageSize) {
        // page and page_size are sent as text.
        return get("v1/bank/transactions", token().getToken_type(), token().getAccess_token(),
                "type", transactionType, "page", String.valueOf(page), "page_size", String.valueOf(pageSize));
    }

    // ---------------------------------------------------------------- parking

    public String getParkTime(String tokenType, String accessToken, String cardNo) throws ParseException2 {
        return get("v1/park/time", tokenType, accessToken, "card_no", cardNo);
    }

    public ParkPayResponse payParkingTime(String memberId, String token, String payType, String vipNo, String carNo,
                                          String companyNo, String version) throws WrappedException {
        try {
            // Member-server call whose answer is parsed into ParkPayResponse; Gson gives null for
            // a null body, and a request failure also gives null.
            String json = postMserver("park/pay.do", memberId, token, "paytype", payType, "vipno", vipNo,
                    "carno", carNo, "companyNo", companyNo, "version", version);
            return gson.fromJson(json, ParkPayResponse.class);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public String payFeedback(String orderNo, String status) {
        try {
            // No member fields; the order number and status are the only caller fields.
            return postMserver("pay/feedback.do", null, null, "orderNo", orderNo, "status", status);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- restaurant queues

    public String findFoodBusinesses(List<NameValuePair> params) {
        // The query is built into the path and no varargs are given, so get appends nothing more
        // and url() prefixes API_URL.
        return get("v1/queue/businesses?" + UrlParamUtil.buildQueryString(params), null, null);
    }

    public String findBusinessSingle(List<NameValuePair> params) {
        return get("v1/queue/business?" + UrlParamUtil.buildQueryString(params), null, null);
    }

    public String getQueueNear(String mallId) {
        return get("v1/queue/near", null, null, "mall_id", mallId);
    }

    public String getQueueUser(String mobile) {
        return get("v1/queue/user", null, null, "mobile", mobile);
    }

    public String getQueueDetail(String businessId) {
        // businessId is sent under the field name sid.
        return get("v1/queue/detail", null, null, "sid", businessId);
    }

    public String requestQueue(String sid, String people, String mobile, String tableType) {
        // Sent without credentials; a null table_type is dropped.
        return post("v1/queue/take", null, null, "sid", sid, "people", people, "mobile", mobile,
                "table_type", tableType);
    }

    public String cancelQueue(Integer queueNo) {
        // Uses the signed-in token; a null queueNo is sent as "null".
        return post("v1/queue/cancel", token().getToken_type(), token().getAccess_token(), "queue_no", String.valueOf(queueNo));
    }

    // ---------------------------------------------------------------- point exchange (member server)

    /**
     * Fetches the member's cards from the member server and keeps them for findECards.
     */
    public void syncECards(String memberId, String token) throws WrappedException {
        String json;
        try {
            // A request failure is rethrown as WrappedException before any row is touched.
            json = postMserver("goodee/getECards.do", memberId, token);
        } catch (ParseException2 e) {
            throw new WrappedException(e.getMessage(), e);
        }
        List<CECard> cards = gson.fromJson(json, new TypeToken<List<CECard>>() {
        }.getType());
        database.beginTransaction();
        try {
            // The member's rows are deleted even when the answer parses to no list, so such an
            // answer clears them; delete and inserts share one transaction.
            database.delete("t_ecard", "memberId=?", new String[]{memberId});
            if (cards != null) {
                for (CECard card : cards) {
                    ContentValues values = new ContentValues();
                    values.put("no", card.getNo());
                    values.put("memberId", memberId);
                    values.put("cardNo", card.getCardNo());
                    values.put("cardType", card.getCardType());
                    values.put("cardTypeImg", card.getCardTypeImg());
                    values.put("cardInfo", card.getCardInfo());
                    values.put("integral", card.getIntegral());
                    values.put("yearIntegral", card.getYearIntegral());
                    values.put("parkingTimeSum", card.getParkingTimeSum());
                    values.put("ticketSum", card.getTicketSum());
                    values.put("extTicket", card.getExtTicket());
                    database.insert("t_ecard", values);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<CECard> findECards(String memberId) throws WrappedException {
        // Reads only t_ecard; an empty list when nothing is kept for the member.
        List<CECard> cards = new ArrayList<>();
        Cursor cursor = database.query("t_ecard",
                new String[]{"no", "cardNo", "cardType", "cardTypeImg", "cardInfo", "integral", "yearIntegral",
                        "parkingTimeSum", "ticketSum", "extTicket"},
                "memberId=?", new String[]{memberId});
        try {
            while (cursor != null && cursor.moveToNext()) {
                CECard card = new CECard();
                card.setNo(cursor.getString(0));
                // memberId is not among the read columns, so it is filled from the argument.
                card.setMemberId(memberId);
                card.setCardNo(cursor.getString(1));
                card.setCardType(cursor.getString(2));
                card.setCardTypeImg(cursor.getString(3));
                card.setCardInfo(cursor.getString(4));
                card.setIntegral(cursor.getString(5));
                card.setYearIntegral(cursor.getString(6));
                card.setParkingTimeSum(cursor.getString(7));
                card.setTicketSum(cursor.getString(8));
                card.setExtTicket(cursor.getString(9));
                cards.add(card);
            }
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cards;
    }

    public GiftInfo getGiftInfo(String token, String memberId, String itemNo, String orderType) throws WrappedException {
        try {
            // The arguments start with token, then memberId, the reverse of postMserver's order.
            String json = postMserver("goodee/getGiftInfo.do", memberId, token, "itemNo", itemNo,
                    "orderType", orderType);
            return gson.fromJson(json, GiftInfo.class);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public ResultInfoResponse limitedAction(String memberId, String token, String cardNo, String commNo, String actionNo) {
        try {
            String json = postMserver("goodee/limitedAction.do", memberId, token, "cardNo", cardNo,
                    "commNo", commNo, "actionNo", actionNo);
            // Parsed into ResultInfoResponse; a request failure gives null.
            return gson.fromJson(json, ResultInfoResponse.class);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public ResultInfoResponse submitIntegralExchange(String token, String memberId, String items, String cardNo,
                                                     String receiver, String mobile, String address,
                                                     String payType, String orderType, String remark,
                                                     String areaNo, String tickets, String confirm) throws WrappedException {
        try {
            // Each null field is dropped by pairs, so only the given parts of the exchange are
            // posted.
            String json = postMserver("goodee/submitExchange.do", memberId, token, "items", items,
                    "cardNo", cardNo, "receiver", receiver, "mobile", mobile, "address", address,
                    "payType", payType, "orderType", orderType, "remark", remark, "areaNo", areaNo,
                    "tickets", tickets, "confirm", confirm);
            return gson.fromJson(json, ResultInfoResponse.class);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the member's gift order from the order JSON the exchange screens build (contact,
     * address, areaNo, orderDetail...), or answers the unpaid one its orderNo names: the JSON of a
     * GiftOrderResponse_v2 whose payments say what the order takes.
     */
    public String submitGiftOrder(String token, String memberId, String order) {
        try {
            // The whole order JSON goes as a single form field named order.
            return postMserver("goodee/submitOrder.do", memberId, token, "order", order);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pays the member's gift order orderNo: its points from card cardNo (integral "0" this year's,
     * "1" last year's), its cash from the gift cards (numbers joined by ",", with the payment
     * password) or by payType; answers the order with its payments.
     */
    public GiftOrderResponse_v2 payGiftOrder(String token, String memberId, String orderNo, String cardNo,
                                             String integral, String giftCards, String password, String payType,
                                             String invoiceType, String invoiceHeader) {
        try {
            // Null fields are left out of the form by pairs; the answer is parsed into
            // GiftOrderResponse_v2, or null on failure.
            String json = postMserver("goodee/payOrder.do", memberId, token, "orderNo", orderNo, "cardNo", cardNo,
                    "integral", integral, "giftCards", giftCards, "password", password, "payType", payType,
                    "invoiceType", invoiceType, "invoiceHeader", invoiceHeader);
            return gson.fromJson(json, GiftOrderResponse_v2.class);
        } catch (ParseException2 e) {
            e.printStackTrace();
            return null;
        }
    }
}
