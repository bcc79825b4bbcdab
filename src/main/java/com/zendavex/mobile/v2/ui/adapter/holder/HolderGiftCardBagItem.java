/*
 * Shows one owned gift card in a list row: name, number, remaining balance and a cropped image
 * loaded with Glide. The constructor sizes the image to the screen width. Tapping the barcode area
 * sends a local broadcast with the action gift_card_show_barcode.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.widgets.RoundImageView;
import com.zendavex.mobile.service.response.entity.GiftCard;

public class HolderGiftCardBagItem extends BaseRecyclerHolder {
    @BindView(R.id.iv_card_logo)
    RoundImageView ivCardLogo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.lyt_barcode)
    LinearLayout lytBarcode;

    public HolderGiftCardBagItem(View itemView) {
        super(itemView);
        // Must run before the sizing below, because it is what fills ivCardLogo.
        ButterKnife.bind(this, itemView);
        int marginSize = context.getResources().getDimensionPixelSize(R.dimen.common_space_l);
        int imageWidth = context.getResources().getDisplayMetrics().widthPixels - marginSize * 2;
        // Same rule as the bag header but with the common_space_l margin: the height is 26.5% of
        // the width left after both margins.
        int imageHeight = (int) (imageWidth * 0.265f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCardLogo.getLayoutParams();
        if (null == params) {
            params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        } else {
            params.width = imageWidth;
            params.height = imageHeight;
        }
        ivCardLogo.setLayoutParams(params);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        GiftCard card = (GiftCard) obj;
        tvCardName.setText(card.getCardName());
        tvCardNo.setText(card.getCardNo());
        // An empty remaining sum shows as the text 0, so the balance is never blank.
        if (EmptyUtil.isEmpty(card.getRemainSum())) tvCardBalance.setText("0");
        else tvCardBalance.setText(card.getRemainSum());
        if (!EmptyUtil.isEmpty(card.getImg())) {
            Glide.with(context)
                    .load(card.getImg())
                    .apply(new RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .into(ivCardLogo);
        } else {
            // With no image URL, any earlier Glide request on this view is cancelled and the
            // drawable is dropped, so a holder bound again does not keep the previous card's
            // image.
            Glide.with(context).clear(ivCardLogo);
            ivCardLogo.setImageDrawable(null);
        }
        // Each bind replaces the old listener. The broadcast carries no extras, so it does not say
        // which card was tapped.
        lytBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("gift_card_show_barcode"));
            }
        });
    }
}
