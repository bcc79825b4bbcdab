/*
 * Fills a grid of rights cells, each with a title and an icon loaded through Glide. Every newly
 * inflated cell is sized to a square one quarter of the screen width, with its icon fixed to the
 * card_rights_icon_size dimension read once in the constructor; recycled cells keep those sizes
 * and only get new text and a new image. UserCardRightsPagerAdapter gives each grid page its slice
 * of rights through setRights.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.List;

public class UserCardRightsAdapter extends BaseAdapter {
    Context          context    = null;

    LayoutInflater   inflater   = null;

    List<MenuEntity>     rights;
    
    /**
     * Icon edge in pixels, resolved once from card_rights_icon_size.
     */
    int              iconSize   = 0;

    /**
     * 自定义item
     * 
     * @param context
     */
    public UserCardRightsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        iconSize = this.context.getResources().getDimensionPixelOffset(R.dimen.card_rights_icon_size);
    }

    /**
     * @return the rights
     */
    public List<MenuEntity> getRights() {
        return rights;
    }

    /**
     * @param mData the rights to set
     */
    public void setRights(List<MenuEntity> mData) {
        this.rights = mData;
    }

    @Override
    public int getCount() {
        return StringUtils.isEmpty(rights) ? 0 : rights.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed Integer 0 instead of an entity when the list counts as empty.
        return StringUtils.isEmpty(rights) ? 0 : rights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!StringUtils.isEmpty(rights) && rights.size() > position) {
            // Example: a 1080-pixel-wide screen gives 270-pixel square cells; the size is computed
            // on every call but used only when a cell is inflated.
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            // This local shadows the list field; the list itself is reached through this.rights.
            MenuEntity rights = this.rights.get(position);
            CellHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_cell, null);
                // A view inflated without a parent may have no layout params, so square
                // AbsListView params are created when none exist and resized otherwise.
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if (lp == null) {
                    lp = new AbsListView.LayoutParams(size, size);
                } else {
                    lp.width = size;
                    lp.height = size;
                }
                convertView.setLayoutParams(lp);
                holder = new CellHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.icon = convertView.findViewById(R.id.icon);
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
                convertView.setPadding(0, padding, 0, padding);
                // Same pattern for the icon: its params are cast to RelativeLayout params and
                // forced to iconSize on both sides.
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                if (iconParams == null) {
                    iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                } else {
                    iconParams.height = iconSize;
                    iconParams.width = iconSize;
                }
                holder.icon.setLayoutParams(iconParams);
            } else {
                // The holder is stored as the tag at the end of every call, so a recycled view
                // already carries one.
                holder = (CellHolder) convertView.getTag();
            }
            if (holder.title != null) {
                // The size is given in pixels from a pixel-offset dimension, so it is not scaled a
                // second time.
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                            .getDimensionPixelOffset(R.dimen.common_text_size_11));
                holder.title.setText(rights.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            }
            if (holder.icon != null) {
                // centerCrop crops the loaded image to fill the square icon view.
                Glide.with(context).load(rights.getIcon_before()).apply(new RequestOptions().centerCrop()).into(holder.icon);
            }
            convertView.setTag(holder);
        }
        return convertView;
    }

    private class CellHolder {
        TextView    title;
        ImageView   icon;
    }
}
