/*
 * Keeps the scan-code purchase's scanned goods in shared preferences as one JSON list per store,
 * plus a single paid flag that all stores share, and renders the goods' total as styled price
 * text. loadGoods, saveGoods and clear build their key from storeNo() at call time, so changing
 * the current scan-code store in GEApplication changes which list they read and write. total()
 * sums price times count in BigDecimal, and priceText() formats the result to two decimals with
 * the ¥ sign. clear() also empties the adapter of the list last passed to configRecyclerView,
 * which is held only weakly.
 */
package com.zendavex.mobile.feature.scan.goods.local.storage.cache;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.util.SharedPreferencesUtils;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   desc  : 扫码购物已扫商品的本地缓存（按扫码门店保存），以及合计金额的计算。
 * </pre>
 */
public final class GoodsCacheManager {

    /**
     * The constructor is private, so this is the only instance, and every caller shares its
     * remembered RecyclerView.
     */
    public static final GoodsCacheManager INSTANCE = new GoodsCacheManager();

    /**
     * The preferences file that holds every key below.
     */
    private static final String PREF_NAME = "scp_local_scanned_goods_info";
    /**
     * The store's company number is appended to this prefix, e.g. store "A01" gives
     * "PREF_scp_key_goods_A01". With no current store the suffix is "", and a null company number
     * gives the suffix "null".
     */
    private static final String KEY_GOODS = "PREF_scp_key_goods_";
    /**
     * A single key with no store suffix, so one paid flag covers all stores.
     */
    private static final String KEY_PAID = "PREF_scp_key_paid";

    /**
     * A weak reference does not keep the list view, and so its screen, alive. It starts empty, so
     * clear() before configRecyclerView touches no UI.
     */
    private WeakReference<RecyclerView> mRecyclerView = new WeakReference<>(null);

    /**
     * 商品无法计价时的回调。
     */
    public interface InvalidGoodsCallback {
        void onInvalidGoods(ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem);
    }

    private GoodsCacheManager() {
    }

    /**
     * Remembers the list that shows the cached goods, so clear() empties it too; count changes
     * redraw a row without the change animation.
     */
    public void configRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = new WeakReference<>(recyclerView);
        // Only SimpleItemAnimator exposes this setting, and any other animator is left as it is.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    /**
     * 当前扫码门店缓存的商品（数量为0的普通商品不保留）。
     */
    public List<ScanCodePurchaseGoodsAdapter.GoodsItem> loadGoods(@Nullable FragmentActivity activity) {
        // The key is taken from the store that is current when this runs. A missing entry yields
        // null JSON for the parser.
        String json = SharedPreferencesUtils.getString(GEApplication.getInstance(), PREF_NAME, KEY_GOODS + storeNo(), null);
        List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods =
                JsonManagerProvider.getInstance().getListFromJson(json, ScanCodePurchaseGoodsAdapter.GoodsItem.class);
        // A null parse result becomes a fresh mutable list, so callers can iterate over it and add
        // to it without a null check.
        return goods == null ? new ArrayList<>() : goods;
    }

    public void saveGoods(@Nullable Context context, @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods) {
        // A null list is stored as the JSON of an empty list, so a later loadGoods for this store
        // reads back an empty list.
        SharedPreferencesUtils.putString(GEApplication.getInstance(), PREF_NAME, KEY_GOODS + storeNo(),
                JsonManagerProvider.getInstance().getJsonString(goods == null ? new ArrayList<>() : goods));
    }

    /**
     * 是否有已下单、等待支付结果的扫码商品。
     */
    public boolean hasCache() {
        // The flag is stored as text. parseBoolean returns true only for "true" in any letter
        // case, and the "false" default covers a missing key.
        return Boolean.parseBoolean(SharedPreferencesUtils.getString(GEApplication.getInstance(), PREF_NAME, KEY_PAID, "false"));
    }

    public void setPaidFlag(boolean paid) {
        SharedPreferencesUtils.putString(GEApplication.getInstance(), PREF_NAME, KEY_PAID, String.valueOf(paid));
    }

