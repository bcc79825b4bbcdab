/*
 * Drives the membership card panel. applyResponse copies server card names, sample images, the
 * current card code and per-type totals into the shared CardType constants. bindCardViews or
 * showCard then render one card into the passed views. showCard checks the totals of all three
 * types and hides the upgrade hint until each is filled. release clears the context and those enum
 * fields.
 */
package com.zendavex.mobile.callback;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.RegisterVipCardResponse;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class VipCardManager {
    /**
     * Code of the card type to display, taken from the response activity; when empty,
     * bindCardViews picks the point card.
     */
    private String cardTypeNo;
    private Context context;
    /**
     * 当前展示的会员卡类型
     */
    private CardType currentCardType;

    public VipCardManager(Context context) {
        this.context = context;
    }

    private void resetCardTypes() {
        for (CardType cardType : CardType.values()) {
            cardType.setTotalSum(null);
            cardType.setCardName(null);
        }
    }

    /**
     * Also clears the enum's shared totals and names, so the last response's values vanish for
     * every user of CardType.
     */
    public void release() {
        context = null;
        resetCardTypes();
    }

    /**
     * Returns null both when no code is set and when the code matches none of the three types.
     */
    public CardType findCardType() {
        if (TextUtils.isEmpty(cardTypeNo)) {
            return null;
        }
        for (CardType cardType : CardType.values()) {
            if (TextUtils.equals(cardType.getCode(), cardTypeNo)) {
                return cardType;
            }
        }

        return null;
    }

    /**
     * Prefers the type last chosen by showCard, which can be a higher type than cardTypeNo after
     * an upgrade. Before any showCard, it falls back to the code lookup.
     */
    public CardType getCurrentCardType() {
        if (currentCardType != null) {
            return currentCardType;
        }

        return findCardType();
    }

    public void bindCardViews(ImageView imgCard, ImageView imgCurrency, TextView textCardTitle, TextView textCardLevel,
                              TextView textCardTip, Button btnScan) {
        // Stores the point card code, so later calls take the else branch.
        if (TextUtils.isEmpty(cardTypeNo)) {
            // 默认显示积点卡
            cardTypeNo = CardType.POINT.getCode();
            imgCurrency.setVisibility(View.GONE);
            showCard("0", imgCurrency, imgCard, textCardTitle, CardType.POINT, textCardLevel, textCardTip, btnScan);
        } else {
            // Both branches pass "0" as the amount, which sends showCard to its no-exchange texts
            // once all totals exist.
            String totalSum = "0";
            CardType cardType = findCardType();
            // findCardType can return null for an unknown code, and then showCard returns without
            // touching the views.
            showCard(totalSum, imgCurrency, imgCard, textCardTitle, cardType, textCardLevel, textCardTip, btnScan);
        }
    }

    public void applyResponse(RegisterVipCardResponse response) {
        if (response == null) {
            return;
        }

        if (response.getData() == null) {
            return;
        }

        if (response.getData().getCard_info() == null) {
            return;
        }

        // The map is keyed by card code; types missing from it keep their previous name and image.
        HashMap<String, RegisterVipCardResponse.CardInfo> cardInfo = response.getData().getCard_info();
        for (CardType cardType : CardType.values()) {
            if (cardInfo.get(cardType.getCode()) != null) {
                cardType.setCardName(cardInfo.get(cardType.getCode()).getName());
                cardType.setSampleImage(cardInfo.get(cardType.getCode()).getCard_sample_image());
            }
        }

        if (response.getData().getActivity() != null) {
            // Replaced only when an activity is present. A null card type here empties the code,
            // so bindCardViews falls back to the point card.
            cardTypeNo = response.getData().getActivity().getCard_type();
        }

        if (response.getData().getLevel() != null) {
            // Each level entry sets the total for its card code; updateTotalSum drops entries with
            // unknown codes.
            for (RegisterVipCardResponse.Level level : response.getData().getLevel()) {
                CardType.updateTotalSum(level.getCard_type(), level.getTotal_sum());
            }
        }
    }

    public void showCard(String currencyLeft, ImageView imgCurrency, ImageView imgCard, TextView textCardTitle, CardType showCard,
                         TextView textCardLevel, TextView textCardTip, Button btnScan) {
        if (showCard == null) {
            return;
        }
        // Set before any early return, so even a display with the hint hidden updates
        // getCurrentCardType.
        currentCardType = showCard;
        Glide.with(context).load(showCard.getSampleImage()).into(imgCard);
        textCardTitle.setText(showCard.cardTypeTitle);

        // 任一卡种缺少累计金额，则隐藏卡种提示信息
        if (TextUtils.isEmpty(CardType.POINT.getTotalSum()) || TextUtils.isEmpty(CardType.GOLDEN.getTotalSum())
                || TextUtils.isEmpty(CardType.PLATINUM.getTotalSum())) {
            // Returns before any amount parsing, so missing totals never reach the BigDecimal
            // parsing below.
            textCardLevel.setVisibility(View.INVISIBLE);
            textCardTip.setVisibility(View.INVISIBLE);
            btnScan.setVisibility(View.GONE);
            imgCurrency.setVisibility(View.GONE);
            return;
        }

        // 白金卡无需升级，隐藏提示信息
        if (showCard == CardType.PLATINUM) {
            textCardLevel.setVisibility(View.INVISIBLE);
            textCardTip.setVisibility(View.INVISIBLE);
            btnScan.setVisibility(View.GONE);
            imgCurrency.setVisibility(View.GONE);
            return;
        }

        textCardLevel.setVisibility(View.VISIBLE);
        textCardTip.setVisibility(View.VISIBLE);
        btnScan.setVisibility(View.VISIBLE);
        imgCurrency.setVisibility(View.VISIBLE);
        // currencyLeft must be decimal text; new BigDecimal throws NumberFormatException on null
        // or non-numeric input.
        BigDecimal total = new BigDecimal(currencyLeft);

        String level = "";
        String tip = "";
        // Zero is matched only as the exact text "0". For "0.00", compareTo gives 0, so neither
        // branch runs and level and tip stay empty.
        if (TextUtils.equals(currencyLeft, "0")) {
            level = context.getString(R.string.register_card_level_no_exchange);
            tip = context.getString(R.string.register_card_tip_no_exchange);
            // PLATINUM never gets here, and a point card lists both higher types as targets.
            switch (showCard) {
                case GOLDEN:
                    tip += CardType.PLATINUM.getName();
                    break;

                case POINT:
                    tip += CardType.GOLDEN.getName() + "/" + CardType.PLATINUM.getName();
                    break;
            }
        } else if (total.compareTo(new BigDecimal("0")) == 1) {
            switch (showCard) {
                case POINT: {
                    // 积点卡 转 金卡 阈值
                    BigDecimal threshold = new BigDecimal(CardType.GOLDEN.getTotalSum());
                    // 积点卡 转 白金卡 阈值
                    BigDecimal thresholdTop = new BigDecimal(CardType.PLATINUM.getTotalSum());

                    // 未达到金卡阈值，仍为积点卡
                    if (total.compareTo(threshold) == -1) {
                        // Example: amount 300 with a gold total of 500 stays a point card, and the
                        // tip asks for 200 more to reach gold.
                        level = context.getString(R.string.register_card_level, "" + PullToRefreshUtils.trimTrailingZeros(currencyLeft), showCard.getName());
                        tip = context.getString(R.string.register_card_tip, PullToRefreshUtils.trimTrailingZeros(threshold.subtract(total).toString()), CardType.GOLDEN.getName());
                        currentCardType = CardType.POINT;
                    }
                    // 现金价值不足以从积点卡升级到白金卡，只提示更新到金卡
                    else if (total.compareTo(thresholdTop) == -1) {
                        // Example: amount 800 with gold total 500 and platinum total 1000 switches
                        // the title to gold, and the tip asks for 200 more to reach platinum.
                        textCardTitle.setText(CardType.GOLDEN.cardTypeTitle);
                        level = context.getString(R.string.register_card_level, "" + PullToRefreshUtils.trimTrailingZeros(currencyLeft), CardType.GOLDEN.getName());
                        tip = context.getString(R.string.register_card_tip, PullToRefreshUtils.trimTrailingZeros(thresholdTop.subtract(total).toString()), CardType.PLATINUM.getName());
                        currentCardType = CardType.GOLDEN;
                    }
                    // 现金价值已经可以升级到白金卡
                    else {
                        // There is no higher type above platinum, so the scan button is hidden.
                        textCardTitle.setText(CardType.PLATINUM.cardTypeTitle);
                        level = context.getString(R.string.register_card_level, "" + PullToRefreshUtils.trimTrailingZeros(currencyLeft), CardType.PLATINUM.getName());
                        tip = context.getString(R.string.register_card_tip_top);
                        btnScan.setVisibility(View.GONE);
                        currentCardType = CardType.PLATINUM;
                    }
                    break;
                }
                case GOLDEN: {
                    // 金卡 转 白金卡 阈值
                    BigDecimal threshold = new BigDecimal(CardType.PLATINUM.getTotalSum());
                    // An amount equal to the platinum total counts as reached, because only a
                    // strictly smaller amount stays gold.
                    if (total.compareTo(threshold) == -1) {
                        level = context.getString(R.string.register_card_level, "" + PullToRefreshUtils.trimTrailingZeros(currencyLeft), showCard.getName());
                        tip = context.getString(R.string.register_card_tip, PullToRefreshUtils.trimTrailingZeros(threshold.subtract(total).toString()), CardType.PLATINUM.getName());
                        currentCardType = CardType.GOLDEN;
                    } else {
                        textCardTitle.setText(CardType.PLATINUM.cardTypeTitle);
                        level = context.getString(R.string.register_card_level, "" + PullToRefreshUtils.trimTrailingZeros(currencyLeft), CardType.PLATINUM.getName());
                        tip = context.getString(R.string.register_card_tip_top);
                        btnScan.setVisibility(View.GONE);
                        currentCardType = CardType.PLATINUM;
                    }
                    break;
                }
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(level);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_EBC78E));
        // Highlights run from just after the first marker to the currency marker, and from after
        // the apply marker to the end. For example, a marker at index 5 gives start 8, the first
        // character after the three-character marker.
        int addedStartIndex = level.indexOf("已添加") + 3;
        int addedEndIndex = level.indexOf("元");
        int applyStartIndex = level.indexOf("可申办") + 3;
        int applyEndIndex = level.length();

        // 关键字不存在时 indexOf 返回 -1，此时不设置高亮
        if (addedStartIndex != 3 - 1) {
            ssb.setSpan(CharacterStyle.wrap(yellowSpan), addedStartIndex, addedEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (applyStartIndex != 3 - 1) {
            ssb.setSpan(CharacterStyle.wrap(yellowSpan), applyStartIndex, applyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textCardLevel.setText(ssb);
        textCardTip.setText(tip);
        if (currentCardType != null) {
            // Reloads the image because the branches can move currentCardType to a higher type
            // than showCard.
            Glide.with(context).load(currentCardType.getSampleImage()).into(imgCard);
        }
    }


}
