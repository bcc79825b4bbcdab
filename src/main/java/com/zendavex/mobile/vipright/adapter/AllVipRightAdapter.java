/*
 * Lists groups of member benefits. Each row shows a header image and name above a four-column grid
 * of the group's entries, filled by a CardFunctionAdapter. Tapping a grid entry builds a URL from
 * the entry's link plus parameters chosen from the app config and the current card's grade. It
 * then opens that URL in WebViewActivity and logs a click event. setData swaps in the whole list
 * and redraws.
 */
package com.zendavex.mobile.vipright.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.PreferencesHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllVipRightAdapter extends RecyclerView.Adapter<AllVipRightAdapter.MyViewHolder> {

    private Activity activity;
    /**
     * Each element is one row. Its getDatas() list feeds that row's inner grid, and its name and
     * image fill the row header.
     */
    private List<VIPRightBean.CardFunc> cardFuncs = new ArrayList<>();
    private OnCardClickListener itemClickListener;


    public AllVipRightAdapter(Activity mContext) {
        this.activity = mContext;
    }

    @Override
    public int getItemCount() {
        return cardFuncs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A new inner adapter and layout manager are made on every bind, so a recycled holder
        // never keeps the previous row's entries. The grid is four columns wide. Its vertical
        // scrolling is turned off, so the outer list does all the scrolling and the grid shows
        // every entry.
        final CardFunctionAdapter adapter = new CardFunctionAdapter();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.funcRecyclerView.setLayoutManager(gridLayoutManager);
        adapter.setData(cardFuncs.get(position).getDatas());
        holder.funcRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CardFunctionAdapter.CardFuncClickListener() {
            @Override
            public void onItemClick(View view, int funcPosition) {
                // position is the outer row fixed at bind time, and funcPosition is the entry inside
                // that row.
                String url = cardFuncs.get(position).getDatas().get(funcPosition).getUrl();
                String eventUrl = null;

                // Three cases are handled. If the configured value is non-empty and appears in the
                // URL, an app id and the stored "sanxiToken" are appended, and the untouched URL
                // is kept for the event. Otherwise, a card grade named "积点卡" is sent as
                // G.PointCard, and any other grade name is appended as it is. Each appended part
                // starts with "&", so every entry URL is expected to already carry a query string.
                if (!StringUtils.isEmpty(GEApplication.getInstance().getConfig().getThreeXi())
                        && url.contains(GEApplication.getInstance().getConfig().getThreeXi())) {
                    eventUrl = url;
                    url = url + "&appId=YOUR_APP_ID&accessToken=" + PreferencesHelper.getInstance().getString("sanxiToken", "");
                } else if (GEApplication.getInstance().getCurrentCard().getCardGradeName().equals("积点卡")) {
                    url = url + "&user_card_type=G.PointCard";
                } else {
                    url = url + "&user_card_type=" + GEApplication.getInstance().getCurrentCard().getCardGradeName();
                }
                WebViewActivity.JumpToWeb(activity, url);
                Map<String,Object> map = new HashMap<>();
                map.put("url",eventUrl != null ? eventUrl : url);
                map.put("name",cardFuncs.get(position).getName());
                map.put("resource_index",funcPosition);
                // Records the opened URL (without the access token), the row name and the entry index under event 0306.
                MobclickAgent.onEventObject(activity, "0306", map);
            }
        });
        holder.nameView.setText(cardFuncs.get(position).getName());
        ImageLoader.loadUrlDefault(activity, cardFuncs.get(position).getImg(), holder.imageView);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_vip_right, parent, false);
        final AllVipRightAdapter.MyViewHolder holder = new AllVipRightAdapter.MyViewHolder(mView);

        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView funcRecyclerView;
        ImageView imageView;
        TextView nameView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            funcRecyclerView = itemView.findViewById(R.id.rcv_all_vip_right);
            imageView = itemView.findViewById(R.id.tv_img);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it.
     */
    public void setData(final List<VIPRightBean.CardFunc> list) {
        cardFuncs = list;
        notifyDataSetChanged();

    }

    public void setListener(OnCardClickListener onItemClickedListener) {
        this.itemClickListener = onItemClickedListener;
    }

    public interface OnCardClickListener {

        void onItemClick(int position, int detailPosition);

        void onHeaderClick(int position);
    }
}
