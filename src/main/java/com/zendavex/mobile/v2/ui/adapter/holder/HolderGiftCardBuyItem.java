/*
 * Shows up to six purchase amounts as a two-row grid of tappable text cells and tracks which one
 * is selected. The constructor binds the views, orders them into a list, sizes every cell from the
 * screen width and tags each cell with its index. Bind fills and hides cells from a list of
 * integers. The shared click listener moves the selection and reports the new index to the
 * listener given through setListener. Selection starts at index 0 and lives in the holder, so bind
 * does not reset it.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyAdapter_v2;

import java.util.ArrayList;
import java.util.List;

public class HolderGiftCardBuyItem extends BaseRecyclerHolder
{
    @BindView(R.id.tv_sum_top_left)
    TextView tvSumTopLeft;
    @BindView(R.id.tv_sum_top_middle)
    TextView tvSumTopMiddle;
    @BindView(R.id.tv_sum_top_right)
    TextView tvSumTopRight;
    @BindView(R.id.tv_sum_bottom_left)
    TextView tvSumBottomLeft;
    @BindView(R.id.tv_sum_bottom_middle)
    TextView tvSumBottomMiddle;
    @BindView(R.id.tv_sum_bottom_right)
    TextView tvSumBottomRight;

    @BindView(R.id.lyt_mall_recommend_root)
    LinearLayout lytMallRecommendRoot;

    /**
     * Cells in reading order, the top row left to right and then the bottom row; positions in this
     * list are the indexes stored as tags and reported on click.
     */
    ArrayList<TextView> sumViews = new ArrayList<>(6);

    int selectedIndex = 0;

    List<Integer> sums;

    GiftCardBuyAdapter_v2.OnPositionSelectedListener listener;
    public HolderGiftCardBuyItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        sumViews.clear();
        sumViews.add(tvSumTopLeft);
        sumViews.add(tvSumTopMiddle);
        sumViews.add(tvSumTopRight);
        sumViews.add(tvSumBottomLeft);
        sumViews.add(tvSumBottomMiddle);
        sumViews.add(tvSumBottomRight);

        int space = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // Three cells per row with four gaps: a 1080 px screen and a 36 px gap give (1080 - 144) /
        // 3 = 312 px wide, and 312 * 0.83 = 258.96 truncates to 258 px high.
        int itemViewWidth = (context.getResources().getDisplayMetrics().widthPixels - space * 4)/3;
        int itemViewHeight = (int)(itemViewWidth * 0.83);
        // One LayoutParams object is given to all six cells, so they all share the same size.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvSumTopLeft.getLayoutParams();
        if(lp == null){
            lp = new LinearLayout.LayoutParams(itemViewWidth, itemViewHeight);
        }else{
            lp.width = itemViewWidth;
            lp.height = itemViewHeight;
        }
        for( int i=0; i<6 ;i++){
            sumViews.get(i).setLayoutParams(lp);
            // This index tag is what onClick reads to learn which cell was tapped.
            sumViews.get(i).setTag(R.id.gift_card_sum_index, i);
            sumViews.get(i).setOnClickListener(clickListener);
            sumViews.get(i).setSelected(false);
        }
        // Matches the initial selectedIndex of 0.
        tvSumTopLeft.setSelected(true);
    }

    @Override
    public void bind(Object o) {
        super.bind(o);
        sums = (List<Integer>)o;
        // When StringUtils.isEmptyList reports the list empty, the whole block is hidden and no
        // cell is touched.
        if(StringUtils.isEmptyList(sums)){
            lytMallRecommendRoot.setVisibility(View.GONE);
            return;
        }
        lytMallRecommendRoot.setVisibility(View.VISIBLE);
        for( int i=0; i<sums.size(); i++){
            String s = String.format(context.getString(R.string.gift_card_buy_sum_format), sums.get(i));
            sumViews.get(i).setText(s);
            sumViews.get(i).setVisibility(View.VISIBLE);
        }

        // Cells past the end of the list are hidden, so a list of three amounts shows only the top
        // row.
        if(sums.size() < sumViews.size()){
            for( int i = sums.size(); i<sumViews.size(); i++){
                sumViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.gift_card_sum_index);
            // Tapping the already selected cell does nothing and does not notify the listener.
            if(selectedIndex != pos) {
                sumViews.get(selectedIndex).setSelected(false);
                sumViews.get(pos).setSelected(true);
                selectedIndex = pos;
                if(listener != null) listener.onPositionSelected(pos);
            }
        }
    };

    public void setListener(GiftCardBuyAdapter_v2.OnPositionSelectedListener listener) {
        this.listener = listener;
    }
}
