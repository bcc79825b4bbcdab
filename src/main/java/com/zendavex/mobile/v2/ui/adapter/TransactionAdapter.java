/*
 * Binds a list of transactions to RecyclerView rows through HolderTransaction, pairing each
 * transaction with the prize entry at the same index. While binding a row it compares the row's
 * month key, the first six characters of its time string, with the keys of its neighbours, and
 * stores a background tag and a last-row flag on the transaction entity itself, so both are
 * recomputed on every bind. Data comes in through setData or by filling the list that getData
 * returns; of the setters, only setPrizes calls notifyDataSetChanged.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.TransactionChoujiangEntity;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends BaseRecyclerAdapter {

    /**
     * Click callback handed unchanged to each bound HolderTransaction through setOnClicked.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context context;

    private ItemClickListener itemClicker;

    private List<TransactionEntity> transactions;

    private List<TransactionChoujiangEntity> prizes;

    public TransactionAdapter(Context ctx) {
        super();
        this.context = ctx;
    }

    /**
     * Creates an empty list on the first call, so a caller can add to it directly; that same list
     * is the one rows are bound from.
     */
    public List<TransactionEntity> getData() {
        if (null == transactions) {
            transactions = new ArrayList<TransactionEntity>();
        }
        return this.transactions;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(transactions)? 0: transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HolderTransaction transactionHolder = (HolderTransaction)holder;
        // 背景样式: 0 独立, 1 同月首条, 2 同月中间, 3 同月末条
        String month = transactions.get(position).getTimeAt().substring(0, 6);
        // Reset on every bind so a row that is no longer at the end of a grown list does not keep
        // the flag from an earlier bind.
        transactions.get(position).isLast = false;
        if (position == 0) {
            // A one-row list is caught here before the last-position branch, so its only row gets
            // tag 0 and isLast stays false.
            if (transactions.size() == 1) {
                transactions.get(position).setBackground_tag(0);
            } else {
                if (!month.equals(transactions.get(position + 1).getTimeAt().substring(0, 6)))
                    transactions.get(position).setBackground_tag(0);
                else
                    transactions.get(position).setBackground_tag(1);
            }
        } else if (position == transactions.size() - 1) {
            if (!month.equals(transactions.get(position - 1).getTimeAt().substring(0, 6)))
                transactions.get(position).setBackground_tag(0);
            else
                transactions.get(position).setBackground_tag(3);
            transactions.get(position).isLast = true;
        } else if (position > 0 && position < transactions.size() - 1) {
            String pre_month = transactions.get(position - 1).getTimeAt().substring(0, 6);
            String next_month = transactions.get(position + 1).getTimeAt().substring(0, 6);
            if (month.equals(pre_month)) {
                if (month.equals(next_month)) {
                    transactions.get(position).setBackground_tag(2);
                } else {
                    transactions.get(position).setBackground_tag(3);
                }
            } else {
                if (month.equals(next_month)) {
                    transactions.get(position).setBackground_tag(1);
                } else {
                    transactions.get(position).setBackground_tag(0);
                }
            }
        }
        // When prizes has no entry at this index, a fresh empty prize entity is passed, so the
        // holder always receives a non-null extra.
        if (null == prizes || prizes.size() < position + 1) {
            transactionHolder.bindWithExtra(transactions.get(position), new TransactionChoujiangEntity());
        } else {
            transactionHolder.bindWithExtra(transactions.get(position), prizes.get(position));
        }
        transactionHolder.setOnClicked(itemClicker);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false);
        return new HolderTransaction(view);
    }

    public void setData(List<TransactionEntity> data) {
        this.transactions = data;
    }

    public void setItemClicker(ItemClickListener clicker) {
        this.itemClicker = clicker;
    }

    public List<TransactionChoujiangEntity> getPrizes() {
        if(null == prizes) prizes = new ArrayList<TransactionChoujiangEntity>();
        return prizes;
    }

    /**
     * A null argument becomes an empty list, so getPrizes and later binds see a list, and the rows
     * are refreshed at once.
     */
    public void setPrizes(List<TransactionChoujiangEntity> prizes) {
        if (null == prizes) {
            this.prizes = new ArrayList<TransactionChoujiangEntity>();
        } else {
            this.prizes = prizes;
        }
        notifyDataSetChanged();
    }
}
