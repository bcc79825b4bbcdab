/*
 * Shows a list of gift cards in a RecyclerView with one row per card; the inner ViewHolder fills
 * five text fields of each row from the card. setData swaps the list without notifying the
 * RecyclerView.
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
import com.zendavex.mobile.service.response.entity.GiftCard;

import java.util.List;

public class UseGiftCardRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GiftCard> cards;

    public UseGiftCardRecordAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind runs before setData supplies cards.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type check keeps a holder of any other class from being cast; only holders from
        // onCreateViewHolder are bound.
        if (viewHolder instanceof UseGiftCardRecordAdapter.ViewHolder) {
            UseGiftCardRecordAdapter.ViewHolder holder = (UseGiftCardRecordAdapter.ViewHolder) viewHolder;
            holder.bind(cards.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_use_gift_card_record, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setData(List<GiftCard> cards) {
        this.cards = cards;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.card_name)
        TextView card_name;
        @BindView(R.id.title_1)
        TextView title_1;
        @BindView(R.id.content_1)
        TextView content_1;
        @BindView(R.id.content_2)
        TextView content_2;
        @BindView(R.id.content_3)
        TextView content_3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the generated
            // UseGiftCardRecordAdapter$ViewHolder_ViewBinding, so the fields are set before bind
            // can run.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Writes the card's name, number, price, source and purchase date into the five bound
         * views; the card must be non-null.
         */
        public void bind(GiftCard card) {
            card_name.setText(card.getCardName());
            title_1.setText(card.getCardNo());
            content_1.setText(card.getPrice());
            content_2.setText(card.getCardFrom());
            content_3.setText(card.getPurchaseDate());
        }
    }
}
