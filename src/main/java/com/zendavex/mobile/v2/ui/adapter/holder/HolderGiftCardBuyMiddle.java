/*
 * Row holder that declares a grid view field and a money adapter field, but its bind only passes
 * the object on to the base holder and touches neither field.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GridViewEx;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyMoneyAdapter;

public class HolderGiftCardBuyMiddle extends BaseRecyclerHolder {
    @BindView(R.id.grid_view)
    GridViewEx gridView;

    GiftCardBuyMoneyAdapter adapter;

    public HolderGiftCardBuyMiddle(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object o) {
        super.bind(o);
    }
}
