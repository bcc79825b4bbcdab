/*
 * Orders scanned goods by shopping bag type, ascending, so the shopping bag dialog lists goods of
 * the same type next to each other.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

final class ShoppingBagTypeComparator<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        // Any element that is not a LocalScannedGoodsInfo throws ClassCastException here.
        LocalScannedGoodsInfo a = (LocalScannedGoodsInfo) o1;
        LocalScannedGoodsInfo b = (LocalScannedGoodsInfo) o2;
        // compareValues places a null type first and otherwise uses natural order.
        return ComparisonsKt.compareValues(a.getShoppingBagType(), b.getShoppingBagType());
    }
}
