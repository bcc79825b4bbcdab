/*
 * Shows one brand category as a nested list inside an outer RecyclerView item. bind takes a
 * BrandCategoryEntity and passes it to buildBrandList, which stamps category and floor details
 * onto each brand. bind then picks the nested layout: category number "-1" gets a vertical list
 * with BrandRightActivityAdapter, and any other value gets a three-column grid with
 * BrandRightCatogoryAdapter. The floor comes from setFloorEntity, which must run before bind
 * whenever the category holds brands. Either adapter is given the inherited itemClickListener.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;
import com.zendavex.mobile.service.response.entity.BrandEntity;
import com.zendavex.mobile.service.response.entity.BrandFloorEntity;
import com.zendavex.mobile.v2.ui.adapter.BrandRightActivityAdapter;
import com.zendavex.mobile.v2.ui.adapter.BrandRightCatogoryAdapter;

import java.util.LinkedList;
import java.util.List;

public class HolderBrandRightWhiteItem extends BaseRecyclerHolder {
    @BindView(R.id.recycler_rights)
    RecyclerView mRecyclerView;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    BrandRightActivityAdapter activityAdapter;
    BrandRightCatogoryAdapter categoryAdapter;

    private BrandFloorEntity floorEntity;

    /**
     * 空白项,设置recyclerview
     */
    public HolderBrandRightWhiteItem(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Returns a new list holding the category's own BrandEntity objects, changed in place. Each
     * one gets the category number, header set to false, and the floor id and name from
     * floorEntity.
     */
    private List<BrandEntity> buildBrandList(BrandCategoryEntity entity) {
        List<BrandEntity> brands = new LinkedList<>();

        String cNo = entity.getCategory_no();
        String cNa = entity.getCategory_name();
        List<BrandEntity> tempB = entity.getBrand_lists();
        LogUtils.log("rebuild", "cNo=" + cNo + ", cNa=" + cNa);
        // An empty brand list returns the empty result before floorEntity is ever read.
        if (StringUtils.isEmptyList(tempB)) return brands;

        for (int i = 0; i < tempB.size(); i++) {
            BrandEntity date = tempB.get(i);
            date.setCategory_no(cNo);
            date.setHeader(false);
            date.setFloor_id(floorEntity.getFloor_id());
            date.setFloor_name(floorEntity.getFloor_name());
            brands.add(date);
        }

        return brands;
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        BrandCategoryEntity entity = (BrandCategoryEntity) data;

        // TextUtils.equals accepts null, so a missing category number falls through to the grid
        // branch.
        if (TextUtils.equals("-1", entity.getCategory_no())) {
            linearLayoutManager = new LinearLayoutManager(context);

            activityAdapter = new BrandRightActivityAdapter(context);
            activityAdapter.setData(buildBrandList(entity));
            activityAdapter.setOnItemClickListener(itemClickListener);

            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(activityAdapter);
        } else {
            // A fresh layout manager and adapter are built on every bind, so a recycled holder
            // never keeps the previous category's layout or adapter.
            gridLayoutManager = new GridLayoutManager(context, 3);

            categoryAdapter = new BrandRightCatogoryAdapter(context);
            categoryAdapter.setData(buildBrandList(entity));
            categoryAdapter.setOnItemClickListener(itemClickListener);

            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(categoryAdapter);
        }
    }

    /**
     * Must be set before bind for a category with brands, because buildBrandList reads the floor
     * id and name from this field for each brand.
     */
    public void setFloorEntity(BrandFloorEntity floorEntity) {
        this.floorEntity = floorEntity;
    }
}
