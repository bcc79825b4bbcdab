/*
 * Turns member-server answers into entity lists and beans with Gson, and reads or rewrites the
 * local tables that keep malls, categories, cards and shares. Requests go through the inherited
 * post, which adds the signature fields and gives null on failure; list and item pass that null on
 * instead of parsing. The methods that keep data (fetchShares, refreshCards) write only after a
 * successful request and inside one transaction, so a failure leaves the old rows. E-card calls
 * and the chosen mall are handed to ZendavexApiService, and the SNS tokens live in this class's
 * own preferences file.
 */
package com.zendavex.mobile.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.share.sns.SnsType;
import com.share.sns.model.SnsToken;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.constants.ServiceConstants;
import com.zendavex.mobile.entity.CActivity;
import com.zendavex.mobile.entity.CBanner;
import com.zendavex.mobile.entity.CCard;
import com.zendavex.mobile.entity.CCatelog;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CMall;
import com.zendavex.mobile.entity.CMemberShare;
import com.zendavex.mobile.entity.CRecommend;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.response.BrandShopDetailResponse;
import com.zendavex.mobile.service.response.entity.MallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The malls' content on the member server (activities, banners, brands, cards) and what the
 * device keeps of it (t_mall, t_catelog, t_card, the chosen mall, SNS tokens). A failed request
 * gives null.
 */
public class DataService extends MserverService {

    /**
     * Preferences file for the SNS tokens only; AccountService reads another file, "sns_accounts",
     * with keys of the form token_ plus platform, so tokens saved here are not what
     * AccountService.getOauthToken returns.
     */
    private static final String PREFS_NAME = "data_service";

    /** 分享内容的种类 */
    public enum ContentType {
        ACTIVITY, ADVERTISEMENT, RECOMMENT, ActionShare, MenuShare, GiftShare
    }

    /** 分享来源 */
    public enum ShareSource {
        ACTIVITY
    }

    private static DataService instance;

    /**
     * Lazy creation under the class lock, so two threads asking first cannot build two instances;
     * the application context keeps it independent of any screen.
     */
    public static synchronized DataService getInstance(Context context) {
        if (instance == null) {
            instance = new DataService(context.getApplicationContext());
        }
        return instance;
    }

    private DataService(Context context) {
        super(context);
    }

    private <T> List<T> list(String json, TypeToken<List<T>> type) {
        // A null answer (failed request) stays null, so callers can tell a failure from an empty
        // list; otherwise Gson builds a list of the token's element type.
        return json == null ? null : gson.<List<T>>fromJson(json, type.getType());
    }

    // ---------------------------------------------------------------- malls

