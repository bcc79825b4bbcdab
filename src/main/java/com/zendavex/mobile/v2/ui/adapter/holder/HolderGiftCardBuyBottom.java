/*
 * Holds the AmountView of a bottom row; the field is public so code outside the holder can reach
 * it directly, and the holder adds no behaviour of its own.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.AmountView;

public class HolderGiftCardBuyBottom extends BaseRecyclerHolder {
    @BindView(R.id.amount_view)
    public AmountView amountView;
    public HolderGiftCardBuyBottom(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