    /**
     * 支付成功后清空当前门店的已扫商品。
     */
    public void clear() {
        // The paid flag is reset for all stores, but only the current store's goods key is cleared
        // below, so lists saved under other stores stay.
        setPaidFlag(false);
        SharedPreferencesUtils.putString(GEApplication.getInstance(), PREF_NAME, KEY_GOODS + storeNo(), null);
        RecyclerView recyclerView = mRecyclerView.get();
        // The visible rows are replaced with an empty list, so the screen matches the cleared
        // cache. Nothing happens if the list view is gone or has a different adapter.
        if (recyclerView != null && recyclerView.getAdapter() instanceof ScanCodePurchaseGoodsAdapter) {
            ((ScanCodePurchaseGoodsAdapter) recyclerView.getAdapter()).setNewData(new ArrayList<>());
        }
    }

    /**
     * 下单门店的信息（JSON），支付结果页据此回到该门店。
     */
    public String getPaidStoreInfo(@Nullable FragmentActivity activity) {
        // Serialises the same scan-code store object that storeNo() reads, as it is at the time of
        // the call.
        return JsonManagerProvider.getInstance().getJsonString(GEApplication.getInstance().getScanCodeCurrentmallInfo());
    }

    /**
     * 商品单价：优先现价，没有时取原价。
     */
    public String priceOf(ScanCodePurchaseGoodsAdapter.GoodsItem item) {
        QueryScannedGoodsDataBean goods = item.getGoods();
        // A missing goods bean yields "", which total() cannot parse, so total() treats the item
        // as invalid.
        if (goods == null) {
            return "";
        }
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to pric. If pric is
        // also null, trim() in total() throws a NullPointerException, which is caught there.
        return TextUtils.isEmpty(goods.getCurrPric()) ? goods.getPric() : goods.getCurrPric();
    }

    /**
     * "¥ 合计"，颜色为-1时不着色；prefix非空时放在最前。
     */
    public SpannableString buildPriceText(@Nullable FragmentActivity activity,
                                          @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods,
                                          int color, @Nullable String prefix) {
        // No callback is passed, so items whose price can't be read are skipped silently.
        return priceText(total(goods, null), color, prefix);
    }

    /**
     * Same total as buildPriceText; each goods whose price can't be read is left out and reported.
     */
    public SpannableString buildTotalInfo(@Nullable FragmentActivity activity,
                                          @Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods,
                                          int color, @Nullable InvalidGoodsCallback callback) {
        return priceText(total(goods, callback), color, null);
    }

    private BigDecimal total(@Nullable List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods,
                             @Nullable InvalidGoodsCallback callback) {
        // A null list returns zero, which priceText renders as "¥ 0.00".
        BigDecimal total = BigDecimal.ZERO;
        if (goods == null) {
            return total;
        }
        for (ScanCodePurchaseGoodsAdapter.GoodsItem item : goods) {
            try {
                // Prices are parsed as exact decimals with spaces trimmed. For example, price "
                // 12.5" with count 3 adds 37.5 with no floating-point error.
                total = total.add(new BigDecimal(priceOf(item).trim()).multiply(BigDecimal.valueOf(item.getCount())));
            } catch (NumberFormatException | NullPointerException e) {
                if (callback != null) {
                    callback.onInvalidGoods(item);
                }
            }
        }
        return total;
    }

    private SpannableString priceText(BigDecimal total, int color, @Nullable String prefix) {
        // With prefix "Total: " the head is "Total: ¥ ". A null prefix gives just "¥ ".
        String head = (prefix == null ? "" : prefix) + "\u00a5 ";
        // HALF_UP to two places turns 37.5 into "37.50" and 1.005 into "1.01". toPlainString keeps
        // exponent notation out of large or small totals.
        String price = total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        SpannableString text = new SpannableString(head + price);
        // The head is drawn at 14dp and the amount at 20dp, where true means dip units. With head
        // "¥ " of length 2, the spans cover [0,2) and [2,end).
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, head.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(20, true), head.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // -1 leaves the TextView's own text colour. Because -1 is also the int for opaque white,
        // white cannot be requested this way.
        if (color != -1) {
            text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * This is the key suffix for the goods list, or "" when there is no current scan-code store.
     */
    private static String storeNo() {
        HomepageModuleStoreInfoBean store = GEApplication.getInstance().getScanCodeCurrentmallInfo();
        return store == null ? "" : store.getCompany_no();
    }
}
