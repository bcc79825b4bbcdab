/*
 * Lays out a RecyclerView of gift cards with a trailing footer row after the cards, or a header
 * and footer when there are none. The row count comes from getDataCount, and getItemViewType maps
 * each position to header, card or footer so onCreateViewHolder inflates the matching layout. Card
 * rows bind their GiftCard, header and footer rows bind null, and the click listener is passed to
 * card and footer rows only.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.v2.ui.adapter.holder.BaseRecyclerHolder;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBagFooter;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBagHeader;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderGiftCardBagItem;

import java.util.List;

public class GiftCardBagAdapter extends BaseRecyclerAdapter {
    Context context;
    LayoutInflater inflater;
    List<GiftCard> gifts;
    ItemClickListener itemClickListener;

    public GiftCardBagAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    protected int getDataCount() {
        // Empty or null gifts give 2 rows, a header and a footer. Otherwise there is one row per
        // card plus the footer, so 3 cards give 4 rows and no header is shown.
        return StringUtils.isEmpty(gifts) ? 2 : gifts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (StringUtils.isEmpty(gifts)) {
            //显示头和尾
            if (position == 0)
                return TYPE_HEADER;
            else
                return TYPE_FOOTER;
        } else {
            // With cards present, position gifts.size() is the footer: for 3 cards, positions 0 to
            // 2 are cards and 3 is the footer.
            if (position >= gifts.size())
                return TYPE_FOOTER;
            else
                return TYPE_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (TYPE_ITEM == viewType) {
            // Item positions map straight to gifts indices, because no header row exists when
            // there are cards.
            GiftCard gift = gifts.get(position);
            ((HolderGiftCardBagItem) holder).bind(gift);
        } else {
            ((BaseRecyclerHolder) holder).bind(null);
        }
        // The header never receives the listener, while footer and card rows do. It is set on each
        // bind, so a listener set later reaches every row rebound after that.
        if (viewType != TYPE_HEADER)
            ((BaseRecyclerHolder) holder).setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View v = inflater.inflate(R.layout.item_gift_card_bag_header, parent, false);
            holder = new HolderGiftCardBagHeader(v);
        } else if (TYPE_FOOTER == viewType) {
            View v = inflater.inflate(R.layout.item_gift_card_bag_footer, parent, false);
            holder = new HolderGiftCardBagFooter(v);
        } else {
            View v = inflater.inflate(R.layout.item_gift_card_bag, parent, false);
            holder = new HolderGiftCardBagItem(v);
        }
        return holder;
    }

    /**
     * Only stores the list, so the caller must notify the adapter for the rows to change.
     */
    public void setData(List<GiftCard> gifts) {
        this.gifts = gifts;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
