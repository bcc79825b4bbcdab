/*
 * Lays out a transaction's commodities between header rows and a footer in a RecyclerView. Header
 * and footer views come from BaseRecyclerAdapter through getHeader(0) and getFooter(0), and the
 * view type passed to onCreateViewHolder chooses which holder wraps them, while commodity rows
 * inflate their own layout. setData only replaces the list reference and does not refresh the
 * view.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.TransactionDetailCommodity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderTransactionDetailFooter;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderTransactionDetailHeader;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderTransactionDetailItem;

import java.util.List;

public class TransactionDetailAdapter extends BaseRecyclerAdapter {

    private List<TransactionDetailCommodity> commodities;

    private Context context;

    public TransactionDetailAdapter(Context ctx) {
        this.context = ctx;
    }

    public List<TransactionDetailCommodity> getData() {
        return this.commodities;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(commodities) ? 0 : commodities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below getHeaderCount are header rows; header and footer holders are both bound
        // with null, so their content does not come from this adapter's list.
        if (position >= 0 && position < getHeaderCount()) {
            HolderTransactionDetailHeader headerHolder = (HolderTransactionDetailHeader) holder;
            headerHolder.bind(null);
        } else if (position >= commodities.size() + getHeaderCount()) { // Footer
            HolderTransactionDetailFooter footerHolder = (HolderTransactionDetailFooter) holder;
            footerHolder.bind(null);
        } else {
            HolderTransactionDetailItem itemHolder = (HolderTransactionDetailItem) holder;
            // Turns the adapter position into a list index by removing exactly one header row:
            // with one header, position 1 binds commodities.get(0); position 0 is left unchanged.
            if (position > 0) {
                position -= 1;
            }
            itemHolder.bind(commodities.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (TYPE_HEADER == viewType) {
            return new HolderTransactionDetailHeader(getHeader(0));
        } else if (TYPE_FOOTER == viewType) {
            return new HolderTransactionDetailFooter(getFooter(0));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_transaction_detail_item, viewGroup, false);
            return new HolderTransactionDetailItem(view);
        }
    }

    public void setData(List<TransactionDetailCommodity> list) {
        this.commodities = list;
    }
}
