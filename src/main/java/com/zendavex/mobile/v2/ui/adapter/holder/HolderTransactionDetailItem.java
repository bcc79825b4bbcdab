/*
 * Binds one TransactionDetailCommodity into a row: name, retail price and accepted sum are shown
 * as given, and the amount gets an x prefix.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.TransactionDetailCommodity;

/**
 * One commodity row of a transaction: name, unit price, amount and the sum paid.
 */
public class HolderTransactionDetailItem extends BaseRecyclerHolder {
    TextView tvName;
    TextView tvPrice;
    TextView tvAmount;
    TextView tvSum;

    public HolderTransactionDetailItem(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_commodity_name);
        tvPrice = itemView.findViewById(R.id.tv_commodity_price);
        tvAmount = itemView.findViewById(R.id.tv_commodity_amount);
        tvSum = itemView.findViewById(R.id.tv_commodity_sum);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        // There is no null check here, so a null item fails at the first getter call.
        TransactionDetailCommodity commodity = (TransactionDetailCommodity) obj;
        tvName.setText(commodity.getItemName());
        tvPrice.setText(commodity.getRetailPrice());
        // Concatenation turns the amount into text, so an amount of 3 shows as x3; a null object
        // amount would show as xnull.
        tvAmount.setText("x" + commodity.getAmount());
        tvSum.setText(commodity.getAcceptSum());
    }
}
