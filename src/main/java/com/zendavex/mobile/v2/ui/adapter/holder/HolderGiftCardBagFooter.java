/*
 * A footer row holder that binds no views and shows no data.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;

public class HolderGiftCardBagFooter extends BaseRecyclerHolder {
    public HolderGiftCardBagFooter(View itemView) {
        super(itemView);
    }
}
