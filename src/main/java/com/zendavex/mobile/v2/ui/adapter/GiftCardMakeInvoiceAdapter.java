/*
 * Supplies rows of a fixed invoice layout to a RecyclerView, one per element of the list given to
 * setData. The row count follows that list's size and is zero while it is null. The holder's bind
 * takes no item, so every row shows the inflated layout unchanged.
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

public class GiftCardMakeInvoiceAdapter extends RecyclerView.Adapter{
    private Context context;
    private List data ;

    public GiftCardMakeInvoiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_card_make_invoice,parent,false);
        return new InvoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only InvoiceHolder rows are created in onCreateViewHolder, so this check passes for
        // every row here.
        if(holder instanceof InvoiceHolder){
            InvoiceHolder invoiceHolder = (InvoiceHolder) holder;
            invoiceHolder.bind();
        }
    }

    class InvoiceHolder extends RecyclerView.ViewHolder{

        public InvoiceHolder(@NonNull View itemView) {
            super(itemView);
        }
        public void bind (){

        }
    }

    /**
     * The list is kept by reference, so later changes to it alter the count once the view
     * refreshes.
     */
    public void setData(ArrayList<String> strings) {
        data = strings;
    }
}
