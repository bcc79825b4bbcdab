/*
 * Forwards cart events from cart views to one registered listener and holds a promo-type lookup by
 * id. Call init to attach the listener and setPromoTypes to supply the lookup. Each notify method
 * drops the event when no listener is attached, and reset detaches both so later events go
 * nowhere.
 */
package com.zendavex.mobile.cart.presenter;

import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartModuleAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartModule;

import java.util.List;
import java.util.Map;

public class CartActionDelegate {
    /**
     * Single receiver for all notify calls; null until init and again after reset.
     */
    private CartActionListener listener;
    private Map<String, String> promoTypes;

    /**
     * Clears both references so the delegate no longer holds the listener or the map; notify calls
     * after this do nothing.
     */
    public void reset() {
        listener = null;
        promoTypes = null;
    }

    /**
     * Needs setPromoTypes with a non-null map first, otherwise the lookup throws
     * NullPointerException; an unknown id returns null.
     */
    public String getPromoType(String id) {
        return promoTypes.get(id);

    }

    /**
     * Like every notify method, passes its arguments through unchanged and does nothing when the
     * listener is null.
     */
    public void notifyGoodsIdsDeleted(List<String> ids) {
        if (null != listener) {
            listener.onGoodsIdsDeleted(ids);
        }
    }

    public void notifyGoodsSelectChanged(CartModuleAdapter adapter, CartGoodsBean bean) {
        if (null != listener) {
            listener.onGoodsSelectChanged(adapter, bean);
        }
    }

    public void notifyGoodsBatchUpdated(List<CartGoodsBean> list) {
        if (null != listener) {
            listener.onGoodsBatchUpdated(list);
        }
    }

    public void notifyModuleGoodsAdded(CartModule module, CartGoodsBean bean) {
        if (null != listener) {
            listener.onModuleGoodsAdded(module, bean);
        }
    }

    public void notifyModuleGoodsRemoved(CartModule module, CartGoodsBean bean) {
        if (null != listener) {
            listener.onModuleGoodsRemoved(module, bean);
        }
    }

    public void notifyGoodsOperation(String event, CartGoodsBean bean) {
        if (null != listener) {
            listener.onGoodsOperation(event, bean);
        }
    }

    public void setPromoTypes(Map<String, String> promoTypes) {
        this.promoTypes = promoTypes;
    }

    /**
     * Replaces any earlier listener, so only the most recently registered one receives events.
     */
    public void init(CartActionListener listener) {
        this.listener = listener;
    }

    public interface CartActionListener {
        void onGoodsIdsDeleted(List<String> goodsIds);

        void onGoodsOperation(String event, CartGoodsBean bean);

        void onModuleGoodsAdded(CartModule module, CartGoodsBean bean);

        void onGoodsBatchUpdated(List<CartGoodsBean> list);

        void onGoodsSelectChanged(CartModuleAdapter adapter, CartGoodsBean bean);

        void onModuleGoodsRemoved(CartModule module, CartGoodsBean bean);
    }

}
