/*
 * Shows a list of KuaibaoBean items as a RollPagerView banner with an icon page indicator. Each
 * bindData call builds a new indicator and a new adapter from the current list. It also replaces
 * the click listener, so the listener always reads the list from the latest bind. Tapping a page
 * opens that item's URL in WebViewActivity and then reports an analytics event with the item's
 * content and URL.
 */
package com.zendavex.mobile.home.viewholder;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendavex.gmall.adapter.HomeKuaibaoBannerAdapter;
import com.zendavex.gmall.base.widget.NumberHintView;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.KuaibaoBean;
import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.v2.ui.view.CustomIconHintView;
import com.zendavex.mobile.webview.WebViewActivity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.elnorix.framework.image.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************
 * 功能说明: 快报板块ViewHolder（新）
 ***************************************
 */


public class KuaiBaoNewHolder extends HomeBaseViewHolder<List<KuaibaoBean>> {

    private HomeKuaibaoBannerAdapter bannerAdapter;
    private RollPagerView rollPagerView;

    Context context;
    private NumberHintView numberHintView;

    public KuaiBaoNewHolder(View itemView) {
        super(itemView);
        numberHintView = new NumberHintView(itemView.getContext());
        numberHintView.setTextColor(R.color.white);
        numberHintView.setTextBg(R.drawable.bg_round_alphablack);
        rollPagerView = (RollPagerView) itemView.findViewById(R.id.rollView);
        context = itemView.getContext();
    }


    /**
     * Sizes the banner to the full screen width and a fixed 35dp height. The cast assumes the
     * pager sits in a ConstraintLayout; any exception, including a failed cast, is printed and the
     * new size is not applied.
     */
    private void resizeBanner() {
        try {
            int w = StatusBarUtils.getScreenWidth(itemView.getContext());
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rollPagerView.getLayoutParams();
            params.width = w;
            params.height = DensityUtils.dip2px(context, 35.0F);
            rollPagerView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(final HomeData<List<KuaibaoBean>> data, String bg_color) {
        // Lifts the page indicator 10dp above the pager's bottom edge.
        rollPagerView.setHintPadding(0, 0, 0, DensityUtils.dip2px(context, 10.0F));
        rollPagerView.setHintView(new CustomIconHintView(context, R.drawable.checkedindicator, R.drawable.uncheckedindicator, context.getResources().getDimensionPixelSize(R.dimen.common_space_28), context.getResources().getDimensionPixelSize(R.dimen.common_space_m)));
        bannerAdapter = new HomeKuaibaoBannerAdapter(rollPagerView, context);
        bannerAdapter.setAdapterData(data.getData());
        rollPagerView.setAdapter(bannerAdapter);
        // The position is an index into data.getData(), the same list handed to the adapter above,
        // so each page lines up with its item.
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A failed navigation is only printed, so the analytics event below is still sent.
                try {
                    WebViewActivity.JumpToWeb(context, data.getData().get(position).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, Object> map = new HashMap<>();
                map.put("name", data.getData().get(position).getContent());
                map.put("url", data.getData().get(position).getUrl());
                MobclickAgent.onEventObject(itemView.getContext(), "0111", map);
            }
        });
    }
}
