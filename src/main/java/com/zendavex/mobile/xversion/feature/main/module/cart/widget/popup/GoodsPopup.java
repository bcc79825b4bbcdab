/*
 * Popup window that shows a list of goods in a RecyclerView, or an empty view when there are none.
 * The constructor inflates the layout, sets up the adapter and wires the close button. The
 * listener passed in is called when the close button is tapped and from onPopupDismiss. setGoods
 * fills the list, and getTotalQty sums the quantities held by the adapter.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.MakeupGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.MakeupGoodsBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.NoDataView;

import java.util.List;

public class GoodsPopup extends BasePopupWindow {

    private View contentView;
    private FrameLayout closeView;
    private RecyclerView goodsList;
    private OnSelectedGoodsDismissListener listener;
    private MakeupGoodsAdapter goodsAdapter;

    private NoDataView emptyView;

    private Context context;

    public GoodsPopup(Activity context, final OnSelectedGoodsDismissListener listener) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_selected_goods, null);
        this.context = context;
        initViews();
        // The listener is stored before bindListeners and must not be null, because both the close
        // button and onPopupDismiss call it without a check.
        this.listener = listener;
        bindListeners();
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);

    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onSelectedGoodsPopWindowDismiss();
            }
        });
    }

    private void initViews() {
        closeView = (FrameLayout) contentView.findViewById(R.id.flClose);
        goodsList = (RecyclerView) contentView.findViewById(R.id.rcvGoods);
        emptyView = (NoDataView) contentView.findViewById(R.id.nodataView);
        emptyView.setTipRes(R.string.cart_no_goods);
        emptyView.setIconRes(R.drawable.icon_cart_empty);
        goodsAdapter = new MakeupGoodsAdapter(true);
        // A RecyclerView shows nothing without a layout manager, so one is set before the adapter.
        goodsList.setLayoutManager(new LinearLayoutManager(context));
        goodsList.setAdapter(goodsAdapter);
    }

    // 弹框关闭时通知监听者
    @Override
    protected void onPopupDismiss() {
        listener.onSelectedGoodsPopWindowDismiss();
    }

    /**
     * Parses each item's qty as an int and sums them, for example "2" and "3" give 5. A value that
     * does not parse ends the loop, and the partial sum is returned: "2", "x", "3" gives 2.
     */
    public int getTotalQty() {
        int totalQty = 0;
        try {
            for (MakeupGoodsBean goods : goodsAdapter.getData()) {
                totalQty += Integer.parseInt(goods.getQty());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalQty;
    }

    /**
     * goods must not be null. An empty list only hides the RecyclerView, so the adapter and
     * getTotalQty still hold the previous goods.
     */
    public void setGoods(List<MakeupGoodsBean> goods) {
        if (goods.size() > 0) {
            emptyView.setVisibility(View.GONE);
            goodsList.setVisibility(View.VISIBLE);
            goodsAdapter.setNewData(goods);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            goodsList.setVisibility(View.GONE);
        }
    }

    public interface OnSelectedGoodsDismissListener{
        void onSelectedGoodsPopWindowDismiss();
    }
}
