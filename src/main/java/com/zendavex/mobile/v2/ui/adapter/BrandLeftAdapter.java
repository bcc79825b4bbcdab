/*
 * Drives the left-hand category list, one row per brand category. The row at selectedPosition is
 * shown as checked, and the first row gets a different background. A tap on a row moves the
 * selection and reports the new position through the listener given to setOnItemClickListener, by
 * calling its onItemLongClick. selectCategory and setSelectedPosition change the selection without
 * redrawing, so the list must be refreshed separately.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.callback.ItemLongClickListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBrandLeft;

import java.util.List;

public class BrandLeftAdapter extends BaseRecyclerAdapter {
    List<BrandCategoryEntity>	categories;
	LayoutInflater				inflater;
    ItemLongClickListener itemSelectListener;
    /**
     * Starts at 0, so the first category is selected until a tap or selectCategory changes it.
     */
    int selectedPosition = 0;
    Context context;

	public BrandLeftAdapter(Context context) {
        this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	protected int getDataCount() {
		return StringUtils.isEmpty(categories) ? 0 : categories.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position >= categories.size()) {
			return;
		}
		HolderBrandLeft holderBrandLeft = (HolderBrandLeft) holder;
		// Only position 0 gets the first-row background, whichever row is selected.
		holderBrandLeft.updateBackground(position == 0 ? true : false);
		holderBrandLeft.bindChecked(categories.get(position), position == selectedPosition);
        // A fresh listener is set on each bind. It reads selectedPosition when tapped, not when
        // bound.
        holderBrandLeft.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping the row that is already selected does nothing and fires no callback.
                if (selectedPosition != position) {
                    selectedPosition = position;

                    if(itemSelectListener != null) {
                        itemSelectListener.onItemLongClick(v, position);
                    }
                }
            }
        });
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_brand_left, parent, false);
		return new HolderBrandLeft(view);
	}
	
	public void setData(List<BrandCategoryEntity> dataList) {
		categories = dataList;
	}
	
	public void setOnItemClickListener(ItemLongClickListener listener) {
        itemSelectListener = listener;
	}

    public BrandCategoryEntity getSelectedCategory() {
        // Reads the entry at selectedPosition; returns null only when the list is empty or unset.
        return StringUtils.isEmpty(categories) ? null : categories.get(selectedPosition);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void setSelectedPosition(int pos){
        selectedPosition = pos;
    }

    public void selectCategory(String categoryNo) {
        LogUtils.debug("BrandLeft", categoryNo);
        // A missing list or a blank category number leaves the selection as it was.
        if(StringUtils.isEmpty(categories) || StringUtils.isBlank(categoryNo)) {
            return;
        }

        // Returns early when the current selection already holds this category number.
        if(categories.size() > selectedPosition && categories.get(selectedPosition).getCategory_no().equals(categoryNo)){
            return;
        }

        // The loop does not stop at a match, so if two categories share the number, the later one
        // is selected. With no match, the selection stays where it was.
        for(int i = 0; i < categories.size(); i++) {
            if(categories.get(i).getCategory_no().equals(categoryNo)) {
                this.selectedPosition = i;
            }
        }
    }
}
