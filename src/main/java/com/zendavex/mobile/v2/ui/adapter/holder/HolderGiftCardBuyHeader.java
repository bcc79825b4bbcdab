/*
 * Builds a header with a large logo and title for the chosen card, above a horizontal strip of
 * small logo cells, one per GiftCardBuyInfo. Each bind rebuilds the strip from the list, pads it
 * with invisible blank cells and gives the scroll view a page count and page positions. Tapping a
 * real cell updates currentIndex and selectedIndex, redraws the logo and title through showCard,
 * switches the marked cell, and reports the index to the listener. Both indexes survive across
 * binds, so a rebind keeps the chosen card while it is still in the list.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.StringUtil;
import com.zendavex.mobile.comm.widgets.HorizontalScrollViewEx;
import com.zendavex.mobile.comm.widgets.ShadowImageView;
import com.zendavex.mobile.service.response.entity.GiftCardBuyInfo;
import com.zendavex.mobile.v2.ui.adapter.GiftCardBuyAdapter_v2;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class HolderGiftCardBuyHeader extends BaseRecyclerHolder {
    @BindView(R.id.iv_logo)
    ShadowImageView ivLogo;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.lyt_mall_recommend_root)
    LinearLayout lytMallRecommendRoot;
    @BindView(R.id.hsv_recommend_root)
    HorizontalScrollViewEx hsvCardRoot;

    int currentIndex = 0;
    int selectedIndex = 0;
    LayoutInflater inflater;
    int spacing;
    int itemWidth;
    int itemHeight;
    LinearLayout itemContainer;
    GiftCardBuyAdapter_v2.OnPositionSelectedListener listener;

    public HolderGiftCardBuyHeader(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        inflater = LayoutInflater.from(context);
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // Three and a half cells fit the screen width; on a 1080 px screen a cell is (int) 308.57
        // = 308 px wide and (int) 157.7 = 157 px tall.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 3.5f);
        itemHeight = (int) (itemWidth * 0.512f);

        int logoWidth = context.getResources().getDisplayMetrics().widthPixels - spacing * 4;
        // Needs ivLogo's layout params to exist already and to be LinearLayout params, since they
        // are cast and written directly.
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        logoParams.width = logoWidth;
        logoParams.height = (int) (logoWidth * 0.6f);
        ivLogo.setLayoutParams(logoParams);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hsvCardRoot.getLayoutParams();
        if (null == params) {
            params = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, itemHeight);
        } else {
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            params.height = itemHeight;
        }
        hsvCardRoot.setLayoutParams(params);
        // The scroll view's first child must be a LinearLayout, because every logo cell is added
        // to it.
        itemContainer = (LinearLayout) hsvCardRoot.getChildAt(0);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        if (itemContainer.getChildCount() > 0) {
            itemContainer.removeAllViews();
        }

        final List<GiftCardBuyInfo> infos = (List<GiftCardBuyInfo>) obj;
        // An empty or null list leaves the strip empty and skips showCard, so the large logo and
        // title keep whatever they showed before.
        if (EmptyUtil.isEmptyList(infos)) return;
        // Uses integer division: 5 cards give (5 + 1) / 3 = 2 pages, while 2 cards give 1 page and
        // therefore no page positions.
        int pageSize = (infos.size() + 1) / 3;
        hsvCardRoot.setPageSize(pageSize);
        // Each page step is one screen width less half a cell; with the 1080 px example, 1080 -
        // 154 = 926, so two pages give the positions [926].
        int itemDis = context.getResources().getDisplayMetrics().widthPixels - (itemWidth / 2);
        List<Integer> pos = new ArrayList<>();
        for (int i = 1; i < pageSize; i++) {
            pos.add(i * itemDis);
        }
        hsvCardRoot.setPagePos(pos);
        List<GiftCardBuyInfo> fullData = padList(infos);
        for (int pos1 = 0; pos1 < fullData.size(); pos1++) {
            // Inflated with no parent, the cell normally has no layout params, so the null branch
            // below gives it the fixed cell size.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_gift_card_buy_logo, null);
            ShadowImageView ivLogo = itemView.findViewById(R.id.iv_logo);
            ViewGroup.LayoutParams tmpParams = itemView.getLayoutParams();

            if (null == tmpParams) {
                tmpParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            } else {
                tmpParams.width = itemWidth;
                tmpParams.height = itemHeight;
            }
            itemView.setLayoutParams(tmpParams);
            itemContainer.addView(itemView);
            // Only real entries get a logo and a click handler. Padding cells stay invisible but
            // still take up their space in the strip.
            if (pos1 < infos.size()) {
                GiftCardBuyInfo info = infos.get(pos1);
                Glide.with(context).asBitmap()
                        .load(info.getLogo())
                        .apply(new RequestOptions().centerCrop())
                        .into(ivLogo.getTarget());
                final int position = pos1;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the chosen cell again does nothing. currentIndex must be set
                        // before showCard and selectedIndex after it, so that showCard still sees
                        // the old cell to hide and the new cell to show.
                        if (selectedIndex != position) {
                            currentIndex = position;
                            showCard(infos.get(position));
                            selectedIndex = position;
                            if (null != listener) {
                                listener.onPositionSelected(selectedIndex);
                            }
                        }
                    }
                });
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
        // currentIndex carries over from earlier binds; a shorter new list starts again at its
        // first card, as the adapter's own choice does.
        if (currentIndex >= infos.size()) {
            currentIndex = selectedIndex = 0;
        }
        showCard(infos.get(currentIndex));
    }

    public void setListener(GiftCardBuyAdapter_v2.OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    private void showCard(GiftCardBuyInfo info) {
        Glide.with(context).asBitmap().load(info.getLogo()).apply(new RequestOptions().centerCrop()).into(ivLogo.getTarget());
        tvCardTitle.setText(info.getName());
        // Each cell's second child is shown only on the chosen cell. When both indexes match, as
        // after a bind, only the large logo and title change.
        ViewGroup lastView = (ViewGroup) itemContainer.getChildAt(selectedIndex);
        ViewGroup newView = (ViewGroup) itemContainer.getChildAt(currentIndex);
        if (selectedIndex != currentIndex) {
            if (null != lastView) lastView.getChildAt(1).setVisibility(View.GONE);
            if (null != newView) newView.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }


    // Pads the list with empty entries so the last row of logos is filled up
    private List<GiftCardBuyInfo> padList(List<GiftCardBuyInfo> infos) {
        List<GiftCardBuyInfo> result = new ArrayList<>();
        result.addAll(infos);
        // Adds 4 minus (size mod 3, or 3 when that is 0) blank entries: 5 cards get 2 for a total
        // of 7, 6 cards get 1, and 4 cards get 3.
        int size = infos.size() % 3 == 0 ? 3 : infos.size() % 3;
        for (int i = size; i < 4; i++) {
            result.add(new GiftCardBuyInfo());
        }
        return result;
    }

    private void openWebView(String link) {
        Intent intent = new Intent();
        if (!StringUtil.isEmpty(link)) {
            intent.putExtra("url", link);
        }
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }
}
