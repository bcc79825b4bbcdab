/*
 * Shows icons with a label in a RecyclerView, the label white or black according to each icon's
 * flag. A tap turns the tapped icon into a new MenuEntity and hands it to
 * MenuUtil.handleMenuEntity. The MenuEntity carries the login requirement, a link type chosen from
 * the icon's URL type, and the URL. setData only swaps the list reference; the owning adapter
 * re-sets this adapter on the RecyclerView to make changes show.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class LikeMenuDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<LikeDataResponse.Icon> mData = new ArrayList<>();

    public LikeMenuDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.fill(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_menu_in_list, viewGroup, false));
    }

    public void setData(List<LikeDataResponse.Icon> icons) {
        mData = icons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView like_menu_list_item_icon;
        TextView like_menu_list_item_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            like_menu_list_item_icon = itemView.findViewById(R.id.like_menu_list_item_icon);
            like_menu_list_item_name = itemView.findViewById(R.id.like_menu_list_item_name);

            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or updated, and the tap
                // is ignored then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                LikeDataResponse.Icon icon = mData.get(position);

                // Only the login flag, link type and URL are filled in; all other MenuEntity
                // fields keep their defaults.
                MenuEntity menuEntity = new MenuEntity();
                menuEntity.setNeed_login(icon.getNeedlogin());
                // URL type 0 maps to link type "4", and every other value maps to "1"; for
                // example, 0 gives "4" and 2 gives "1".
                if (icon.getUrlType() == 0) {
                    menuEntity.setLink_type("4");
                } else {
                    menuEntity.setLink_type("1");
                }
                menuEntity.setLink_url(icon.getUrl());
                MenuUtil.handleMenuEntity(mContext, menuEntity);

            });
        }

        public void fill(LikeDataResponse.Icon icon) {
            Glide.with(mContext).load(icon.getImg()).into(like_menu_list_item_icon);
            like_menu_list_item_name.setText(icon.getText());

            // The label colour is a binary choice: white when the icon's flag is set, black
            // otherwise.
            like_menu_list_item_name.setTextColor(mContext.getResources().getColor(icon.isWhite() ? R.color.white : R.color.black));
        }
    }
}
