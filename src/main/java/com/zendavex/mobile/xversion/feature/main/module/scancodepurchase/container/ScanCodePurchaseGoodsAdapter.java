/*
 * List adapter for the scanned goods rows. convert binds the name, the price from
 * GoodsCacheManager and the count, and registers the minus and plus buttons as child clicks. Each
 * count change goes through onGoodsChanged, which flags the item, writes the whole current list to
 * GoodsCacheManager and notifies the optional listener. An optional footer view is appended as an
 * extra row of its own view type, and only while the list has data.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;

import java.util.List;

/**
 * <pre>
 *   desc  : 扫码购物商品列表适配器：显示名称、单价、数量，加减按钮改数量。
 * </pre>
 */
public class ScanCodePurchaseGoodsAdapter extends BaseQuickAdapter<ScanCodePurchaseGoodsAdapter.GoodsItem, BaseViewHolder> {

    /**
     * View type used to recognise the footer row in onCreateViewHolder and onBindViewHolder.
     */
    private static final int FOOTER_VIEW = 0x00000444;

    /**
     * Which list built the adapter, as its caller passes it (the store's count-visibility, or a
     * request type); kept for the caller's sake only.
     */
    private final int mSource;

    private final ItemClickListener mItemClickListener;

    private View mFooterView;

    public ScanCodePurchaseGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsItem> data, int source,
                                        @Nullable ItemClickListener listener) {
        super(layoutResId, data);
        this.mSource = source;
        this.mItemClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsItem item) {
        QueryScannedGoodsDataBean goods = item.getGoods();
        // A row without goods data shows an empty name instead of failing.
        helper.setText(R.id.tv_scan_code_purchase_goods_name, goods == null ? "" : goods.getCommoName());
        // The price text is the yen sign and a space before whatever priceOf returns. For example,
        // a price of 12.50 shows as ¥ 12.50.
        helper.setText(R.id.tv_scan_code_purchase_goods_price, "\u00a5 " + GoodsCacheManager.INSTANCE.priceOf(item));
        helper.setText(R.id.tv_scan_code_purchase_goods_count, String.valueOf(item.getCount()));
        // This only registers the buttons for the base adapter's child-click callback. Nothing in
        // this class changes a count on click, so the host's handler must call reduceGoodsCount or
        // increaseGoodsCount.
        helper.addOnClickListener(R.id.iv_scan_code_purchase_goods_reduce, R.id.iv_scan_code_purchase_goods_increase);
    }

    /**
     * 列表没有加载动画，这里无需关闭。
     */
    public void closeLoadAnimation() {
    }

    /**
     * 在最后一个商品之后显示的视图。
     */
    public void addFooterView(View footer) {
        // The stored view appears only while the list has at least one row; see getItemCount.
        this.mFooterView = footer;
        notifyDataSetChanged();
    }

    public void increaseGoodsCount(int position) {
        // An out-of-range position, such as a stale one after a row was removed, is ignored.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        GoodsItem item = getData().get(position);
        // The count has no upper limit.
        item.setCount(item.getCount() + 1);
        notifyItemChanged(position);
        onGoodsChanged(item);
    }

    /**
     * A goods row reduced to nothing leaves the list; a shopping bag (type >= 0) stays at 0.
     */
    public void reduceGoodsCount(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        GoodsItem item = getData().get(position);
        // An item already at 0, such as a shopping bag left at zero, is not reduced further and no
        // change is reported.
        if (item.getCount() <= 0) {
            return;
        }
        item.setCount(item.getCount() - 1);
        // For example, an ordinary goods (type -1) going from 1 to 0 loses its row, while a bag
        // (type 0) going from 1 to 0 keeps its row. Removal refreshes everything because the later
        // positions shift.
        if (item.getCount() == 0 && item.shoppingBagType < 0) {
            getData().remove(position);
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
        // A removed item is still reported, so the listener gets it with count 0 even though it
        // has left the list.
        onGoodsChanged(item);
    }

    /**
     * Shared tail of both count changes. The full list, not just the item, is written to the
     * cache, and the listener gets that list plus the changed item.
     */
    private void onGoodsChanged(GoodsItem item) {
        // Nothing in this class clears the flag; callers read it through needsNotify().
        item.needsNotify = true;
        GoodsCacheManager.INSTANCE.saveGoods(mContext, getData());
        if (mItemClickListener != null) {
            mItemClickListener.onGoodsChanged(getData(), item);
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // The footer adds one row only when it is set and there is data. For example, a base count
        // of 3 with a footer gives 4.
        return mFooterView != null && !getData().isEmpty() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the base adapter's rows, for example at position 3 when the
        // base count is 3.
        if (mFooterView != null && !getData().isEmpty() && position == super.getItemCount()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before a new holder wraps it.
            if (mFooterView.getParent() != null) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            return new BaseViewHolder(mFooterView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The footer holder is skipped because there is no data item at its position to bind.
        if (holder.getItemViewType() != FOOTER_VIEW) {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 商品数量变化的回调。
     */
    public interface ItemClickListener {
        void onGoodsChanged(@Nullable List<GoodsItem> goodsItems, @Nullable GoodsItem goodsItem);
    }

    /**
     * 列表中的一行：查询到的商品和所选数量。
     */
    public static class GoodsItem {
        private QueryScannedGoodsDataBean goods;
        private int count;
        /**
         * Fixed at construction; there is no setter.
         */
        private boolean selected;
        /**
         * 购物袋在配置中的位置；普通商品为-1
         */
        private int shoppingBagType;
        private boolean needsNotify;
        private String remark;

        public GoodsItem(QueryScannedGoodsDataBean goods, int count, boolean selected, int shoppingBagType,
                         boolean needsNotify, String remark) {
            this.goods = goods;
            this.count = count;
            this.selected = selected;
            this.shoppingBagType = shoppingBagType;
            this.needsNotify = needsNotify;
            this.remark = remark;
        }

        public QueryScannedGoodsDataBean getGoods() {
            return goods;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean needsNotify() {
            return needsNotify;
        }
    }
}
