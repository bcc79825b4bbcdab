/*
 * Shows menu entries as icon-and-title cells in a RecyclerView and passes taps to
 * MenuUtil.handleMenuEntity. Each ViewHolder attaches its click listener once, when it is created.
 * On every tap it looks up the entry by the holder's current adapter position, so a tap follows
 * whichever entry is bound now. setData swaps the backing list without notifying RecyclerView, so
 * the caller must trigger a refresh. getItemCount treats a null list as empty.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyChannelAdapter extends RecyclerView.Adapter {
    private List<MenuEntity> mData = new ArrayList();
    private Context mContext;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView like_menu_list_item_icon;
        TextView like_menu_list_item_name;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.like_menu_list_item_icon = (ImageView) view.findViewById(R.id.like_menu_list_item_icon);
            this.like_menu_list_item_name = (TextView) view.findViewById(R.id.like_menu_list_item_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = ViewHolder.this.getAdapterPosition();
                    // RecyclerView returns NO_POSITION when the holder's position cannot be
                    // determined, for example after its item was removed. Returning here avoids
                    // indexing mData with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The same entry that fill drew at this position is read again, so the action
                    // matches the visible icon.
                    MenuEntity menuEntity = CompanyChannelAdapter.this.mData.get(adapterPosition);
                    MenuUtil.handleMenuEntity(CompanyChannelAdapter.this.mContext, menuEntity);
                    // Report clicks on the scan-to-buy entry
                    if (menuEntity.getLink_url().contains("geapp://saomagou")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", "扫码购");
                        // The analytics event is sent only after handleMenuEntity has run, with id
                        // "0101" and a "name" attribute set to the fixed scan-to-buy label.
                        MobclickAgent.onEventObject(CompanyChannelAdapter.this.mContext, "0101", map);
                    }
                }
            });
        }

        public void fill(MenuEntity menuEntity) {
            // Glide replaces any earlier request on the same ImageView, so a recycled row does not
            // keep loading the icon of its previous entry.
            Glide.with(CompanyChannelAdapter.this.mContext).load(menuEntity.getIcon_before()).into(this.like_menu_list_item_icon);
            this.like_menu_list_item_name.setText(menuEntity.getTitle());
            // An empty colour value falls back to white text. Any other value must be a format
            // Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a colour name, or the
            // call throws IllegalArgumentException.
            if (StringUtils.isEmpty(menuEntity.getMenubar_color_value())) {
                this.like_menu_list_item_name.setTextColor(Color.parseColor("#ffffff"));
            } else {
                this.like_menu_list_item_name.setTextColor(Color.parseColor(menuEntity.getMenubar_color_value()));
            }
        }
    }

    public CompanyChannelAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        List<MenuEntity> list = this.mData;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).fill(this.mData.get(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_like_menu_in_list, viewGroup, false));
    }

    public void setData(List<MenuEntity> list) {
        // Only the reference changes; without notifyDataSetChanged, RecyclerView keeps showing the
        // old rows until told.
        this.mData = list;
    }
}
