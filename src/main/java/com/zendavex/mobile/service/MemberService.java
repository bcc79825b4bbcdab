/*
 * Keeps the signed-in member's profile in t_member and wraps member-server calls for profile,
 * avatar, cards, e-tickets, orders and menus. Requests go through the inherited signed post, and
 * parse turns a null answer into null. refreshMember is the path that writes the local member: it
 * fetches, stamps the token used for the fetch and replaces the row, and saveMember calls it after
 * a successful save. getMember and getLocalOrders read that row back, so a member must have been
 * stored before getLocalOrders can return anything.
 */
package com.zendavex.mobile.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.zendavex.mobile.database.contract.MemberColumns;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpClient2;
import com.zendavex.mobile.service.response.ETicketNumResponse;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.upload.MultipartPart;
import com.zendavex.mobile.service.response.entity.GiftOrder;
import com.zendavex.mobile.service.response.entity.MemberMenu;
import com.zendavex.mobile.service.response.entity.MemberOrder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's account on the member server, and the member kept on the device (t_member).
 * A failed request gives null.
 */
public class MemberService extends MserverService {

    private static MemberService instance;

    public static synchronized MemberService getInstance(Context context) {
        if (instance == null) {
            instance = new MemberService(context.getApplicationContext());
        }
        return instance;
    }

    private MemberService(Context context) {
        super(context);
    }

    private <T> T parse(String json, Class<T> type) {
        // A null answer stays null; otherwise Gson maps the text onto the given type.
        return json == null ? null : gson.fromJson(json, type);
    }

    // ---------------------------------------------------------------- member kept on the device

