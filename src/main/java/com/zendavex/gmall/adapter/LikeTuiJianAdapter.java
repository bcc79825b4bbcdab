package com.zendavex.gmall.adapter;

import android.content.Context;

/**
 * Recommended goods: the same tiles as the often-bought goods.
 */
public class LikeTuiJianAdapter extends LikeOftenBuyAdapter {

    public LikeTuiJianAdapter(Context context) {
        super(context);
    }
}
