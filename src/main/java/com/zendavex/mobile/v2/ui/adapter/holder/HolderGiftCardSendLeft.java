/*
 * Shows one gift card as a selectable list row. ButterKnife binds the five views in the
 * constructor, and bindWithSelection then fills in the card name, number and balance, sets the
 * selection marker, and loads the card logo with Glide. The URL of the last logo loaded is kept as
 * a view tag, so a recycled row can tell whether its image is already correct.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;

public class HolderGiftCardSendLeft extends BaseRecyclerHolder {
    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.tv_select_flag)
    TextView tvSelectFlag;


    public HolderGiftCardSendLeft(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * data must be a GiftCard, or the cast below throws ClassCastException. The selection state
     * comes from the caller rather than from the card, so the same card can be shown selected or
     * unselected.
     */
    public void bindWithSelection(Object data, boolean selected) {
        super.bind(data);

        GiftCard card = (GiftCard) data;

        // Only the view's selected state changes here, so the marker's look depends on that view's
        // state-dependent styling.
        tvSelectFlag.setSelected(selected);
        //卡名称
        tvCardTitle.setText(card.getCardName());
        tvCardNo.setText(card.getCardNo());
        //余额
        if (StringUtils.isEmpty(card.getRemainSum())) {
            tvCardBalance.setText("0");
        } else {
            tvCardBalance.setText(card.getRemainSum());
        }
        //logo
        String img = card.getImg();
        // An absent tag counts as "", so the equals check below works on a freshly inflated row.
        String currentImg = (ivCardLogo.getTag(R.id.item_cache_image) != null) ? (String) ivCardLogo.getTag(R.id.item_cache_image) : "";
        // This skips the load when a recycled row rebinds to the same card image. With an empty
        // URL, the image and the tag are cleared.
        if (!StringUtils.isEmpty(img) && !currentImg.equals(img)) {
            Glide.with(context).asBitmap().load(card.getImg()).apply(new RequestOptions().centerCrop()).into(ivCardLogo);
            // The tag is set as soon as the load starts, so a rebind before Glide finishes still
            // skips a duplicate request.
            ivCardLogo.setTag(R.id.item_cache_image, img);
        } else if (StringUtils.isEmpty(img)) {
            // Clearing cancels any pending Glide request for this view, so an image still loading
            // for an earlier card cannot appear on the recycled row.
            Glide.with(context).clear(ivCardLogo);
            ivCardLogo.setImageDrawable(null);
            ivCardLogo.setTag(R.id.item_cache_image, null);
        }
    }

}
