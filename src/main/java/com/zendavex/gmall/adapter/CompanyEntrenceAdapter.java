/*
 * Shows menu entries as tiles in a RecyclerView, each tile a third of a width worked out once from
 * the screen width, with an icon, title and description. Text colour comes from each entry's
 * colour value, or white when that is empty. A tap looks up the entry at the tapped position and
 * passes it to MenuUtil.handleMenuEntity. setData only swaps the list reference and does not
 * notify the adapter, so the caller must refresh the view.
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
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class CompanyEntrenceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MenuEntity> mData=new ArrayList<>();
    /**
     * Width shared by three tiles, fixed at construction, so later changes to the screen width are
     * not picked up.
     */
    private final int containerWidth;
    public CompanyEntrenceAdapter(Context context)
    {
        mContext=context;
        // Takes 92% of the screen width minus 16dp; on a 1080px screen where 16dp is 48px, this
        // gives 1080*0.92-48 = 945.6, cast to 945.
        containerWidth=(int) (StatusBarUtils.getScreenWidth(mContext)*0.92-DensityUtils.dip2px(mContext,16));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero items rather than throwing.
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
        // Inflating against the parent without attaching gives the root view layout params, which
        // the ViewHolder constructor reads and resizes.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_company_entrence,viewGroup,false));
    }

    public void setData(List<MenuEntity> icons)
    {
        mData=icons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageSrc;
        TextView title;
        TextView content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams=itemView.getLayoutParams();
            // Integer division, so 945 gives 315px per tile and any remainder is dropped.
            layoutParams.width=containerWidth/3;
            itemView.setLayoutParams(layoutParams);

            imageSrc=itemView.findViewById(R.id.imageSrc);
            title=itemView.findViewById(R.id.title);
            content=itemView.findViewById(R.id.content);

            itemView.setOnClickListener(view -> {
                int position=getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or the adapter is
                // updating, and the tap is ignored then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MenuEntity entity= mData.get(position);
                MenuUtil.handleMenuEntity(mContext,entity);
            });
        }

        public void fill(MenuEntity icon)
        {
            Glide.with(mContext).load(icon.getIcon_before()).into(imageSrc);
            title.setText(icon.getTitle());
            content.setText(icon.getDescription());

            // A non-empty value must be a colour string that Color.parseColor accepts, such as
            // #RRGGBB or #AARRGGBB; otherwise parseColor throws IllegalArgumentException.
            if(StringUtils.isEmpty(icon.getMenubar_color_value()))
            {
                title.setTextColor(Color.parseColor("#ffffff"));
                content.setTextColor(Color.parseColor("#ffffff"));
            }else {
                title.setTextColor(Color.parseColor(icon.getMenubar_color_value()));
                content.setTextColor(Color.parseColor(icon.getMenubar_color_value()));
            }


        }
    }
}
