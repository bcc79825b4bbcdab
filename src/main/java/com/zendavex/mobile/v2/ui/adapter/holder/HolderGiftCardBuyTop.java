/*
 * Builds a horizontal strip of gift card tiles from a list of cards, sized from the screen width,
 * and highlights the tile that is tapped. The constructor computes the container and tile sizes
 * once. Bind resizes the root, rebuilds one inflated tile per card and loads each card image with
 * Glide. A tile's click stores its index, redraws the marks through updateSelection and forwards
 * the click to the item listener. The selected index survives rebinding.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.RoundImageView;
import com.zendavex.mobile.service.response.entity.GiftCard;

import java.util.List;

public class HolderGiftCardBuyTop extends BaseRecyclerHolder {
    @BindView(R.id.lyt_root)
    LinearLayout lytRoot;

    int selectedIndex = 0;

    int containerWidth;
    int containerHeight;
    int itemWidth;
    int itemHeight;

    LayoutInflater inflater;
    public HolderGiftCardBuyTop(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(context);
        containerWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px screen the container is 1080 x 446 (0.413), and tiles are 702 wide (0.65)
        // and 442 high (702 * 0.63 = 442.26, truncated).
        containerHeight = (int) (containerWidth * 0.413f);

        itemWidth = (int) (containerWidth * 0.65f);
        itemHeight = (int) (itemWidth * 0.63f);

    }

    @Override
    public void bind(Object o) {
        super.bind(o);
        // A null list leaves the previous tiles in place.
        if(o == null) return;
        ViewGroup.LayoutParams rootParams =  lytRoot.getLayoutParams();
        if(rootParams == null){
            rootParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        }else{
            rootParams.width = containerWidth;
            rootParams.height = containerHeight;
        }
        lytRoot.setLayoutParams(rootParams);
        //增加item
        int viewCount = lytRoot.getChildCount();
        if(viewCount > 0){
            // Old tiles are removed so each bind starts from an empty strip, which makes child
            // positions equal indexes in cards.
            lytRoot.removeAllViews();
        }
        final List<GiftCard> cards = (List<GiftCard>)o;
        int count = cards.size();
        for( int i = 0; i< count; i++){
            RelativeLayout node = (RelativeLayout) inflater.inflate(R.layout.item_gift_card_buy_top, null);
            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            node.setLayoutParams(lpItem);
            lytRoot.addView(node);
            // Copied into a final local for the callback; the item listener is given this row's
            // layout position, not the tile index.
            final int position = i;
            node.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    updateSelection();
                    if(itemClickListener != null)
                        itemClickListener.onItemClick(rootView, getLayoutPosition());
                }
            });
            // Runs after addView because updateSelection, called from bindCard, walks the root's
            // children; it runs once per tile, so the marks are redrawn after each addition.
            bindCard(node, cards.get(i), selectedIndex == i);
        }
    }

    private void bindCard(ViewGroup root, GiftCard info, boolean isSelected)
    {
        RoundImageView ivLogo = root.findViewById(R.id.iv_card_logo);
        Glide.with(context).load(info.getImg()).transition(DrawableTransitionOptions.withCrossFade()).into(ivLogo);
        updateSelection();
    }

    /**
     * Casts every child to RelativeLayout with a tv_card_select view, as the tiles added in bind
     * are; a selectedIndex beyond the tile count leaves every tile unselected.
     */
    private void updateSelection()
    {
        int count = lytRoot.getChildCount();
        for( int i =0; i<count; i++){
            RelativeLayout layout = (RelativeLayout)lytRoot.getChildAt(i);
            TextView tvSelectMark = layout.findViewById(R.id.tv_card_select);
            if(selectedIndex == i){
                layout.setSelected(true);
                tvSelectMark.setSelected(true);
            }else{
                layout.setSelected(false);
                tvSelectMark.setSelected(false);
            }

        }
    }
}
