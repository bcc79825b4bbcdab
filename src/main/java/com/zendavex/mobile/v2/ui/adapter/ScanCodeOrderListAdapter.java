/*
 * Shows scan-code orders as one card per group, where each group is a list of order lines that
 * share the header of its first line. setOrders takes a map of groups and keeps its values as a
 * list indexed by position. onBindViewHolder hands the group at each position to
 * ViewHolder.bindData, which fills the header, status badge, totals and a nested item list. The
 * expand state lives on each group's first line; the show-more click flips it and the row is then
 * rebound. Tapping the barcode opens one BarcodeDialog shared by all rows, and only for paid
 * orders.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.ScanCodeOrderResponse;
import com.zendavex.mobile.v2.ui.dialog.BarcodeDialog;
import com.zendavex.mobile.v2.ui.fragment.ScanCodeOrderListFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

public class ScanCodeOrderListAdapter extends RecyclerView.Adapter {

    private Activity context;

    /**
     * The map only sets the row count. Binding and clicks read orderGroups, which holds the same
     * groups in the map's iteration order.
     */
    private Map<String, ArrayList<ScanCodeOrderResponse.ScanCodeOrderInfo>> groupedOrders;
    private ArrayList<ArrayList<ScanCodeOrderResponse.ScanCodeOrderInfo>> orderGroups;
    /**
     * Fixed for the adapter's lifetime; it picks the mall type shown in the barcode dialog.
     */
    private final ScanCodeOrderListFragment.OrderType orderType;

    public ScanCodeOrderListAdapter(Activity context, ScanCodeOrderListFragment.OrderType orderType) {
        this.context = context;
        this.orderType = orderType;
    }

    @Override
    public int getItemCount() {
        // Before the first setOrders call the list has no rows.
        if (groupedOrders == null) {
            return 0;
        } else {
            return groupedOrders.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (orderGroups != null) {
                orderGroups.get(position);
                ((ViewHolder) holder).bindData(orderGroups.get(position));
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scan_code_order_list, parent, false));
    }



    /**
     * Replaces the data without notifying the RecyclerView, so the rows change only when a notify
     * call follows. A null map throws at values().
     */
    public void setOrders(Map<String, ArrayList<ScanCodeOrderResponse.ScanCodeOrderInfo>> groupedOrders) {
        this.groupedOrders = groupedOrders;
        orderGroups = new ArrayList<>(groupedOrders.values());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_no)
        TextView orderNo;

        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.order_confirm_state)
        TextView orderConfirmState;
        @BindView(R.id.recy)
        RecyclerView recy;
        @BindView(R.id.show_more)
        TextView showMore;
        @BindView(R.id.arrow)
        ImageView arrow;
        @BindView(R.id.total)
        TextView total;
        @BindView(R.id.barcode)
        View barcode;

        ScanCodeOrderItemListAdapter itemAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder owns one inner adapter. It is built once here and refilled on every
            // bind, so a recycled row reuses it.
            itemAdapter = new ScanCodeOrderItemListAdapter(context);
            recy.setLayoutManager(new LinearLayoutManager(context));
            recy.setAdapter(itemAdapter);

            // The listeners are attached once per holder, so they read the current adapter
            // position when clicked rather than a value stored at bind time.
            showMore.setOnClickListener((v) -> {
                if (orderGroups == null) return;
                int adapterPosition = getAdapterPosition();
                if (orderGroups.get(adapterPosition) == null) return;
                // The first order line holds the expand flag for the whole group. Toggling it and
                // calling notifyItemChanged makes bindData redraw the row in the new mode.
                ScanCodeOrderResponse.ScanCodeOrderInfo scanCodeOrderInfo = orderGroups.get(adapterPosition).get(0);
                scanCodeOrderInfo.setIsExpand(!scanCodeOrderInfo.getIsExpand());
                notifyItemChanged(adapterPosition);
            });

            barcode.setOnClickListener((v) -> {
                if (orderGroups == null) return;
                int adapterPosition = getAdapterPosition();
                if (orderGroups.get(adapterPosition) == null) return;
                ScanCodeOrderResponse.ScanCodeOrderInfo scanCodeOrderInfo = orderGroups.get(adapterPosition).get(0);
                if (scanCodeOrderInfo != null) {
                    // Any status other than exactly "payed", null included, gets the exception
                    // dialog instead of a barcode.
                    if (!"payed".equals(scanCodeOrderInfo.getOrder_status())) {
                        showExceptionDialog();
                    } else {
                        // The barcode payload joins the order id and its random string; for
                        // example, id 42 with randstr "ab" gives "id=42&check_sum=ab".
                        String content = "id=" + scanCodeOrderInfo.getId() + "&check_sum=" + scanCodeOrderInfo.getRandstr();
                        BarcodeDialog.MallType mallType = orderType == ScanCodeOrderListFragment.OrderType.MARKET ? BarcodeDialog.MallType.MARKET : BarcodeDialog.MallType.SEVEN11;
                        // The dialog is created only on the first paid tap. Later taps reuse it
                        // and overwrite its mall type and content before showing it.
                        if (barcodeDialog == null) {
                            barcodeDialog = new BarcodeDialog(context, mallType, content);
                        }
                        barcodeDialog.setMallType(mallType);
                        barcodeDialog.setContent(content);
                        barcodeDialog.show();
                    }
                }

            });

        }

        private void bindData(ArrayList<ScanCodeOrderResponse.ScanCodeOrderInfo> scanCodeOrderInfos) {
            if (scanCodeOrderInfos == null) return;
            // The header fields and status come from the group's first line only. An empty group
            // would throw here.
            ScanCodeOrderResponse.ScanCodeOrderInfo scanCodeOrderInfo = scanCodeOrderInfos.get(0);
            if (scanCodeOrderInfo == null) return;
            orderNo.setText(scanCodeOrderInfo.getOrder_no());
            orderTime.setText(scanCodeOrderInfo.getTime());
            companyName.setText(scanCodeOrderInfo.getCompany_name());

            // There are three badge states: a status other than "payed" shows the exception label;
            // paid with an empty confirm time shows unconfirmed; paid with a confirm time shows
            // confirmed.
            if (!"payed".equals(scanCodeOrderInfo.getOrder_status())) {
                orderConfirmState.setText(context.getString(R.string.scan_code_order_list_exception));
                orderConfirmState.setBackgroundResource(R.drawable.background_fe9600_radius_10);
            } else {
                if (StringUtils.isEmpty(scanCodeOrderInfo.getConfirm_time())) {
                    //未确认
                    orderConfirmState.setText(context.getString(R.string.scan_code_order_list_no_confirm));
                    orderConfirmState.setBackgroundResource(R.drawable.background_e75e58_radius_10);
                } else {
                    orderConfirmState.setText(context.getString(R.string.scan_code_order_list_confirm));
                    orderConfirmState.setBackgroundResource(R.drawable.background_6cd6a1_radius_10);
                }
            }


            // Groups with more than three lines get the show-more toggle. For example, five lines
            // collapsed pass 5 - 3 = 2 into the remaining-count text. When expanded, the row shows
            // the collapse label and the arrow turns 180 degrees.
            if (scanCodeOrderInfos.size() > 3) {
                showMore.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
                if (scanCodeOrderInfo.getIsExpand()) {
                    showMore.setText("收起");
                    arrow.setRotation(180);
                } else {
                    showMore.setText(context.getString(R.string.scan_code_order_list_remain_size, (scanCodeOrderInfos.size() - 3)));
                    arrow.setRotation(0);
                }
            } else {
                showMore.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            }

            // Quantity and paid amount are summed over every line in the group, not only the
            // visible ones. For example, amounts 1.005 and 2.10 give 3.105, which HALF_UP rounding
            // shows as 3.11. The quantity is passed into the text as a string.
            int totalQty = 0;
            BigDecimal payed_amount = new BigDecimal("0");
            for (ScanCodeOrderResponse.ScanCodeOrderInfo orderInfo : scanCodeOrderInfos) {
                totalQty += Integer.valueOf(orderInfo.getQty());
                payed_amount = payed_amount.add(new BigDecimal(orderInfo.getPayed_amount()));
            }

            total.setText(context.getString(R.string.scan_code_order_list_total, totalQty + "", payed_amount.setScale(2, RoundingMode.HALF_UP)));

            // The mode is set before setData and notifyDataSetChanged, so the inner list redraws
            // in the current expand state.
            if (scanCodeOrderInfo.getIsExpand()) {
                itemAdapter.expand();
            } else {
                itemAdapter.collapse();
            }

            itemAdapter.setData(scanCodeOrderInfos);
            itemAdapter.notifyDataSetChanged();

        }

        private void showExceptionDialog() {
            // A plain notice dialog whose only button dismisses it.
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("订单异常，请至客服处理").setPositiveButton("确定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }).create();
    alertDialog.show();
}
}
/**
 * Held on the adapter rather than on each holder, so every row shares one dialog instance.
 */
BarcodeDialog barcodeDialog;
}
