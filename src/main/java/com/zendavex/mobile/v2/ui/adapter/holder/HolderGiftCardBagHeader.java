/*
 * Sizes the card image in a header row to the screen width and fills it with a flat grey colour on
 * every bind, whatever the bound object holds.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;

public class HolderGiftCardBagHeader extends BaseRecyclerHolder {
    @BindView(R.id.iv_card_logo)
    RoundImageView ivCardLogo;
    public HolderGiftCardBagHeader(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        int marginSize = context.getResources().getDimensionPixelSize(R.dimen.common_space_16);
        // Width is the screen width minus the margin on both sides, and height is 26.5% of that;
        // with a 1080 px screen and a 48 px margin, that is 1080 - 96 = 984 wide and (int) 260.76
        // = 260 tall.
        int imageWidth = context.getResources().getDisplayMetrics().widthPixels - marginSize*2;
        int imageHeight = (int) (imageWidth*0.265f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCardLogo.getLayoutParams();
        if(null == params) {
            params = new RelativeLayout.LayoutParams(imageWidth,imageHeight);
        } else {
            params.width = imageWidth;
            params.height = imageHeight;
        }
        ivCardLogo.setLayoutParams(params);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        ivCardLogo.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.gift_card_bg_grey)));
    }
}
