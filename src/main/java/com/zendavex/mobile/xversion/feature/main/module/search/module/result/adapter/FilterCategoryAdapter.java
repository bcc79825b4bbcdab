package com.zendavex.mobile.xversion.feature.main.module.search.module.result.adapter;

import android.content.Context;

import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.SearchAdapter;

import java.util.Arrays;

/**
 * The filter categories of the search result, one a row; the selected row is highlighted.
 */
public class FilterCategoryAdapter extends SearchAdapter {

    public FilterCategoryAdapter(Context context, String[] categories) {
        super(context, Arrays.asList(categories));
    }
}
