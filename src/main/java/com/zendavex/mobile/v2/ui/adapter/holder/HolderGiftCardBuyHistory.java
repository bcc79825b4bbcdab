/*
 * Shows one bought gift card in a history row: name, number, source, purchase date, price and a
 * cropped image. The constructor sizes the image box once to 40% of the screen width, and each
 * bind hides the date or the price when it is empty.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.widgets.RoundImageView;
import com.zendavex.mobile.service.response.entity.GiftCard;

public class HolderGiftCardBuyHistory extends BaseRecyclerHolder {
    @BindView(R.id.iv_card_logo)
    RoundImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_get)
    TextView tvCardGet;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.tv_card_get_time)
    TextView tvCardGetTime;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ryt_image_root)
    RelativeLayout rytImageRoot;
    public HolderGiftCardBuyHistory(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // On a 1080 px screen the box is 432 px wide and (int) 265.68 = 265 px tall. Its params
        // are cast to LinearLayout params, so the box must sit in a LinearLayout.
        int imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels*0.4);
        int imageHeight = (int) (imageWidth*0.615f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rytImageRoot.getLayoutParams();
        if(null == params) {
            params = new LinearLayout.LayoutParams(imageWidth,imageHeight);
        } else {
            params.width = imageWidth;
            params.height = imageHeight;
        }
        rytImageRoot.setLayoutParams(params);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        GiftCard card = (GiftCard)obj;
        tvCardName.setText(card.getCardName());
        tvCardNo.setText(card.getCardNo());
        tvCardGet.setText(card.getCardFrom());
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not a date is
        // present.
        if(EmptyUtil.isEmpty(card.getPurchaseDate())){
            tvCardGetTime.setVisibility(View.INVISIBLE);
        } else {
            String time = card.getPurchaseDate();
            tvCardGetTime.setVisibility(View.VISIBLE);
            tvCardGetTime.setText(String.format(context.getString(R.string.gift_card_buy_history_date), time));
        }
        // The price uses the same amount format string as the coupon row, and an empty price is
        // hidden the same way as an empty date.
        if(EmptyUtil.isEmpty(card.getPrice())) tvCardBalance.setVisibility(View.INVISIBLE);
        else {
            tvCardBalance.setVisibility(View.VISIBLE);
            tvCardBalance.setText(String.format(context.getString(R.string.profile_coupon_format), card.getPrice()));
        }
        // Nothing is loaded when the image URL is empty, and the image is cleared.
        if(!EmptyUtil.isEmpty(card.getImg())){
            // The 100 ms cross-fade and centre crop match the bag item row. Clearing on the other
            // branch also cancels any load still pending from this view's previous bind.
            Glide.with(context).load(card.getImg()).apply(new RequestOptions().centerCrop()).transition(DrawableTransitionOptions.withCrossFade(100)).into(ivCardLogo);
        } else {
            Glide.with(context).clear(ivCardLogo);
            ivCardLogo.setImageDrawable(null);
        }
    }
}