    private CMall queryMall(String column, String value) {
        // column is joined into the selection text, so only this class's own column names ("no",
        // "companyNo") go there, while the value is bound as an argument; only the first matching
        // row is read.
        Cursor cursor = database.query("t_mall", new String[]{"_id", "no", "name", "address", "city", "companyNo"},
                column + "=?", new String[]{value});
        try {
            // A null cursor or no matching row gives null; the finally block still closes a
            // non-null cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            CMall mall = new CMall();
            mall.setId(cursor.getLong(0));
            mall.setNo(cursor.getString(1));
            mall.setName(cursor.getString(2));
            mall.setAddress(cursor.getString(3));
            mall.setCity(cursor.getString(4));
            mall.setCompanyNo(cursor.getString(5));
            return mall;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public CMall getMall(String mallNo) {
        return queryMall("no", mallNo);
    }

    /**
     * The kept mall of the mall chosen in the app.
     */
    public CMall getCurrentMall() {
        // The chosen mall is kept as JSON in ZendavexApiService's preferences; its company number
        // finds the kept row here, and null comes back when no mall is chosen or no row matches.
        MallEntity current = ZendavexApiService.getInstance(context).getCurrentMall();
        return current == null ? null : queryMall("companyNo", current.getCompany_no());
    }

    public List<CCatelog> getCategories() {
        // An empty list, not null, comes back when the table has no rows or the query gives no
        // cursor.
        List<CCatelog> list = new ArrayList<>();
        Cursor cursor = database.query("t_catelog", new String[]{"_id", "name", "ckey"}, null, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                CCatelog catelog = new CCatelog();
                catelog.setId(cursor.getInt(0));
                catelog.setName(cursor.getString(1));
                catelog.setCkey(cursor.getString(2));
                list.add(catelog);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- activities and banners

    public List<CActivity> findActivities(String mallNo, String keyword, String category, String activityType,
                                          int count) {
        // count is sent as text, so -1 goes as "-1"; a null keyword, category or activityType is
        // dropped from the form by pairs.
        return list(post("mall/getActivities.do", null, null, "mallNo", mallNo, "keyword", keyword,
                "category", category, "activityType", activityType, "count", String.valueOf(count)),
                new TypeToken<List<CActivity>>() {
                });
    }

    public List<CActivity> getActivities(String mallNo, String keyword, String category, String activityType,
                                         int count) {
        return findActivities(mallNo, keyword, category, activityType, count);
    }

    public void syncActivities(String mallNo, ServiceConstants.ActivityType activityType, String keyword) {
        // Sends count -1 with no category and discards the answer, so nothing is kept here;
        // activityType must not be null, as toString is called on it.
        findActivities(mallNo, keyword, null, activityType.toString(), -1);
    }

    public List<CBanner> findBannersByMall(String mallNo) {
        return list(post("mall/getBanners.do", null, null, "mallNo", mallNo), new TypeToken<List<CBanner>>() {
        });
    }

    public BrandShopDetailResponse getBrandShopDetail(String memberNo, String token, String mallNo, String brandId) {
        // memberNo and token are sent as memberId and token only when non-null; a failed request
        // returns null without parsing.
        String json = post("mall/getBrandShopDetail.do", memberNo, token, "mallNo", mallNo, "brandId", brandId);
        return json == null ? null : gson.fromJson(json, BrandShopDetailResponse.class);
    }

    public void reportContent(String contentId, ServiceConstants.ActivityType activityType, String version) {
        // The answer is ignored, so a failed report is silent; activityType must not be null.
        post("mall/reportContent.do", null, null, "contentId", contentId, "type", activityType.toString(),
                "version", version);
    }

    public void reportMallAccess(String mallNo, String sourceType, String version) {
        post("mall/reportAccess.do", null, null, "mallNo", mallNo, "sourceType", sourceType, "version", version);
    }

    /** Sends a share; a failed send throws ServiceException, which the share page shows. */
    public void share(Map<String, String> shareInfo) {
        // Flattens the map into alternating key and value, the form post expects: {title=A,
        // url=null} becomes title, A, url, null, and pairs then sends only title=A.
        List<String> keyValues = new ArrayList<>();
        for (Map.Entry<String, String> entry : shareInfo.entrySet()) {
            keyValues.add(entry.getKey());
            keyValues.add(entry.getValue());
        }
        // Only a failed request (null answer) throws; any answer text from the server counts as a
        // sent share.
        if (post("mall/share.do", null, null, keyValues.toArray(new String[0])) == null) {
            throw new ServiceException();
        }
    }

    private <T> T item(String action, String id, Class<T> type) {
        // One object looked up by its id field, with no member fields; null when the request
        // fails.
        String json = post(action, null, null, "id", id);
        return json == null ? null : gson.fromJson(json, type);
    }

    public CActivity getActivity(String id) {
        return item("mall/getActivity.do", id, CActivity.class);
    }

    public CActivity getActivityDetail(String id) {
        return item("mall/getActivityDetail.do", id, CActivity.class);
    }

    public CBanner getBanner(String id) {
        return item("mall/getBanner.do", id, CBanner.class);
    }

    public CBanner getAdvertisement(String id) {
        return item("mall/getAdvertisement.do", id, CBanner.class);
    }

    public CRecommend getRecommend(String id) {
        return item("mall/getRecommend.do", id, CRecommend.class);
    }

    /**
     * Fetches a page of the member's shares after the given one and keeps them in t_member_share.
     */
    public List<CMemberShare> fetchShares(String memberNo, String token, String afterId, String pageSize) {
        // The page is merged into t_member_share rather than replacing the member's rows, so
        // shares from earlier pages stay kept.
        List<CMemberShare> shares = list(post("member/getShares.do", memberNo, token, "afterId", afterId,
                "pageSize", pageSize), new TypeToken<List<CMemberShare>>() {
        });
        // A failed request returns before the database is touched, leaving the kept shares as they
        // were.
        if (shares == null) {
            return null;
        }
        // One transaction for the whole page: each share's row, matched by member and id, is
        // deleted and inserted again, so a share fetched twice is kept once.
        database.beginTransaction();
        try {
            for (CMemberShare share : shares) {
                database.delete("t_member_share", "memberId=? and id=?", new String[]{memberNo, share.getNo()});
                ContentValues values = new ContentValues();
                values.put("id", share.getNo());
                values.put("memberId", memberNo);
                values.put("name", share.getName());
                values.put("businessObjectId", share.getBusinessObjectId());
                values.put("smallImageUrl", share.getSmallImageUrl());
                values.put("type", share.getType());
                values.put("shareAmount", share.getShareAmount());
                values.put("createAt", share.getCreateAt());
                database.insert("t_member_share", values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return shares;
    }

    /**
     * The member's kept shares, newest first.
     */
    public List<CMemberShare> fetchMemberShares(String memberNo) {
        List<CMemberShare> shares = new ArrayList<>();
        Cursor cursor = database.query("t_member_share", new String[]{"id", "name", "businessObjectId",
                "smallImageUrl", "type", "shareAmount", "createAt"}, "memberId=?", new String[]{memberNo});
        try {
            while (cursor != null && cursor.moveToNext()) {
                CMemberShare share = new CMemberShare();
                share.setNo(cursor.getString(0));
                share.setName(cursor.getString(1));
                share.setBusinessObjectId(cursor.getString(2));
                share.setSmallImageUrl(cursor.getString(3));
                share.setType(cursor.getString(4));
                share.setShareAmount(cursor.getString(5));
                share.setCreateAt(cursor.getString(6));
                // Inserting at the front reverses the query's row order: rows A, B, C come back as
                // C, B, A.
                shares.add(0, share);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return shares;
    }

    public String sendFeedback(String content, String contact) {
        return post("mall/feedback.do", null, null, "content", content, "contact", contact);
    }

    // ---------------------------------------------------------------- cards

    public List<CECard> getECards(String memberNo) throws WrappedException {
        // No request is made: findECards reads the rows kept in t_ecard, so updateECards must run
        // first for fresh cards.
        return ZendavexApiService.getInstance(context).findECards(memberNo);
    }

    public List<CECard> getCachedECards(String memberNo) throws WrappedException {
        // Same kept rows as getECards.
        return getECards(memberNo);
    }

    public void updateECards(String memberNo, String token) throws WrappedException {
        // Replaces the member's t_ecard rows with the server's answer; a failed request surfaces
        // as WrappedException.
        ZendavexApiService.getInstance(context).syncECards(memberNo, token);
    }

    /**
     * Fetches the member's cards and keeps them in t_card.
     */
    public void refreshCards(String memberNo, String token) {
        List<CCard> cards = list(post("member/getCards.do", memberNo, token), new TypeToken<List<CCard>>() {
        });
        // A failed request returns without touching t_card, so the last kept cards remain.
        if (cards == null) {
            return;
        }
        database.beginTransaction();
        try {
            // All of the member's cards are deleted before the inserts, in one transaction, so
            // t_card holds exactly the latest answer, or the old rows if anything throws.
            database.delete("t_card", "memberId=?", new String[]{memberNo});
            for (CCard card : cards) {
                ContentValues values = new ContentValues();
                values.put("memberId", memberNo);
                values.put("cardId", card.getCardId());
                values.put("cardNo", card.getCardNo());
                values.put("cardName", card.getCardName());
                values.put("createTime", card.getCreateTime());
                values.put("activateTime", card.getActivateTime());
                values.put("disableTime", card.getDisableTime());
                values.put("cardStatus", card.getCardStatus());
                database.insert("t_card", values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<CCard> getCards(String memberNo) {
        // Empty list when the member has no kept cards.
        List<CCard> cards = new ArrayList<>();
        Cursor cursor = database.query("t_card", new String[]{"cardId", "cardNo", "cardName", "createTime",
                "activateTime", "disableTime", "cardStatus"}, "memberId=?", new String[]{memberNo});
        try {
            while (cursor != null && cursor.moveToNext()) {
                CCard card = new CCard();
                card.setCardId(cursor.getString(0));
                card.setCardNo(cursor.getString(1));
                card.setCardName(cursor.getString(2));
                card.setCreateTime(cursor.getString(3));
                card.setActivateTime(cursor.getString(4));
                card.setDisableTime(cursor.getString(5));
                card.setCardStatus(cursor.getString(6));
                cards.add(card);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cards;
    }

    // ---------------------------------------------------------------- SNS tokens

    public SnsToken getSavedToken(SnsType type) {
        // The key is "sns_token_" plus the SnsType's text; null when no token was saved for that
        // type.
        String json = SharedPrefsHelper.getInstance(context, PREFS_NAME).getString("sns_token_" + type, null);
        return json == null ? null : gson.fromJson(json, SnsToken.class);
    }

    public boolean saveToken(SnsToken token, SnsType type) {
        // Always returns true; the write's own outcome is not checked.
        SharedPrefsHelper.getInstance(context, PREFS_NAME).putString("sns_token_" + type, gson.toJson(token));
        return true;
    }
}
