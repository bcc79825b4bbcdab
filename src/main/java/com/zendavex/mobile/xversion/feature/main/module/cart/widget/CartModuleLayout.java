/*
 * A vertical layout that shows one shop's group in the cart. It has a header with the shop name
 * and a select-all icon, an optional tag image, a coupon area, and a RecyclerView of goods that
 * never scrolls itself. setModuleData stores the CartModule, fills the header and flattens its
 * promotions and normal goods into rows for CartModuleAdapter. Selection moves both ways: header
 * taps drive the adapter's selectAll/unSelectAll, and the adapter calls back
 * onSelectChanged/onSelectAllChanged, which sync allSelected and the icon and forward to the
 * StateChangeListener. That listener is called without a null check, so it must be set before any
 * selection can change.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.cart.presenter.CartActionDelegate;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.CartModuleAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.ActivityDesc;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.CartModule;
import com.elnorix.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模块View,
 */
public class CartModuleLayout extends LinearLayout implements CartModuleAdapter.OnGoodsSelectChangeListener {

    /**
     * onSelectionChanged follows a header toggle or a per-item change. onSelectAllUpdated also
     * passes this layout, so a parent holding several modules can tell which one reported.
     */
    public interface StateChangeListener {
        void onSelectionChanged(boolean isSelectAll);
        void onSelectAllUpdated(CartModuleLayout moduleLayout, boolean isSelectAll);
    }

    private static String TAG = CartModuleLayout.class.getSimpleName();

    /**
     * Whether every item in this module is selected. toggleSelectAll flips it, and both adapter
     * callbacks overwrite it.
     */
    private boolean allSelected = false;

    private ImageView headerImage;
    private TextView headerText;
    private StateButton tagButton;
    private ImageView tagImage;
    private TextView couponText;
    private LinearLayout couponLayout;
    private RecyclerView goodsList;

    private CartModuleAdapter adapter;

    private CartModule module;

    private StateChangeListener stateListener;

    /**
     * Flattened rows handed to the adapter; buildGoodsList rebuilds this list on every
     * setModuleData.
     */
    public List<CartGoodsBean> goods = new ArrayList<>();

    /**
     * inflate with a non-null root returns that root, so this holds this layout itself; it is what
     * onSelectAllUpdated passes on.
     */
    private CartModuleLayout rootView;

    public CartModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    /**
     * For each promotion that has goods, it adds a title row and then that promotion's goods,
     * flagging the last one; normal goods come after. Example: promo A with 2 goods plus 3 normal
     * goods gives 6 rows: title, A1, A2 (last), N1, N2, N3. Promotions whose list is null or empty
     * add no title row.
     */
    private void buildGoodsList() {
        Log.e(TAG, "convertData");
        // Clearing first keeps repeated setModuleData calls from appending the same rows again.
        goods.clear();
        List<ActivityBean> promos = module.getPromo();
        if (promos != null && promos.size() > 0) {
            for (ActivityBean promo : promos) {
                if (promo.getList() != null && promo.getList().size() > 0) {
                    // The title row is a bare bean holding only the promotion description and the
                    // title flag, so the adapter can draw it as a header.
                    CartGoodsBean bean = new CartGoodsBean();
                    // 添加活动包第一个活动标题商品
                    bean.setActivityDesc(promo.getDesc());
                    bean.setTitle(true);
                    goods.add(bean);
                    for (int j = 0; j < promo.getList().size(); j++) {
                        CartGoodsBean goodsBean = promo.getList().get(j);
                        // 判断如果是最后一个商品
                        if (j == promo.getList().size() -1) {
                            // 就标记为最后一个
                            goodsBean.setLastOne(true);
                        }
                        // These flags are set on the bean objects taken from the module, so they
                        // stay on the CartModule data too.
                        goodsBean.setBelongPromo(true);
                        goods.add(goodsBean);
                    }
                }
            }
        }
        if (module.getNormal() != null && module.getNormal().size() > 0) {
            goods.addAll(module.getNormal());
        }
        adapter.setData(goods);

    }

