package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

/**
 * Header holder. The activity fills the header view itself, so bind() sets no content.
 */
public class HolderTransactionDetailHeader extends BaseRecyclerHolder {

    public HolderTransactionDetailHeader(View itemView) {
        super(itemView);
    }
}
