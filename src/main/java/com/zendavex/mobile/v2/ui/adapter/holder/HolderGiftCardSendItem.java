/*
 * Holder for a selectable gift card row. The constructor stretches the card image to the screen
 * width. bindSelectable fills the name, number, balance and image, sets the check box from the
 * caller's flag and hides the barcode. Its views are public fields, and it is filled through
 * bindSelectable, which calls the base bind itself, rather than through an overridden bind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.RoundImageView;
import com.zendavex.mobile.service.response.entity.GiftCard;

public class HolderGiftCardSendItem extends BaseRecyclerHolder {
    @BindView(R.id.cb_card_select)
    public CheckBox cbCardSelect;

    @BindView(R.id.iv_card_logo)
    public RoundImageView ivCardLogo;

    @BindView(R.id.tv_card_name)
    public TextView tvCardName;

    @BindView(R.id.tv_card_balance)
    public TextView tvCardBalance;

    @BindView(R.id.tv_card_no)
    public TextView tvCardNo;

    @BindView(R.id.iv_barcode)
    public ImageView ivBarcode;

    public HolderGiftCardSendItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        //卡图宽高调整
        int viewSpace = context.getResources().getDimensionPixelOffset(R.dimen.common_space_l);
        // The width leaves three spaces of margin and the height is 26.5 percent of it: with a
        // 1080 px screen and a 32 px space, 1080 - 96 = 984 wide and 984 * 0.265 = 260.76,
        // truncated to 260 high.
        int itemViewWidth = context.getResources().getDisplayMetrics().widthPixels - viewSpace * 3;
        int itemViewHeight = (int) (itemViewWidth *0.265f);
        ViewGroup.LayoutParams lp = ivCardLogo.getLayoutParams();
        if(lp != null){
            lp.width = itemViewWidth;
            lp.height = itemViewHeight;
        }
        ivCardLogo.setLayoutParams(lp);
    }

    public void bindSelectable(Object o, boolean isSelected) {
        super.bind(o);
        // The selection state comes only from the caller; the holder does not keep it.
        cbCardSelect.setChecked(isSelected);
        GiftCard card = (GiftCard)o;
        tvCardName.setText(card.getCardName());
        tvCardNo.setText(card.getCardNo());
        ivBarcode.setVisibility(View.GONE);
        if(StringUtils.isEmpty(card.getRemainSum())){
            tvCardBalance.setText("0");
        }else{
            tvCardBalance.setText(card.getRemainSum());
        }
        //logo
        if (!StringUtils.isEmpty(card.getImg())) {
            Glide.with(context).load(card.getImg()).transition(DrawableTransitionOptions.withCrossFade(100)).into(ivCardLogo);
        } else {
            Glide.with(context).clear(ivCardLogo);
            ivCardLogo.setImageDrawable(null);
        }
    }
}
