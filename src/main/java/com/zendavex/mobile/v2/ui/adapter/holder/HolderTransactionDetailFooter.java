/*
 * Holds a footer row whose constructor binds an exchange-number text, a date text and a barcode
 * image through ButterKnife. bind only forwards to the base class and sets none of them.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class HolderTransactionDetailFooter extends BaseRecyclerHolder {
    ViewHolder viewHolder;

    public HolderTransactionDetailFooter(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
    }

    public class ViewHolder {
        @BindView(R.id.tv_exchange_no)
        TextView tvExchangeNo;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_barcode)
        ImageView ivBarcode;

        /**
         * ButterKnife finds the matching _ViewBinding class by this class's name.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