    /**
     * The default member, or the only one kept.
     */
    public CMember getMember() {
        Cursor cursor = database.query("t_member", MemberColumns.COLUMNS, null, null);
        try {
            CMember member = null;
            while (cursor != null && cursor.moveToNext()) {
                // Takes the first row, then replaces it with any later row whose default flag is
                // "1", so the last default row wins: rows A(0), B(1), C(1) give C; rows A(0), B(0)
                // give A; no rows give null.
                if (member == null || "1".equals(cursor.getString(MemberColumns.IS_DEFAULT_INDEX))) {
                    member = new CMember();
                    member.setId(cursor.getLong(MemberColumns.ID_INDEX));
                    member.setNo(cursor.getString(MemberColumns.NO_INDEX));
                    member.setUserName(cursor.getString(MemberColumns.USER_NAME_INDEX));
                    member.setEmail(cursor.getString(MemberColumns.EMAIL_INDEX));
                    member.setProfileImageUrl(cursor.getString(MemberColumns.PROFILE_IMAGE_URL_INDEX));
                    member.setNickName(cursor.getString(MemberColumns.NICK_NAME_INDEX));
                    member.setMobile(cursor.getString(MemberColumns.MOBILE_INDEX));
                    member.setFullName(cursor.getString(MemberColumns.FULL_NAME_INDEX));
                    member.setLoginName(cursor.getString(MemberColumns.LOGIN_NAME_INDEX));
                    member.setToken(cursor.getString(MemberColumns.TOKEN_INDEX));
                    member.setCardType(cursor.getString(MemberColumns.CARD_TYPE_INDEX));
                    member.setLevel(cursor.getString(MemberColumns.LEVEL_INDEX));
                    member.setMemberPoints(cursor.getString(MemberColumns.MEMBER_POINTS_INDEX));
                    member.setAddress(cursor.getString(MemberColumns.ADDRESS_INDEX));
                    member.setSex(cursor.getString(MemberColumns.SEX_INDEX));
                }
            }
            return member;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void storeMember(CMember member) {
        // Nothing is written without a member number, since rows are matched and replaced by it.
        if (member == null || member.getNo() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MemberColumns.NO, member.getNo());
        values.put(MemberColumns.USER_NAME, member.getUserName());
        values.put(MemberColumns.EMAIL, member.getEmail());
        values.put(MemberColumns.PROFILE_IMAGE_URL, member.getProfileImageUrl());
        values.put(MemberColumns.NICK_NAME, member.getNickName());
        values.put(MemberColumns.MOBILE, member.getMobile());
        values.put(MemberColumns.FULL_NAME, member.getFullName());
        values.put(MemberColumns.LOGIN_NAME, member.getLoginName());
        // Every stored member is marked default while other members' rows keep their flags, so
        // several rows can carry "1" and getMember then picks the last of them.
        values.put(MemberColumns.IS_DEFAULT, "1");
        values.put(MemberColumns.TOKEN, member.getToken());
        values.put(MemberColumns.CARD_TYPE, member.getCardType());
        values.put(MemberColumns.LEVEL, member.getLevel());
        values.put(MemberColumns.MEMBER_POINTS, member.getMemberPoints());
        values.put(MemberColumns.ADDRESS, member.getAddress());
        values.put(MemberColumns.SEX, member.getSex());
        // Delete and insert share one transaction, so a failed insert keeps the old row instead of
        // leaving the member missing.
        database.beginTransaction();
        try {
            database.delete("t_member", MemberColumns.NO + "=?", new String[]{member.getNo()});
            database.insert("t_member", values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fetches the member from the server and keeps it.
     */
    public void refreshMember(String token, String memberNo) {
        // getMemberJson takes memberNo first while this method takes token first. The token
        // argument replaces whatever token the server answer carried before the row is stored.
        CMember member = parse(getMemberJson(memberNo, token), CMember.class);
        if (member != null) {
            member.setToken(token);
            storeMember(member);
        }
    }

    public void updateMember(String token, String memberNo) {
        // Same as refreshMember, same argument order.
        refreshMember(token, memberNo);
    }

    public String getMemberJson(String memberNo, String token) {
        return post("member/getMember.do", memberNo, token);
    }

    public void saveMember(String memberNo, String token, String nickName, String fullName, String sex,
                           String email, String address) {
        String json = post("member/saveMember.do", memberNo, token, "nickName", nickName, "fullName", fullName,
                "sex", sex, "email", email, "address", address);
        // Only a successful save triggers the refetch, so the kept row shows the server's data
        // after the edit; a failed save changes nothing locally.
        if (json != null) {
            refreshMember(token, memberNo);
        }
    }

    /**
     * Sends the avatar file under the given file name.
     */
    public ResultInfoResponse uploadAvatar(String memberNo, String token, String imagePath, String fileName) {
        try {
            // Posts straight to the member server with HttpClient2 rather than through post, so
            // only memberId and token are sent, without clientSign, clientTime or verifyCode; a
            // null one of the two is dropped by pairs.
            String json = HttpClient2.postWithFile(ZendavexApiService.MSERVER_URL + "member/uploadAvatar.do",
                    ZendavexApiService.pairs("memberId", memberNo, "token", token),
                    new MultipartPart(fileName, Files.readAllBytes(new File(imagePath).toPath()), "avatar", "image/png"));
            return parse(json, ResultInfoResponse.class);
        } catch (ParseException2 | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String applyCard(String memberNo, String token, String companyNo, String cardType, String name,
                            String mobile, String idCard) {
        return post("member/applyCard.do", memberNo, token, "companyNo", companyNo, "cardType", cardType,
                "name", name, "mobile", mobile, "idCard", idCard);
    }

    // ---------------------------------------------------------------- e-tickets and orders

    public ETicketNumResponse getETicketNum(String memberNo, String token) {
        // loadEticketNum and getETicketNum both parse the text queryEticketNum posts for; null
        // when the request fails.
        return parse(queryEticketNum(memberNo, token), ETicketNumResponse.class);
    }

    public ETicketNumResponse loadEticketNum(String memberNo, String token) {
        return getETicketNum(memberNo, token);
    }

    public String queryEticketNum(String memberNo, String token) {
        return post("goodee/getETicketNum.do", memberNo, token);
    }

    public List<GiftOrder> fetchGiftOrders(String memberNo, String token, Integer pageNum) {
        // pageNum is sent as text; a null Integer becomes the text "null" and is sent, since pairs
        // drops only real nulls.
        String json = post("goodee/getOrders.do", memberNo, token, "pageNum", String.valueOf(pageNum));
        return json == null ? null : gson.<List<GiftOrder>>fromJson(json, new TypeToken<List<GiftOrder>>() {
        }.getType());
    }

    public MemberOrder getOrders(String memberNo, String token, String cardNo, Integer page) {
        // page follows the same rule: a null Integer is sent as "null".
        return parse(post("member/getOrders.do", memberNo, token, "cardNo", cardNo, "page", String.valueOf(page)),
                MemberOrder.class);
    }

    public MemberOrder getLocalOrders(String cardNo, int page) {
        // Uses the kept member's number and token; with no member kept it returns null without a
        // request.
        CMember member = getMember();
        return member == null ? null : getOrders(member.getNo(), member.getToken(), cardNo, page);
    }

    // ---------------------------------------------------------------- member menus

    private List<MemberMenu> menus(String memberNo, String companyNo, String menuType, String position) {
        // No token is sent (null), only memberId when memberNo is non-null; a null menuType is
        // left out of the form.
        String json = post("member/getMenus.do", memberNo, null, "companyNo", companyNo, "menuType", menuType,
                "position", position);
        // Unlike the class's other reads, a failed request gives an empty list rather than null.
        return json == null ? new ArrayList<MemberMenu>()
                : gson.<List<MemberMenu>>fromJson(json, new TypeToken<List<MemberMenu>>() {
                }.getType());
    }

    public List<MemberMenu> getMenus(String memberNo, String companyNo, String position) {
        // getMenus and loadMemberMenus send the same request, with no menuType.
        return menus(memberNo, companyNo, null, position);
    }

    public List<MemberMenu> loadMemberMenus(String memberNo, String companyNo, String position) {
        return menus(memberNo, companyNo, null, position);
    }

    public MemberMenu loadIpointMenu(String memberNo, String companyNo, String position) {
        // The first menu of type ipoint, or null when the list is empty or did not parse.
        List<MemberMenu> list = menus(memberNo, companyNo, "ipoint", position);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public MemberMenu loadPhoneMenu(String memberNo, String companyNo, String menuType, String position) {
        List<MemberMenu> list = menus(memberNo, companyNo, menuType, position);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void updateMemberMenus(String token, String memberNo, int position, String companyNo) {
        // position is sent as text and the answer is ignored, so a failed update is silent; the
        // arguments start with token, then memberNo.
        post("member/updateMenus.do", memberNo, token, "companyNo", companyNo, "position", String.valueOf(position));
    }

    public void updateMenus(String token, String memberNo, int position, String companyNo) {
        // Same as updateMemberMenus.
        updateMemberMenus(token, memberNo, position, companyNo);
    }
}
