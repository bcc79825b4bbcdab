/*
 * Shows a company's brands in a three-column grid of at most nine items, or an empty-state layout
 * when there are none. newInstance keeps the brand list in a field and also as JSON in the
 * arguments. initViews parses that JSON back when the field is null, as after recreation by the
 * system. It then hands the list to setupBrandList, which builds the grid and its adapter.
 */
package com.zendavex.mobile.home.company;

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
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.CompanyInfoResponse;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ComponyBrandInfoFragment extends BaseFragment {

    /**
     * Null in a recreated instance until initViews restores it from the "brands" argument.
     */
    private List<CompanyInfoResponse.BrandData> brandDatas;

    /**
     * The list is kept in the arguments bundle too, so a fragment recreated by the system shows the
     * same brands.
     */
    public static ComponyBrandInfoFragment newInstance(@NonNull CompanyInfoResponse.Brand info) {
        ComponyBrandInfoFragment fragment = new ComponyBrandInfoFragment();
        fragment.brandDatas = info.getDatas();
        Bundle args = new Bundle();
        args.putString("brands", new Gson().toJson(fragment.brandDatas));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
    }

    @Override
    protected void initViews(@NonNull View parent) {
        RecyclerView rvList = parent.findViewById(R.id.rv_homepage_shopping_brand_info);
        ConstraintLayout clEmpty = parent.findViewById(R.id.cl_empty);
        if (brandDatas == null) {
            // Parses the JSON stored under "brands" back into a typed list; the TypeToken keeps
            // the element type that generic erasure would otherwise lose.
            brandDatas = new Gson().fromJson(fragmentArgs.getString("brands"),
                    new TypeToken<List<CompanyInfoResponse.BrandData>>() {}.getType());
        }

        // An empty list replaces null to meet setupBrandList's @NonNull parameter, and that method
        // returns early on it.
        setupBrandList(rvList, brandDatas == null ? new ArrayList<>() : brandDatas);
        // A null or empty list shows the empty-state layout in place of the grid; otherwise both
        // keep the visibility set in the layout.
        if (StringUtils.isEmptyList(brandDatas)) {
            clEmpty.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_brand, container, false);
    }

    void setupBrandList(@Nullable RecyclerView rvList, @NonNull List<CompanyInfoResponse.BrandData> data) {
        // Returns without setting an adapter when there is no list view or nothing to show.
        if (rvList == null || StringUtils.isEmptyList(data)) {
            return;
        }
        FragmentActivity activity = getActivity();
        // getActivity is null while the fragment is detached, and the layout manager needs a
        // context.
        if (activity == null) {
            return;
        }
        GridLayoutManager gridlayoutManager = new GridLayoutManager(activity, 3);
        rvList.setLayoutManager(gridlayoutManager);


        List<CompanyInfoResponse.BrandData> resultList = data;

        // show at most 9 brands
        if (data.size() > 9) {
            // subList is a view of the original list: with 12 brands, items 0 to 8 fill three rows
            // of three.
            resultList = data.subList(0, 9);
        }

        rvList.setAdapter(new CompanyBrandInfoAdapter(mContext, resultList));
    }
}
