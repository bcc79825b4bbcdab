/*
 * Lays out a floor's categories on the right as two rows each: a group row followed by a white
 * item row, both bound to the same category. Half the position gives the category index, and the
 * position's parity gives the row kind, which also picks the holder type created. White rows are
 * bound only once a floor has been set, and they receive the click listener at the same time.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;
import com.zendavex.mobile.service.response.entity.BrandFloorEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBrandRightGroup;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderBrandRightWhiteItem;

import java.util.List;

public class BrandRightAdapter extends BaseRecyclerAdapter {
	List<BrandCategoryEntity>	categories;
    /**
     * Passed to each white row. While it is null, those rows stay unbound.
     */
    private BrandFloorEntity floorEntity;
	LayoutInflater				inflater;
	ItemClickListener			itemClickListener;
    Context context;

	public BrandRightAdapter(Context context) {
        this.context = context;
		inflater = LayoutInflater.from(context);
	}

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // Example: with 3 categories there are 6 rows; position 4 is a group row and position 5 a
        // white row, both for category 2.
        if(position % 2 == 0) {
            type = TYPE_HEADER;
        } else {
            type = TYPE_ITEM;
        }

        return type;
    }

	@Override
	protected int getDataCount() {
		// Doubled because each category takes two rows.
		return StringUtils.isEmpty(categories) ? 0 : categories.size() * 2;
	}

    public void setFloorEntity(BrandFloorEntity floorEntity) {
        this.floorEntity = floorEntity;
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position >= categories.size() * 2) {
			return;
		}

        if(getItemViewType(position) == TYPE_HEADER) {
            HolderBrandRightGroup holderBrandRightGroup = (HolderBrandRightGroup) holder;
            // position / 2 maps both rows of a pair to the same category.
            holderBrandRightGroup.bind(categories.get(position / 2));
        } else {
            HolderBrandRightWhiteItem holderBrandRightWhiteItem = (HolderBrandRightWhiteItem) holder;
            if(floorEntity != null) {
                holderBrandRightWhiteItem.setFloorEntity(floorEntity);
                holderBrandRightWhiteItem.setOnItemClickListener(itemClickListener);
                holderBrandRightWhiteItem.bind(categories.get(position / 2));
            }
        }
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// TYPE_HEADER here means a group row, not a header view from the base class.
		if(viewType == TYPE_HEADER) {
            return new HolderBrandRightGroup(inflater.inflate(R.layout.item_brand_right_group, parent, false));
        } else {
            return new HolderBrandRightWhiteItem(inflater.inflate(R.layout.item_brand_right_white, parent, false));
        }
	}
	
	public void setData(List<BrandCategoryEntity> brandCategoryList) {
		categories = brandCategoryList;
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
