/*
 * Lists bank transactions in a RecyclerView, binding each row to the transaction at its position.
 * The list is held by reference, and its size is the item count, which is zero when the list is
 * empty or unset.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BankTransaction;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBankTransaction;

import java.util.List;

public class BankTransactionAdapter extends BaseRecyclerAdapter {

    /**
     * Stays null until setData is called; getDataCount then reports zero.
     */
    List<BankTransaction> transactions = null;
    LayoutInflater inflater = null;

    public BankTransactionAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public List<BankTransaction> getData() {
        return transactions;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(transactions) ? 0 : transactions.size();
    }

    /**
     * Reads the transaction at the given position directly. Positions match list indexes because,
     * with no header added, the item count equals the list size.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HolderBankTransaction)holder).bind(transactions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderBankTransaction(inflater.inflate(R.layout.item_bank_transaction, parent, false));
    }

    public void setData(List<BankTransaction> transactions) {
        // Only replaces the reference; the view is not redrawn until the adapter is notified.
        this.transactions = transactions;
    }
}
