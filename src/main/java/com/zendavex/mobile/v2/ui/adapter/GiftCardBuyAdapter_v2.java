/*
 * Shows a two-row gift card purchase view: the top row lists every GiftCardBuyInfo entry, and the
 * bottom row lists the sum options of the entry chosen at the top. selectedHeaderPosition links
 * the two rows. A pick in the header stores its index and calls notifyItemChanged(1), which
 * rebinds the bottom row with that entry's getSumList. A pick in the bottom row is stored in
 * selectedFooterPosition and triggers no refresh.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.GiftCardBuyInfo;
import com.zendavex.mobile.v2.ui.adapter.holder.BaseRecyclerHolder;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyHeader;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBuyItem;

import java.util.List;

public class GiftCardBuyAdapter_v2 extends BaseRecyclerAdapter {

    LayoutInflater inflater;
    List<GiftCardBuyInfo> infos;
    /**
     * Index into infos of the entry whose sums the bottom row shows. setInfos keeps it in range.
     */
    int selectedHeaderPosition = 0;
    int selectedFooterPosition = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 gets the whole list, while row 1 gets only the sums of the chosen entry. That read
        // needs infos to be non-empty, which getDataCount ensures by reporting no rows otherwise.
        if (position == 0) {
            ((HolderGiftCardBuyHeader) holder).bind(this.infos);
        } else {
            //绑定购买
            ((HolderGiftCardBuyItem) holder).bind(this.infos.get(this.selectedHeaderPosition).getSumList());
        }
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent's context, since this adapter is never
        // handed a Context of its own.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            HolderGiftCardBuyHeader holder = new HolderGiftCardBuyHeader(
                    inflater.inflate(R.layout.holder_gift_card_buy_top, parent, false));
            holder.setListener(new OnPositionSelectedListener() {
                @Override
                public void onPositionSelected(int position) {
                    selectedHeaderPosition = position;
                    //通知刷新页面
                    notifyItemChanged(1);
                }
            });
            return holder;
        } else {
            HolderGiftCardBuyItem holder = new HolderGiftCardBuyItem(
                    inflater.inflate(R.layout.holder_gift_card_buy_bottom, parent, false));
            holder.setListener(new OnPositionSelectedListener() {
                @Override
                public void onPositionSelected(int position) {
                    selectedFooterPosition = position;
                }
            });
            return holder;
        }
    }

    /**
     * Resets the selection to 0 when the new list is null or too short: a selection of 3 with a
     * new list of 2 entries becomes 0, while a selection of 1 is kept. The caller must still
     * notify the adapter.
     */
    public void setInfos(List<GiftCardBuyInfo> infos) {
        this.infos = infos;
        if (infos == null || selectedHeaderPosition >= infos.size())
            selectedHeaderPosition = 0;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    protected int getDataCount() {
        // Two rows once infos holds at least one entry, none before that.
        return infos == null || infos.isEmpty() ? 0 : 2;
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
