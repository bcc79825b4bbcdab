/*
 * RecyclerView adapter for invoice records. The item count comes from the list given to setData,
 * and every row is inflated from one layout into an InvoiceRecordHolder.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List data;

    public InvoiceRecordAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // If no list has been set yet, the count is zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // bind receives neither the position nor an item, so rows show whatever the layout itself
        // contains.
        if (holder instanceof InvoiceRecordHolder) {
            ((InvoiceRecordHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new InvoiceRecordHolder(LayoutInflater.from(context).inflate(R.layout.item_invoice_record_layout, viewGroup, false));
    }

    class InvoiceRecordHolder extends RecyclerView.ViewHolder {

        public InvoiceRecordHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind() {

        }
    }

    /**
     * Stores the given list itself, so later changes to that list change the count seen here.
     */
    public void setData(ArrayList<String> list) {
        this.data = list;
    }
}
