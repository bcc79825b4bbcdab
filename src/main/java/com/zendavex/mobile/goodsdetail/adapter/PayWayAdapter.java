/*
 * Lists a spec's payment options as single-choice buttons. One selectedPosition starts at the
 * first item. A tap moves it, redraws every row and then informs the listener, and convert
 * highlights whichever row sits at that position. The label depends on the option type: cash only,
 * points only, or cash plus points.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.SpecBean;

import java.util.List;

public class PayWayAdapter extends BaseQuickAdapter<SpecBean.PayBean, BaseViewHolder> {

    private int selectedPosition = 0;
    private OnPayWaySelectListener listener;

    public PayWayAdapter(@Nullable List<SpecBean.PayBean> data, OnPayWaySelectListener listener) {
        super(R.layout.item_pay_way, data);
        this.listener = listener;
        setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecBean.PayBean item) {
        // Compares against the layout position, so the highlight follows where the row is drawn.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.tvPay, R.drawable.app_shape_solid_f80505_3radius);
            helper.setTextColor(R.id.tvPay, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tvPay, R.drawable.app_shape_solid_fcf3f3_3radius);
            helper.setTextColor(R.id.tvPay, mContext.getResources().getColor(R.color.color_F80505));
        }
        // Only the three listed type strings set text; any other type leaves the text view
        // untouched.
        if ("pure_cash".equals(item.getType())) {
            helper.setText(R.id.tvPay, "¥" + item.getCash());
        } else if ("pure_point".equals(item.getType())) {
            helper.setText(R.id.tvPay, "积分" + item.getPoint());
        } else if ("mix".equals(item.getType())) {
            // For example, cash 9.9 with point 100 shows "¥9.9+积分100".
            helper.setText(R.id.tvPay, "¥" + item.getCash() + "+积分" + item.getPoint());
        }
    }

    public SpecBean.PayBean getSelectedItem() {
        // Returns the item at the stored index, which is 0 until a tap or setSelectedPosition
        // changes it.
        return mData.get(selectedPosition);
    }

    public void setSelectedPosition(int postion) {
        this.selectedPosition = postion;
        // A full refresh is needed so the previously selected row loses its highlight as well.
        notifyDataSetChanged();
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The selection is updated before the callback, so getSelectedItem called inside the
            // listener already returns the tapped option.
            setSelectedPosition(position);
            listener.onPayWaySelect(mData.get(position), position);
        }
    };

    public interface OnPayWaySelectListener {
        void onPayWaySelect(SpecBean.PayBean payBean, int position);
    }
}
