/*
 * Shows up to nine brands in a three-column grid, or an empty-state layout when there are none.
 * newInstance stores the brand list both in a field and as JSON in the arguments. findControls
 * reads the JSON back when the field is null, as after the system re-creates the fragment, then
 * fills the grid or shows the empty view.
 */
package com.zendavex.mobile.xversion.feature.main.module.homepage.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavex.gmall.adapter.CompanyBrandInfoAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ComponyBrandInfoFragment extends BaseFragment {
    private List<CompanyInfoResponse.BrandData> brands;

    /**
     * The field is set for immediate use; the JSON copy in the arguments is the one that survives
     * re-creation.
     */
    public static ComponyBrandInfoFragment newInstance(@NonNull CompanyInfoResponse.Brand data){
        ComponyBrandInfoFragment fragment = new ComponyBrandInfoFragment();
        fragment.brands = data.getDatas();
        // Kept in the arguments too, so that a fragment the system re-creates shows the same brands.
        Bundle args = new Bundle();
        args.putString("brands", new Gson().toJson(fragment.brands));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a missing RecyclerView, an empty list or a detached fragment. Otherwise it
     * builds a 3-column grid of at most 9 brands, three full rows: 12 brands become the first 9.
     */
    void setupBrandList(@Nullable RecyclerView rv, @NonNull List<CompanyInfoResponse.BrandData> brands){
        if (rv == null || CheckUtils.isEmpty(brands)) return;
        FragmentActivity activity = getActivity();
        if (activity==null) return;
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        List<CompanyInfoResponse.BrandData> data =brands;
        if(brands.size()>9) data=brands.subList(0,9);
        rv.setAdapter(new CompanyBrandInfoAdapter(mContext,data));
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
    }

    /**
     * The field is null only when newInstance did not set it, so the brands come from the "brands"
     * JSON argument. A null parse result is passed on as an empty list, and an empty result hides
     * the grid and shows cl_empty.
     */
    @Override
    protected void findControls(View rootView) {
        RecyclerView rv = rootView.findViewById(R.id.rv_homepage_shopping_brand_info);
        ConstraintLayout clEmpty = rootView.findViewById(R.id.cl_empty);
        if (brands == null) {
            brands = new Gson().fromJson(fragmentArgs.getString("brands"),
                    new TypeToken<List<CompanyInfoResponse.BrandData>>() {}.getType());
        }
        setupBrandList(rv, brands != null ? brands : new ArrayList<>());
        if (CheckUtils.isEmpty(brands)){
            clEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_brand, container, false);
    }
}
