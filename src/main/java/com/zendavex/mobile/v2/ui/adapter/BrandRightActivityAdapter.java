/*
 * Shows a list of brands in a RecyclerView, one row per brand using the activity item layout, and
 * passes each row's holder the shared click listener. The brand list and the listener are set from
 * outside and held by reference.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBrandActivity;

import java.util.List;

public class BrandRightActivityAdapter extends BaseRecyclerAdapter {

    List<BrandEntity> brands;
    LayoutInflater inflater;
    ItemClickListener itemClickListener;
    Context context;

	public BrandRightActivityAdapter(Context context) {
        this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected int getDataCount() {
		return StringUtils.isEmpty(brands) ? 0 : brands.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Positions at or past the list size are left unbound.
		if (position >= brands.size()) {
			return;
		}
		HolderBrandActivity holderBrandCategory = (HolderBrandActivity) holder;
        holderBrandCategory.bind(brands.get(position));
        // The listener is set on every bind, so a recycled holder always carries the current one.
        holderBrandCategory.setOnItemClickListener(itemClickListener);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HolderBrandActivity(inflater.inflate(R.layout.item_brand_right_activity, parent, false));
	}
	
	public void setData(List<BrandEntity> brandCategoryList) {
		// Replacing the list does not redraw it; the adapter must be notified.
		brands = brandCategoryList;
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
