package com.zendavex.gmall.http.bean;

import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The head row: the member, the member's cards and whether the text is drawn white.
 */
public class LikeHeadData implements Serializable {
    private UserInfo userInfo;
    private List<UserCard> cardList;
    private boolean white;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<UserCard> getCardList() {
        return cardList;
    }

    public boolean isWhite() {
        return white;
    }
}
