/*
 * Runs the gift card send flow over two pages in one pager. Page 1 is a GiftCardSendRightFragment
 * that receives the chosen cards. changeNextPage passes a selection to page 1 and shows it, and
 * changePrePage returns to page 0. When the intent has IsFromGiftCardDetail true and a GiftCardNo,
 * CardDetail2SendRight picks the matching card from a list and jumps straight to page 1. In that
 * case, back on page 1 finishes the activity instead of returning to page 0. Views are bound in
 * findControls, and the adapter is built in init and attached in initControls.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.GiftCardSendPagerAdapter;
import com.zendavex.mobile.v2.ui.fragment.GiftCardSendRightFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡赠送页面
 *
 */
public class GiftCardSendActivity_v2 extends BaseActivity {
    private static final String TAG = "** GiftCardSendActivity_v2";
    @BindView(R.id.view_pager)
    GEViewPager viewPager;

    GiftCardSendPagerAdapter pagerAdapter;

    /**
     * Read from the intent in init and false when the extra is absent. It decides whether
     * CardDetail2SendRight acts and what back does on page 1.
     */
    private boolean fromGiftCardDetail;
    private String giftCardNo;

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    public void CardDetail2SendRight(List<GiftCard> cardList) {
        // A list that StringUtils.isListEmpty reports as empty is ignored.
        if (StringUtils.isListEmpty(cardList)) {   // 入参有效性判断

            return;
        }

        if (!fromGiftCardDetail) {  // 非礼品卡详情页面跳转

            return;
        }

        // Only the first card whose number equals giftCardNo is used. TextUtils.equals treats two
        // nulls as equal, so a null giftCardNo matches a card with a null number.
        for (int i = 0; i < cardList.size(); i++) {

            if (TextUtils.equals(cardList.get(i).getCardNo(), giftCardNo)) {
                ArrayList<GiftCard> cards = new ArrayList<>();
                cards.add(cardList.get(i));
                ((GiftCardSendRightFragment) pagerAdapter.getItem(1)).setCards(cards);
                // Page 1 gets a one-card list and is shown. If no card matches, the pager stays
                // where it is.
                viewPager.setCurrentItem(1);
                return;
            }
        }
    }

    public void changeNextPage(SparseArray<GiftCard> cardArray) {
        ArrayList<GiftCard> cards = new ArrayList<>();
        // Reads the values in ascending key order. For example, keys {5, 2} give the card at key 2
        // first, then the card at key 5.
        for (int i = 0; i < cardArray.size(); i++) {
            cards.add(cardArray.get(cardArray.keyAt(i)));
        }
        ((GiftCardSendRightFragment) pagerAdapter.getItem(1)).setCards(cards);
        viewPager.setCurrentItem(1);
    }

    public void changePrePage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void init() {
        super.init();
        // mContext is set to this activity before the adapter is built.
        mContext = this;

        pagerAdapter = new GiftCardSendPagerAdapter((FragmentActivity) this);

        Intent intent = getIntent();
        if (null != intent) {
            fromGiftCardDetail = intent.getBooleanExtra("IsFromGiftCardDetail", false);
            giftCardNo = intent.getStringExtra("GiftCardNo");
        }

    }

    @Override
    protected void initControls() {
        super.initControls();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each onLoad call shows page 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_send_v2);
    }

    @Override
    protected void doBackPressed() {

        // 判断当前显示的页面，设置需要关闭当前页还是返回到主页 (如果页面1有效，则关闭；如果页面2有效，则关闭当前页显示主页)
        if (1 == viewPager.getCurrentItem()) {

            if (fromGiftCardDetail) {

                finish();
            } else {

                changePrePage();
            }
        } else {

            finish();
        }
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        LogUtils.info(this, "setHeader");
        mHeaderView.setText(getString(R.string.gift_card_tab_send));
        mHeaderView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mHeaderLeft.setVisibility(View.VISIBLE);
        // The right header view is hidden, even though its background is set below.
        mHeaderRight.setVisibility(View.GONE);

        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_share));
    }
}
