/*
 * Shows one line of promotion images that share the screen width equally. Each image's height
 * keeps the aspect ratio given by the item's width and height. Tapping an image opens its URL in
 * WebViewActivity and logs event 0303 with the URL and the image's index.
 */
package com.zendavex.mobile.vipright.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DacuxiaoItemAdapter extends RecyclerView.Adapter<DacuxiaoItemAdapter.MyViewHolder> {

    private Context context;
    private DacuxiaoItemClickListener clickListener;
    private List<VIPRightBean.DaCu> items = new ArrayList<>();

    public DacuxiaoItemAdapter(Context mContext) {
        this.context = mContext;
    }

    public void OnItemClickListener(DacuxiaoItemClickListener onItemClickedListener) {
        this.clickListener = onItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ImageLoader.loadUrlSquare(context, items.get(position).getImg(), holder.picView);
        // Any exception while sizing is caught and printed. That includes a zero item width, or
        // layout params that are not RelativeLayout params. When that happens, the image keeps its
        // layout size and the click listener below is not attached.
        try {
            int screen_wid = DensityUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    holder.picView.getLayoutParams();
            // Screen width minus 24dp, split evenly over the items in this group, using integer
            // division. For example, a 1080px screen at density 3 leaves 1080 - 72 = 1008, so
            // three items are 336px wide each.
            params.width = (screen_wid - DensityUtils.dp2px(context, 24f)) / items.size();
            // The height keeps the image's aspect ratio. With the 336px width, an item reporting
            // 300 by 200 gets 336 * 200 / 300 = 224px. The multiplication happens before the
            // division, so little precision is lost.
            params.height = params.width * items.get(position).getHeight() / items.get(position).getWidth();

            holder.picView.setLayoutParams(params);

            // The event records the opened URL and this image's position within its group.
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.JumpToWeb(context, items.get(position).getUrl());
                    Map<String,Object> map = new HashMap<>();
                    map.put("url", items.get(position).getUrl());
                    map.put("resource_index",position);
                    MobclickAgent.onEventObject(context, "0303", map);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dacuxiao_item, parent, false);
        final MyViewHolder holder = new MyViewHolder(mView);

        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
        }

    }

    public void setData(final List<VIPRightBean.DaCu> list) {
        items = list;
        notifyDataSetChanged();

    }

    public interface DacuxiaoItemClickListener {

        void onItemClick(int position, int detailPosition);

        void onHeaderClick(int position);
    }

}
