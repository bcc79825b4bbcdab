/*
 * Binds one BankTransaction into a list row: the group tag as given, and the creation time
 * reformatted by DateUtils from yyyyMMddHHmmss to HH:mm.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.service.response.entity.BankTransaction;

/**
 * One bank transaction row: its day group and its time.
 */
public class HolderBankTransaction extends BaseRecyclerHolder {
    TextView tvGroup;
    TextView tvTime;

    public HolderBankTransaction(View itemView) {
        super(itemView);
        tvGroup = itemView.findViewById(R.id.tv_transaction_group);
        tvTime = itemView.findViewById(R.id.tv_transaction_time);
    }

    public void bind(BankTransaction transaction) {
        super.bind(transaction);
        tvGroup.setText(transaction.getGroupTag());
        // The date digits are dropped and only hours and minutes are shown, so a 14-digit value
        // ending in 093012 shows as 09:30.
        tvTime.setText(DateUtils.convertDateFormat(transaction.getCreateTime(), "yyyyMMddHHmmss", "HH:mm"));
    }
}
