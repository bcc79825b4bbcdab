/*
 * Shows the goods lines of a scan-code order, limited to the first three unless expanded, with
 * name, quantity and a paid amount cut to two decimals. setData keeps the full list and builds the
 * visible copy that the count and the binding read. expand and collapse only flip a flag, so they
 * take effect on the next setData call.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.ScanCodeOrderResponse.ScanCodeOrderInfo;

import java.util.ArrayList;

public class ScanCodeOrderItemListAdapter extends RecyclerView.Adapter {

    private ArrayList<ScanCodeOrderInfo> allItems;
    private ArrayList<ScanCodeOrderInfo> visibleItems;
    private Context context;
    private final int maxVisibleCount = 3;
    private boolean expanded = false;

    public ScanCodeOrderItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(visibleItems.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_code_order_item_list, parent, false));
    }

    public void setData(ArrayList<ScanCodeOrderInfo> data) {
        allItems = data;

        // Copying lets the trimming below leave the caller's list untouched.
        visibleItems = new ArrayList<>(data);
        // With five items and not expanded, indices 4 and 3 are removed from the end, leaving
        // three. Lists of three or fewer, or any list while expanded, are shown whole.
        if (data.size() > maxVisibleCount && !expanded) {
            for (int i = visibleItems.size() - 1; i >= maxVisibleCount; i--) {
                visibleItems.remove(i);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_name) TextView goodsName;
        @BindView(R.id.goods_qty) TextView goodsQty;
        @BindView(R.id.goods_price) TextView goodsPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ScanCodeOrderInfo scanCodeOrderInfo) {
            // A null entry leaves the row's views showing whatever they held before.
            if (scanCodeOrderInfo != null) {
                goodsName.setText(scanCodeOrderInfo.getGoods_name());
                goodsQty.setText(context.getString(R.string.scan_code_order_list_item_qty,
                        scanCodeOrderInfo.getFinal_qty()));
                String payed_amount = scanCodeOrderInfo.getPayed_amount();
                // 金额最多保留两位小数
                if (payed_amount.contains(".")) {
                    int index = payed_amount.indexOf(".");
                    // This cuts rather than rounds. For "12.3456" the dot is at 2 and length 7
                    // exceeds 4, so substring(0, 5) gives "12.34", while "12.3" is left as is.
                    if (payed_amount.length() > index + 2) {
                        payed_amount = payed_amount.substring(0, index + 2 + 1);
                    }
                }
                goodsPrice.setText(context.getString(
                        R.string.profile_coupon_format,
                        payed_amount
                        )
                );
            }
        }
    }
}