    private void initViews(Context context) {
        // The layout is inflated into this view, so the findViewById calls below search its new
        // children.
        rootView = (CartModuleLayout) LayoutInflater.from(context).inflate(R.layout.view_cartmodule, this);
        headerImage = (ImageView) findViewById(R.id.ivHeader);
        headerText = (TextView) findViewById(R.id.tvHeader);
        tagButton = (StateButton) findViewById(R.id.btTag);
        tagImage = (ImageView) findViewById(R.id.iv_tag);
        couponText = (TextView) findViewById(R.id.tvLingQuan);
        couponLayout = (LinearLayout) findViewById(R.id.llLingQuan);
        goodsList = (RecyclerView) findViewById(R.id.rcvGoods);

        adapter = new CartModuleAdapter(context);
        adapter.setOnGoodsSelectChangeListener(this);
        // This list never scrolls vertically; scrolling is left to whatever contains this layout.
        goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsList.setAdapter(adapter);

        headerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        // The coupon area and its text both call reportGoodsIds, so a tap on either has the same
        // effect.
        couponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.reportGoodsIds();
            }
        });

        couponText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.reportGoodsIds();
            }
        });
    }

    /**
     * The adapter calls this when one item's selection changes; isSelectAll tells whether every
     * item is now selected, and the header icon follows it.
     */
    @Override
    public void onSelectChanged(boolean shouldSelectAll, boolean isSelectAll) {
        this.allSelected = isSelectAll;
        if (isSelectAll) {
            headerImage.setImageResource(R.drawable.goods_selected);
        } else {
            headerImage.setImageResource(R.drawable.goods_normal);
        }
        stateListener.onSelectionChanged(allSelected);
    }

    /**
     * This matches onSelectChanged but reports through onSelectAllUpdated and passes this layout.
     */
    @Override
    public void onSelectAllChanged(boolean isSelectAll) {
        this.allSelected = isSelectAll;
        if (isSelectAll) {
            headerImage.setImageResource(R.drawable.goods_selected);
        } else {
            headerImage.setImageResource(R.drawable.goods_normal);
        }
        stateListener.onSelectAllUpdated(rootView, allSelected);
    }

    public void setPromos(List<ActivityDesc> promos) {
        adapter.updatePromos(promos);
    }

    /**
     * Unlike toggleSelectAll, this neither sets allSelected nor notifies the listener itself.
     */
    public void selectAll() {
        adapter.selectAll(true);
        headerImage.setImageResource(R.drawable.goods_selected);
    }

    public CartModule getData() {
        return module;
    }

    public int getGoodsCount() {
        return adapter.getTotalCount();
    }

    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    public List<CartGoodsBean> getSelectedGoods() {
        return adapter.getSelectedGoods();
    }

    public List<CartGoodsBean> getStateChangedGoods() {
        return adapter.getSelectedList();
    }

    /**
     * Example: with allSelected false, a header tap sets it true, selects everything through
     * adapter.selectAll(true), shows the selected icon and reports true to onSelectionChanged.
     */
    public void toggleSelectAll() {
        this.allSelected = !allSelected;
        if (allSelected) {
            adapter.selectAll(true);
            headerImage.setImageResource(R.drawable.goods_selected);
        } else {
            adapter.unSelectAll(true);
            headerImage.setImageResource(R.drawable.goods_normal);
        }
        stateListener.onSelectionChanged(allSelected);
    }

    /**
     * This passes false to unSelectAll where the toggle passes true, leaves allSelected as it was
     * and notifies no one.
     */
    public void deselectAll() {
        adapter.unSelectAll(false);
        headerImage.setImageResource(R.drawable.goods_normal);
    }

    public void deselectGoodsByIds(List<String> unSelectIds) {
        adapter.unSelectByIds(unSelectIds);
    }

    public void setCartStateCenter(CartActionDelegate center) {
        adapter.setEventCenter(center);
    }

    /**
     * data must be non-null, since it is read right away. The tag image shows only when getFimg is
     * non-empty; the tag button is hidden in both branches. The rows are rebuilt at the end.
     */
    public void setModuleData(CartModule data) {
        Log.e(TAG, "setModuleData");
        this.module = data;
        headerText.setText(data.getShop_name());
        if (!TextUtils.isEmpty(data.getFimg())){
            tagImage.setVisibility(VISIBLE);
            tagButton.setVisibility(GONE);
            ImageLoader.loadUrlPlain(getContext(), data.getFimg(), tagImage);
        } else {
            tagButton.setVisibility(GONE);
            tagImage.setVisibility(GONE);
        }
        buildGoodsList();
    }

    public void setOnCartModuleStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
}
