/*
 * Fills a gift card list row with the card's name, number, balance and image, and tags the row
 * view with the card entity.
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

public class HolderGiftCardMainItem extends BaseRecyclerHolder {
    @BindView(R.id.iv_card_logo)
    ImageView ivCardLogo;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;

    public HolderGiftCardMainItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object o) {
        super.bind(o);
        GiftCard card = (GiftCard)o;
        // Stores the card on the row view under gift_card_entity, where code holding only the view
        // can read it back.
        rootView.setTag(R.id.gift_card_entity, card);
        tvCardTitle.setText(card.getCardName());
        tvCardNo.setText(card.getCardNo());
        // An empty balance string is shown as 0.
        if(StringUtils.isEmpty(card.getRemainSum())){
            tvCardBalance.setText("0");
        }else{
            tvCardBalance.setText(card.getRemainSum());
        }
        //logo
        if (!StringUtils.isEmpty(card.getImg())) {
            Glide.with(context).asBitmap().load(card.getImg())
                    .apply(new RequestOptions().centerCrop())
                    .into(ivCardLogo);
        } else {
            // In a recycled row, clearing the Glide request keeps an earlier load for another card
            // from landing in this view.
            Glide.with(context).clear(ivCardLogo);
            ivCardLogo.setImageDrawable(null);
        }
    }
}
