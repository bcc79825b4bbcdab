/*
 * Binds a profile header card whose main content is a four-column grid of info items, with an
 * optional tip above it taken from the user card. bindInfoList rebuilds the grid only when the
 * view is not already showing the item's list, and wires taps by grid position to one of four
 * destinations. Each destination first checks the application's token; with no token it opens
 * LoginActivity_v3 instead. Card-based destinations also need a UserCard, and they take the card
 * number as the second '|'-separated part of its card info.
 */
package com.zendavex.mobile.home.personal.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.company.coupon.center.CouponListActivity;
import com.zendavex.mobile.home.personal.theme.PersonalThemeConfig;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.ParkingActivity;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.List;

public class PersonalHeaderAdapter extends BaseQuickAdapter<PersonalHeaderAdapter.HeaderItem, BaseViewHolder> {

    public PersonalHeaderAdapter(int layoutResId,
                                 @Nullable List<HeaderItem> data) {
        super(layoutResId, data);
    }

    private void bindInfoList(@NonNull BaseViewHolder helper, @Nullable List<PersonalHeaderInfoAdapter.InfoItem> InfoItemList, UserCard userCard) {
        // A null info list or a missing context leaves the grid, the tip and the click wiring as
        // they were.
        if (InfoItemList == null || mContext == null) {
            return;
        }
        RecyclerView rv = helper.getView(R.id.rv_personal_header_card_item_info);
        ConstraintLayout cslTip = helper.getView(R.id.csl_point_limit_tip);
        TextView limitTip = helper.getView(R.id.tv_point_limit_tip);
        ImageView ivSanjiao = helper.getView(R.id.iv_sanjiao);
        // Setup is skipped only when the view's grid already shows this item's list. A view
        // rebound to another item, or to one given new info items, gets that item's tip, grid and
        // the card its taps use.
        if (rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData() == InfoItemList) {
            return;
        }
        // The tip and its pointer icon are shown together only when the card exists and has
        // non-empty point tips; otherwise both are set GONE, so a recycled view never keeps a tip
        // from an earlier card.
        if (userCard != null && !StringUtils.isEmpty(userCard.getPoint_tips())) {
            limitTip.setVisibility(View.VISIBLE);
            ivSanjiao.setVisibility(View.VISIBLE);
            limitTip.setText(userCard.getPoint_tips());
        } else {
            limitTip.setVisibility(View.GONE);
            ivSanjiao.setVisibility(View.GONE);
        }

        // Four columns, so the four tap positions handled below fill one row; nested scrolling is
        // turned off so the grid does not scroll on its own inside its parent.
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setNestedScrollingEnabled(false);
        BaseQuickAdapter adapter = new PersonalHeaderInfoAdapter(R.layout.item_personal_header_card_info, InfoItemList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions map to fixed destinations: 0 opens the card's wallet page, 1 a fixed
                // web page, 2 the parking screen and 3 another wallet web page. Any other position
                // does nothing. The listener captures this bind's userCard.
                switch (position) {
                    case 0:
                        openMyWallet(userCard);
                        break;
                    case 1:
                        openIntegralMall();
                        break;
                    case 2:
                        openParking(userCard);
                        break;
                    case 3:
                        openWallet();
                        break;
                }
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Follows the same token and card checks as the other card-based destinations, then opens
     * CouponListActivity with CardNo and the full CardInfo as extras. For example, card info "A|B"
     * gives CardNo "B".
     */
    private void openCouponList(UserCard userCard) {
        Intent intent = new Intent();
        if (((GEApplication) mContext.getApplicationContext()).getToken() == null) {
            intent.setClass(mContext, LoginActivity_v3.class);
            mContext.startActivity(intent);
            return;
        }

        if (userCard == null) {
            LogUtils.log(this, "empty current card from profile tab");
            return;
        }

        Bundle bundle = new Bundle();
        // split takes a regex, so the pipe is escaped; the card info must have at least two parts,
        // or index 1 is out of range.
        bundle.putString("CardNo", userCard.getCardInfo().split("\\|")[1]);
        bundle.putString("CardInfo", userCard.getCardInfo());
        intent.putExtras(bundle);
        intent.setClass(mContext, CouponListActivity.class);
        mContext.startActivity(intent);
    }

    private void openMyWallet(UserCard userCard) {
        Intent intent = new Intent();
        // With no token the user is sent to login and the wallet page is not opened.
        if (((GEApplication) mContext.getApplicationContext()).getToken() == null) {
            intent.setClass(mContext, LoginActivity_v3.class);
            mContext.startActivity(intent);
            return;
        }

        // A missing card is only logged, so the tap has no visible effect.
        if (userCard == null) {
            LogUtils.log(this, "empty current card from profile tab");
            return;
        }

        // The card number is the second '|'-separated part of the card info, placed in the query
        // string before index=0 and opened in WebViewActivity under the "url" extra.
        String url = "https://go.mall.example/user/my_wallet_new?card_no=" + userCard.getCardInfo().split("\\|")[1] + "&index=0";
        if (StringUtils.isEmpty(url)) {
            LogUtils.log(this, "empty eticket online url");
        } else {
            intent.putExtra("url", url);
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);

        }
    }

    /**
     * Opens ParkingActivity after the same token and card checks, passing the card number and the
     * card type.
     */
    private void openParking(UserCard userCard) {
        Intent intent = new Intent();
        if (((GEApplication) mContext.getApplicationContext()).getToken() == null) {
            intent.setClass(mContext, LoginActivity_v3.class);
            mContext.startActivity(intent);
            return;
        }
        if (userCard == null) {
            LogUtils.log(this, "empty current card from profile tab");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("CardNo", userCard.getCardInfo().split("\\|")[1]);
        bundle.putString("CardType", userCard.getCardType());
        intent.setClass(mContext, ParkingActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Needs only a token, not a card; the fixed page address is passed as the "url" extra to
     * WebViewActivity.
     */
    private void openIntegralMall() {
        Intent intent = new Intent();
        if (((GEApplication) mContext.getApplicationContext()).getToken() == null) {
            intent.setClass(mContext, LoginActivity_v3.class);
            mContext.startActivity(intent);
            return;
        }
        String PAGE_URL = "https://go.mall.example/activity/integral_mall ";
        if (!StringUtils.isEmpty(PAGE_URL)) {
            intent.putExtra("url", PAGE_URL);
        }

        intent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(intent);
    }

    private void openWallet() {
        if (GEApplication.getInstance().getToken() == null) {
            Intent intent = new Intent();
            // The intent's class is set from the application context and FLAG_ACTIVITY_NEW_TASK is
            // added, but it is started through the adapter's context like the other destinations.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
            mContext.startActivity(intent);
        } else {
            // With a token, navigation goes through WebViewActivity.JumpToWeb instead of building
            // an intent here.
            WebViewActivity.JumpToWeb(mContext, "https://go.mall.example/user/wallet/wallet?do=index");
        }
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, HeaderItem item) {
        if (item == null) {
            return;
        }
        // Only the info items and the user card reach the views; the card number and identity stay
        // on the item.
        bindInfoList(helper, item.getInfoItems(), item.getUserCard());
    }

    /**
     * 个人信息头部项
     */
    public static class HeaderItem {
        /**
         * Stays null when the three-argument constructor is used, which makes every card-based
         * destination log and return after the token check.
         */
        private UserCard userCard;
        private String cardNumber;
        private PersonalThemeConfig identity;
        /**
         * The same list object is handed to the grid adapter; bindInfoList compares it by
         * reference, so replacing it with a new list makes the next bind rebuild the grid.
         */
        private List<PersonalHeaderInfoAdapter.InfoItem> infoItems;

        public HeaderItem(@NonNull String cardNumber, @NonNull PersonalThemeConfig identity, @NonNull List<PersonalHeaderInfoAdapter.InfoItem> infoItems) {
            this.cardNumber = cardNumber;
            this.identity = identity;
            this.infoItems = infoItems;
        }

        public HeaderItem(@NonNull String cardNumber, @NonNull PersonalThemeConfig identity, @NonNull List<PersonalHeaderInfoAdapter.InfoItem> infoItems, @NonNull UserCard userCard) {
            this.cardNumber = cardNumber;
            this.identity = identity;
            this.infoItems = infoItems;
            this.userCard = userCard;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public PersonalThemeConfig getIdentity() {
            return identity;
        }

        public List<PersonalHeaderInfoAdapter.InfoItem> getInfoItems() {
            return infoItems;
        }

        public UserCard getUserCard() {
            return userCard;
        }

        public void setCardNumber(@NonNull String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setIdentity(@NonNull PersonalThemeConfig identity) {
            this.identity = identity;
        }

        public void setInfoItems(@NonNull List<PersonalHeaderInfoAdapter.InfoItem> infoItems) {
            this.infoItems = infoItems;
        }

        public void setUserCard(UserCard userCard) {
            this.userCard = userCard;
        }
    }

}
