/*
 * Renders the home feed. Each HomeData entry's type is its view type, onCreateViewHolder picks a
 * holder class per type, and onBindViewHolder hands the whole entry plus the current background
 * colour to that holder's bindData. Types 1, 2, 6 and 7 and the fallback image row use the nested
 * holders here. Types 3 and 4 share ZhuanTiViewHolder, and 5, 9 and 11 use holders from the
 * viewholder package. A type without its own case, such as 8 or 10, becomes an ImageHolder and
 * must carry a HomePureImg.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.http.bean.HomeBannerData;
import com.zendavex.gmall.http.bean.HomeChannelData;
import com.zendavex.gmall.http.bean.HomeData;
import com.zendavex.gmall.http.bean.HomeFunctionV2Data;
import com.zendavex.gmall.http.bean.HomePureImg;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.viewholder.HomeBaseViewHolder;
import com.zendavex.mobile.home.viewholder.KuaiBaoNewHolder;
import com.zendavex.mobile.home.viewholder.Market2HomeViewHolder;
import com.zendavex.mobile.home.viewholder.QiangGouViewHolder;
import com.zendavex.mobile.home.viewholder.SelectedActsViewHolder;
import com.zendavex.mobile.home.viewholder.ZhuanTiViewHolder;
import com.zendavex.mobile.ui.bean.Market2HomeBean;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home list. Each HomeData section is one row; its type picks the row:
 * 1 banners, 2 function icons, 3 guide images, 4 topics, 5 selected activities, 6 channels,
 * 7 local mall goods, 9 news flash, 10 new-user image, 11 flash sale.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeBaseViewHolder> {

    private final Context context;
    /**
     * setData replaces this list rather than copying it, and turns null into an empty list, so
     * getItemCount never sees null.
     */
    private List<HomeData> data = new ArrayList<>();
    /**
     * Holders built earlier keep the colour they were constructed with, and rows only receive a
     * new value on their next bind, because setBgColor does not notify.
     */
    private String bgColor = "";

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setData(List<HomeData> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The section type is the view type, so holders are only recycled between sections of the
        // same type.
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public HomeBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 1:
                return new BannerHolder(inflater.inflate(R.layout.item_home_list, parent, false));
            case 2:
                return new FunctionHolder(inflater.inflate(R.layout.item_home_list, parent, false));
            case 3:
            case 4:
                // Types 3 and 4 share one holder and one layout.
                return new ZhuanTiViewHolder(bgColor, inflater.inflate(R.layout.item_home_zhuanti, parent, false));
            case 5:
                return new SelectedActsViewHolder(bgColor, inflater.inflate(R.layout.item_home_selected_acts, parent, false));
            case 6:
                return new ChannelHolder(inflater.inflate(R.layout.item_home_list, parent, false));
            case 7:
                return new CompanyGoodsHolder(bgColor, inflater.inflate(R.layout.item_home_market_2_home, parent, false));
            case 9:
                return new KuaiBaoNewHolder(inflater.inflate(R.layout.item_home_kuaibao, parent, false));
            case 11:
                return new QiangGouViewHolder(bgColor, inflater.inflate(R.layout.item_home_qianggou, parent, false));
            // Every type not listed above lands here, and ImageHolder casts its data to
            // HomePureImg.
            default:
                return new ImageHolder(inflater.inflate(R.layout.item_home_img, parent, false));
        }
    }

    /**
     * Each holder's bindData casts the entry to its own HomeData type, which relies on the
     * type-to-holder mapping in onCreateViewHolder.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull HomeBaseViewHolder holder, int position) {
        holder.bindData(data.get(position), bgColor);
    }

    /**
     * Banner images side by side, one page at a time.
     */
    static class BannerHolder extends HomeBaseViewHolder<HomeBannerData> {
        private final RecyclerView list;
        /**
         * Built once per holder with fixed arguments and reused for every bind.
         */
        private final HomeZhuanTiAdapter adapter = new HomeZhuanTiAdapter("首页轮播", "0104");

        BannerHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(R.id.rcv_home_list);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // PagerSnapHelper makes the horizontal list settle on one banner per page after a
            // swipe.
            new PagerSnapHelper().attachToRecyclerView(list);
            list.setAdapter(adapter);
        }

        @Override
        public void bindData(HomeData<HomeBannerData> data, String bg_color) {
            adapter.setData(data.getData().getBannerImgs());
        }
    }

    /**
     * The function icons, five to a row, over the function background.
     */
    static class FunctionHolder extends HomeBaseViewHolder<HomeFunctionV2Data> {
        private final RecyclerView list;
        private final ImageView background;
        /**
         * Starts empty so the nested adapter can report a count before the first bind; bindData
         * replaces it with the section's list.
         */
        private List<IndexHomeResult.FuctionItem> items = Collections.emptyList();

        FunctionHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_home_list_bg);
            list = itemView.findViewById(R.id.rcv_home_list);
            list.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            // The anonymous adapter reads the holder's items field on each call, so replacing
            // items and notifying refreshes the grid.
            list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_function, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    IndexHomeResult.FuctionItem item = items.get(position);
                    ((TextView) holder.itemView.findViewById(R.id.tv_function_name)).setText(item.getName());
                    Glide.with(holder.itemView.getContext()).load(item.getImg()).into((ImageView) holder.itemView.findViewById(R.id.iv_function_icon));
                    // The click captures this item, and each rebind replaces the listener.
                    holder.itemView.setOnClickListener(v -> WebViewActivity.JumpToWeb(v.getContext(), item.getUrl()));
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }
            });
        }

        @Override
        public void bindData(HomeData<HomeFunctionV2Data> data, String bg_color) {
            items = data.getData().getHomeFunctions();
            Glide.with(itemView.getContext()).load(data.getData().getFunctionBg()).into(background);
            // The nested adapter holds no data of its own, so this notify is what redraws the grid
            // with the new items.
            list.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The channel module: its tiles and the new-user gift.
     */
    static class ChannelHolder extends HomeBaseViewHolder<HomeChannelData> {
        private final HomeChannelAdapter adapter;
        private final ImageView background;

        ChannelHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.iv_home_list_bg);
            RecyclerView list = itemView.findViewById(R.id.rcv_home_list);
            // A vertical list inside the row holds the channel entries given to
            // HomeChannelAdapter.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new HomeChannelAdapter(itemView.getContext());
            list.setAdapter(adapter);
        }

        @Override
        public void bindData(HomeData<HomeChannelData> data, String bg_color) {
            Glide.with(itemView.getContext()).load(data.getData().getChannelBg()).into(background);
            adapter.setData(data.getData().getChannelInfos());
        }
    }

    /**
     * The local mall's goods, shown by the mall-to-home row.
     */
    static class CompanyGoodsHolder extends HomeBaseViewHolder<IndexHomeResult.CompanyInfo> {
        private final Market2HomeViewHolder holder;

        CompanyGoodsHolder(String bgColor, View itemView) {
            super(itemView);
            // Market2HomeViewHolder works on the same itemView, and this holder only converts the
            // data for it.
            holder = new Market2HomeViewHolder(bgColor, itemView);
        }

        @Override
        public void bindData(HomeData<IndexHomeResult.CompanyInfo> data, String bg_color) {
            // Copies id, slogan, url and goods into a Market2HomeBean and wraps it in a new
            // HomeData with the same type, the form Market2HomeViewHolder binds.
            Market2HomeBean bean = new Market2HomeBean();
            bean.setId(data.getData().getId());
            bean.setSlogan(data.getData().getSlogan());
            bean.setUrl(data.getData().getUrl());
            bean.setGoods(data.getData().getGoods_info());
            HomeData<Market2HomeBean> market = new HomeData<>();
            market.setType(data.getType());
            market.setData(bean);
            holder.bindData(market, bg_color);
        }
    }

    /**
     * A single full-width image, such as the new-user image.
     */
    static class ImageHolder extends HomeBaseViewHolder<HomePureImg> {
        private final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_home_img);
        }

        @Override
        public void bindData(HomeData<HomePureImg> data, String bg_color) {
            HomePureImg img = data.getData();
            Glide.with(itemView.getContext()).load(img.getImg()).into(image);
            // A tap opens the image's url in WebViewActivity.
            itemView.setOnClickListener(v -> WebViewActivity.JumpToWeb(v.getContext(), img.getUrl()));
        }
    }
}
