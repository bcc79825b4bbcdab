/*
 * Renders coupon categories as a single-choice menu. Each bind shows the category name with either
 * orange text and the icon_after image or gray text and the icon_before image, loaded by Glide,
 * and installs a click handler on the holder. That handler clears selected on every category,
 * marks the bound one, calls the ItemClickListener with the holder's view and position, then
 * redraws all rows so the old choice loses its highlight. setData keeps the caller's list and does
 * not notify.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.CouponCategoryEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterCategoryAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    List<CouponCategoryEntity> categories;
    ItemClickListener listener;
    View.OnClickListener clickListener;

    public CouponCenterCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        categories = new ArrayList<>();
    }

    public List<CouponCategoryEntity> getData() {
        return categories;
    }

    @Override
    public int getItemCount() {
        // A list that StringUtils.isEmpty reports as empty counts as zero rows.
        return StringUtils.isEmpty(categories) ? 0 : categories.size();
    }

    public void setData(List<CouponCategoryEntity> categoryEntities) {
        this.categories = categoryEntities;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position >= categories.size()) return;
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(categories.get(position));
            // The handler uses the position captured at this bind; every tap ends with
            // notifyDataSetChanged, which rebinds each row and gives it a fresh handler.
            viewHolder.setOnItemClickListener((v, pos) -> {
                for (CouponCategoryEntity category : categories) {
                    category.setSelected(false);
                }
                categories.get(position).setSelected(true);
                // setOnItemClickListener must be called before the first tap, since listener is
                // used here without a null check; it runs before the redraw, with the flags
                // already updated.
                listener.onItemClick(((ViewHolder) holder).getConvertView(), position);
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_coupon_category_menu, parent, false));
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.menu_icon)
        ImageView menuIcon;
        @BindView(R.id.menu_name)
        TextView menuName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(CouponCategoryEntity couponCategoryEntity) {
            menuName.setText(couponCategoryEntity.getName());
            // Glide loads into the recycled menuIcon, so a later bind's request replaces any
            // earlier one still pending for that view.
            if (couponCategoryEntity.isSelected()) {
                menuName.setTextColor(context.getResources().getColor(R.color.orange_FE9600));
                Glide.with(context).load(couponCategoryEntity.getIcon_after()).into(menuIcon);
            } else {
                menuName.setTextColor(context.getResources().getColor(R.color.grey_999999));
                Glide.with(context).load(couponCategoryEntity.getIcon_before()).into(menuIcon);
            }
        }
    }
}
