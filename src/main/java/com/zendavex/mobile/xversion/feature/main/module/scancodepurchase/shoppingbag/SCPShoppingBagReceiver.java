/*
 * Forwards each received broadcast's shopping bag id to the listener given at construction.
 * getStringExtra gives null when the extra is absent, which is why the listener's argument is
 * nullable. With no listener, the broadcast is dropped.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * <pre>
 *   desc  : 接收购物袋数量变化的本地广播（SCPShoppingBagPresenter发出），交给监听者。
 * </pre>
 */
public class SCPShoppingBagReceiver extends BroadcastReceiver {

    private final OnShoppingBagChangedListener listener;

    public SCPShoppingBagReceiver(OnShoppingBagChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onShoppingBagChanged(intent.getStringExtra("BUNDLE_shopping_bag_id"));
        }
    }

    public interface OnShoppingBagChangedListener {
        void onShoppingBagChanged(@Nullable String goodsNo);
    }
}
